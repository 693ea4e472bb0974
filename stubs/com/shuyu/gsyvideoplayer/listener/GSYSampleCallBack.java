package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's sample callback: onPrepared when the video is prepared,
 * onQuitFullscreen when full screen is left, and the app's three other overrides, under the names
 * it gives them, for the remaining player events.
 */
public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void d(String url, Object... objects) {
    }

    public void h(String url, Object... objects) {
    }

    public void m(String url, Object... objects) {
    }
}

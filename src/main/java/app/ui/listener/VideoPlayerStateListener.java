/*
 * Reacts to player events for the video activity. Leaving fullscreen calls backToProtVideo on
 * orientationUtils, and media being prepared enables orientationUtils; the other callbacks are
 * empty.
 */
package app.ui.listener;

import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayerStateListener extends GSYSampleCallBack {
    public final VideoPlayActivity activity;

    public VideoPlayerStateListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Unlike onPrepared, this checks orientationUtils for null, so quitting fullscreen before
        // it exists does nothing.
        if (activity.orientationUtils != null) {
            activity.orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void d(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        //打开旋转
        activity.orientationUtils.setEnable(true);
    }

    @Override
    public void h(String url, Object... objects) {
    }

    @Override
    public void m(String url, Object... objects) {

    }

}

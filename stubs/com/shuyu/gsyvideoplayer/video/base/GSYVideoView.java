package com.shuyu.gsyvideoplayer.video.base;

/** Stand-in for GSYVideoPlayer's player states (the renderer is not rebuilt). */
public class GSYVideoView {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
}

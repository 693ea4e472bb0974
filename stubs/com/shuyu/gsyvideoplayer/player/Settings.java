package com.shuyu.gsyvideoplayer.player;

/** Stand-in for GSYVideoPlayer's player settings: the render mode. */
public class Settings {
    public static int mode;
}

package com.shuyu.gsyvideoplayer;

import android.content.Context;

import java.io.File;

/** Stand-in for GSYVideoPlayer's cache release: the stand-in player keeps no cache. */
public class ThirdPartyManager {
    static final ThirdPartyManager instance = new ThirdPartyManager();

    public static ThirdPartyManager getInstance() {
        return instance;
    }

    public void release(Context context, File cacheDir, String url) {
        GSYVideoManager.releaseAllVideos();
    }
}

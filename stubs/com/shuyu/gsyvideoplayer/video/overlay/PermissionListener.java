package com.shuyu.gsyvideoplayer.video.overlay;

/** Stand-in for the overlay permission answer. */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}

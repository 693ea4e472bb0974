package com.shuyu.gsyvideoplayer.video.overlay;

/** Stand-in for the floating player's callbacks. */
public interface OverLaySmallVideoCallback {
    void onComplete();

    void onClose();

    void onOpenDetail();

    void onAutoComplete();
}

package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Stand-in for GSYVideoPlayer's OrientationUtils: screen type 1 portrait, 0 landscape. */
public class OrientationUtils {
    final Activity activity;
    int screenType = 1;
    boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getScreenType() {
        return screenType;
    }

    /** Turns to landscape, or back to portrait. */
    public void resolveByClick() {
        screenType = screenType == 1 ? 0 : 1;
        activity.setRequestedOrientation(screenType == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int backToProtVideo() {
        if (screenType == 0) resolveByClick();
        return 0;
    }

    /**
     * No orientation listener is registered here, so this does nothing; GSYVideoPlayer's
     * OrientationUtils stops its listener.
     */
    public void releaseListener() {
    }
}

package com.shuyu.gsyvideoplayer.video.overlay;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the overlay permission check. */
public class OverlayPermissionUtil {
    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}

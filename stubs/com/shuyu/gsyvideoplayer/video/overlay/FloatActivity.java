package com.shuyu.gsyvideoplayer.video.overlay;

import android.content.Context;

/** Stand-in for the overlay permission request: answers with the permission as it stands. */
public class FloatActivity {
    public static void request(Context context, PermissionListener listener) {
        if (OverlayPermissionUtil.hasPermission(context)) listener.onSuccess();
        else listener.onFail();
    }
}

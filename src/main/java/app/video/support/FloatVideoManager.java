/*
 * Holds the app's single floating-video session in static fields: the current player view, its
 * URL, a GSYVideoHelper built around it and the overlay callback. showFloatVideo binds a player
 * first. checkPermissionAndShow then either shows the small window or asks for overlay permission
 * through a dialog with Cancel and Retry listeners, at most once, recorded in SharedPreferences.
 * Other classes in this package read and pause playerView directly, so replacing it affects them
 * all.
 */
package app.video.support;

import com.blankj.utilcode.util.SPUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import app.common.AppUtils;
import app.ui.dialog.DialogBuilder;


import com.ifun.player.video.R;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.overlay.FloatPlayerView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatWindow;
import com.shuyu.gsyvideoplayer.video.overlay.OverLaySmallVideoCallback;
import com.shuyu.gsyvideoplayer.video.overlay.OverlayPermissionUtil;

public class FloatVideoManager {

    public static GSYVideoHelper smallVideoHelper;

    public static GSYVideoHelper.GSYVideoHelperBuilder helperBuilder;

    public static StandardGSYVideoPlayer playerView;

    public static String playingUrl;

    /**
     * Every showSmallVideoOverlay call shares this callback, so all sessions report to
     * FloatVideoCallback.
     */
    public static OverLaySmallVideoCallback callback = new FloatVideoCallback();

    public static void postPauseVideo() {
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the main thread; the pause runs 200 ms later.
        new Handler().postDelayed(new VideoPauseTask(), 200);
    }

    /**
     * Returns true only when the helper is in small mode and the floating player's state is 1 or
     * 2. Any exception while reading the window yields false.
     */
    public static boolean isSmallVideoPlaying() {
        boolean flag = false;
        try {
            if (smallVideoHelper != null) {
                String debugContent = "small state=" + ((FloatPlayerView) FloatWindow.get().getView())
                        .videoPlayer.getCurrentState();
                if (smallVideoHelper.isSmall()) {
                    if (((FloatPlayerView) FloatWindow.get().getView()).videoPlayer.getCurrentState()
                            == 2
                            || ((FloatPlayerView) FloatWindow.get().getView()).videoPlayer.getCurrentState()
                            == 1) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public static void checkPermissionAndShow() {
        if (playerView == null) {
            return;
        }
        // Before API 23 the overlay permission has no runtime check, so the window is shown
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            showSmallVideo();
            return;
        }
        if (OverlayPermissionUtil.hasPermission(playerView.getContext())) {
            showSmallVideo();
        } else {
            // The flag is written after the dialog is shown, so later calls without permission do
            // nothing, not even show the window.
            if (!SPUtils.getInstance().getBoolean("permission_dialog", false)) {
                if (playerView != null && playerView.getContext() != null) {
                    AppUtils.logEvent(playerView.getContext(), "floating_video_permission_requested");
                    playerView.onVideoPause();
                    DialogBuilder dialog = new DialogBuilder(playerView.getContext());
                    dialog.setContentLayout(R.layout.floating_window_permission);
                    dialog.applyWindowLayout();
                    dialog.setClickListener(R.id.tv_cancel, new CancelClickListener(dialog));
                    dialog.setClickListener(R.id.tv_retry, new RetryClickListener(dialog));
                    dialog.show();
                    SPUtils.getInstance().put("permission_dialog", true);
                }
            }
        }
    }

    public static void showFloatVideo(Context context, StandardGSYVideoPlayer targetView, String playingUrl) {
        // 已经是当前view
        if (playerView != null && playerView.equals(targetView)) {
            return;
        }
        // An overlay already showing for another player is hidden and that player released before
        // switching.
        if (smallVideoHelper != null && smallVideoHelper.isSmall()) {
            smallVideoHelper.hideSmallVideoOverlay();
            if (playerView != null) {
                playerView.release();
            }
        }
        // A context that is not an activity, or an activity that is finishing, returns here with
        // the static fields unchanged, after any earlier overlay was already hidden.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        if (((Activity)context).isFinishing()) {
            return;
        }
        FloatVideoManager.playingUrl = playingUrl;
        playerView = targetView;

        smallVideoHelper = new GSYVideoHelper(context, playerView);

        helperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        helperBuilder.setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(true);

        // 小窗口
        smallVideoHelper.setGsyVideoOptionBuilder(helperBuilder);
    }

    public static boolean isPlayingUrl(String url) {
        return playingUrl != null && playingUrl.equals(url);
    }

    /**
     * Moves the floating window up so its bottom stays at least 65 above anchorY, which is the
     * anchor's top minus its own height. Example: an anchor at y 900 with height 100 gives anchorY
     * 800 and limit 735. A window at y 600 with height 200 ends at 800 > 735, so it moves to y
     * 535.
     */
    public static void adjustOverlayPosition(final View anchor) {
        // 悬浮窗口底部超过锚点视图上方的界限时，将悬浮窗口上移
        if (FloatWindow.get() == null) {
            return;
        }
        if (FloatWindow.get().getView() == null) {
            return;
        }
        FloatWindow.get().getY();
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int anchorY = loc[1] - anchor.getHeight();
        int floatY = FloatWindow.get().getY();
        int floatBottom = floatY + FloatWindow.get().getView().getHeight();
        int limit = anchorY - 65;
        if (floatBottom > limit) {
            floatY = limit - FloatWindow.get().getView().getHeight();
            FloatWindow.get().updateY(floatY);
        }
    }

    public static void showSmallVideo() {
        // Skipped while the window is already small, so repeated calls have no effect.
        if (smallVideoHelper != null && !smallVideoHelper.isSmall()) {
            smallVideoHelper.showSmallVideoOverlay(callback);
        }
    }

    public static void hideSmallVideo() {
        if (smallVideoHelper != null) {
            smallVideoHelper.hideSmallVideoOverlay();
        }
    }
}

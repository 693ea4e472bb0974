/*
 * Receives the result of the overlay permission request started by RetryClickListener. On success
 * it logs and shows the small video window; on failure it only logs the refusal.
 */
package app.video.support;

import app.common.AppUtils;

import com.shuyu.gsyvideoplayer.video.overlay.PermissionListener;

public class PermissionGrantListener implements PermissionListener {

    @Override
    public void onSuccess() {
        if (FloatVideoManager.playerView != null && FloatVideoManager.playerView.getContext() != null) {
            AppUtils.logEvent(FloatVideoManager.playerView.getContext(), "floating_video_permission_granted");
        }
        FloatVideoManager.showSmallVideo();
    }

    @Override
    public void onFail() {
        if (FloatVideoManager.playerView != null && FloatVideoManager.playerView.getContext() != null) {
            AppUtils.logEvent(FloatVideoManager.playerView.getContext(), "floating_video_permission_refused");
        }
    }

    public PermissionGrantListener(RetryClickListener retryListener) {
    }
}

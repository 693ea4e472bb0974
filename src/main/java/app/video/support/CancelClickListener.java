/*
 * Closes the floating-window permission dialog when the user cancels. It first logs a refusal
 * event if the shared player view still has a context to log against.
 */
package app.video.support;

import android.view.View;

import app.common.AppUtils;
import app.ui.dialog.DialogBuilder;

public final class CancelClickListener implements View.OnClickListener {

    public final DialogBuilder dialog;

    public CancelClickListener(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (FloatVideoManager.playerView != null && FloatVideoManager.playerView.getContext() != null) {
            AppUtils.logEvent(FloatVideoManager.playerView.getContext(), "floating_video_permission_refused");
        }
        dialog.dismiss();
    }
}

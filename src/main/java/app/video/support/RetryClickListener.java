/*
 * Starts the overlay permission request from the permission dialog, passing results to
 * PermissionGrantListener, then closes the dialog. It requires FloatVideoManager.playerView to be
 * set.
 */
package app.video.support;

import android.view.View;

import app.ui.dialog.DialogBuilder;

import com.shuyu.gsyvideoplayer.video.overlay.FloatActivity;

public final class RetryClickListener implements View.OnClickListener {

    public final DialogBuilder dialog;

    public RetryClickListener(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        FloatActivity.request(FloatVideoManager.playerView.getContext(), new PermissionGrantListener(this));
        dialog.dismiss();
    }
}

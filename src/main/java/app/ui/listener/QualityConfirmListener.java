/*
 * Handles the OK button of the quality dialog opened by DownloadClickListener. It reads the
 * activity and video through the owner, saves the chosen quality, starts the download and closes
 * the quality dialog.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;

import app.settings.AppConfig;

import app.ui.dialog.DialogBuilder;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class QualityConfirmListener implements View.OnClickListener {
    public final DownloadClickListener owner;
    public final DialogBuilder dialog;

    public QualityConfirmListener(DownloadClickListener owner, DialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An unset selection of -1 defaults to 1, which matches rb2, so the saved value is never
        // -1.
        if (SearchActivity.getSelectedQuality(owner.activity) == -1) {
            SearchActivity.setSelectedQuality(owner.activity, 1);
        }
        SPUtils.getInstance().put(AppConfig.qualityTypeKey, SearchActivity.getSelectedQuality(owner.activity));
        SearchActivity.startDownloadFor(owner.activity, owner.info);
        dialog.dismiss();
    }
}

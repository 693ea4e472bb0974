/*
 * Handles the play/download button. It resolves the selected quality, persists it, starts the
 * download for the video and closes the dialog.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;

import app.settings.AppConfig;

import app.ui.dialog.DialogBuilder;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class PlayClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final VideoInfo info;
    public final DialogBuilder dialog;

    public PlayClickListener(SearchActivity activity, VideoInfo info, DialogBuilder dialog) {
        this.activity = activity;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When nothing has been picked, the code falls back to 1, the same value the rb2 option
        // sets.
        if (SearchActivity.getSelectedQuality(activity) == -1) {
            SearchActivity.setSelectedQuality(activity, 1);
        }
        // Saving the value means a later DownloadClickListener finds it and skips the quality
        // dialog.
        SPUtils.getInstance().put(AppConfig.qualityTypeKey, SearchActivity.getSelectedQuality(activity));
        SearchActivity.startDownloadFor(activity, info);
        dialog.dismiss();
    }
}

/*
 * Performs the same confirm step as ConfirmDownloadClickListener, but the activity, video and
 * dialog are passed in directly instead of being read from a popup listener. It fixes a quality
 * index, saves it under the quality key and starts the download.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;

import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class DownloadConfirmClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final VideoInfo videoInfo;
    public final DialogBuilder dialog;

    public DownloadConfirmClickListener(MainActivity mainActivity, VideoInfo item, DialogBuilder dialog) {
        this.activity = mainActivity;
        this.videoInfo = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An unset index of -1 falls back to 1 before it is saved.
        if (MainActivity.getSelectedCategory(activity) == -1) {
            MainActivity.setSelectedCategory(activity, 1);
        }
        SPUtils.getInstance().put(AppConfig.qualityTypeKey, MainActivity.getSelectedCategory(activity));
        activity.startDownload(videoInfo);
        dialog.dismiss();
    }
}

/*
 * Confirms a download from the main screen. The first time, it shows a quality picker whose OK
 * button starts the download; after that, it downloads at once with the saved quality. On either
 * path, the dialog it was built with is closed.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;
import android.widget.RadioGroup;

import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class MainDownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final VideoInfo videoInfo;
    /**
     * The dialog that is dismissed at the end of every click.
     */
    public final DialogBuilder dialog;

    public MainDownloadClickListener(MainActivity mainActivity, VideoInfo item, DialogBuilder dialog) {
        this.activity = mainActivity;
        this.videoInfo = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // -1 means no quality was ever saved. Only then is the picker shown. Otherwise the
        // download starts at once with the saved choice.
        int qualityType = SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1);
        if (qualityType == -1) {
            // The picker is a new dialog.
            DialogBuilder qualityDialog = new DialogBuilder(activity);
            qualityDialog.setContentLayout(R.layout.download_quality_dialog);
            RadioGroup rg = (RadioGroup) qualityDialog.findView(R.id.rg_type);
            // Both picker listeners are given this listener, so they reach the same activity and
            // videoInfo.
            rg.setOnCheckedChangeListener(new QualityCheckedListener(this));
            qualityDialog.applyWindowLayout();
            qualityDialog.setClickListener(R.id.tv_ok, new ConfirmDownloadClickListener(this, qualityDialog));
            qualityDialog.show();
        } else {
            activity.startDownload(videoInfo);
        }
        // Runs on both paths and closes the dialog this listener was built with, not the picker.
        dialog.dismiss();
    }
}

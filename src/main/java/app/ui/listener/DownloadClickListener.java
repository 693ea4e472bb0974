/*
 * Starts a download from the search screen, asking for a quality first if none has been saved yet.
 * With no saved choice, it builds a quality dialog whose radio group writes the pick into the
 * activity and whose OK button saves it and starts the download. Otherwise it downloads right
 * away.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;
import android.widget.RadioGroup;

import app.settings.AppConfig;

import app.ui.dialog.DialogBuilder;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class DownloadClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final VideoInfo info;
    public final DialogBuilder dialog;

    public DownloadClickListener(SearchActivity activity, VideoInfo info, DialogBuilder dialog) {
        this.activity = activity;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A result of -1 means no quality has been saved under qualityTypeKey, because -1 is the
        // default when the key is absent.
        int qualityType = SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1);
        if (qualityType == -1) {
            DialogBuilder qualityDialog = new DialogBuilder(activity);
            qualityDialog.setContentLayout(R.layout.download_quality_dialog);
            RadioGroup rg = (RadioGroup) qualityDialog.findView(R.id.rg_type);
            // The radio listener writes the selection into the activity, where
            // QualityConfirmListener reads it back.
            rg.setOnCheckedChangeListener(new QualityRadioListener(this));
            qualityDialog.applyWindowLayout();
            qualityDialog.setClickListener(R.id.tv_ok, new QualityConfirmListener(this, qualityDialog));
            qualityDialog.show();
        } else {
            SearchActivity.startDownloadFor(activity, info);
        }
        // The calling dialog closes on both paths. The quality dialog stays open until confirmed.
        dialog.dismiss();
    }
}

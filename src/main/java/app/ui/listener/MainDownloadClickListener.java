package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;
import android.widget.RadioGroup;

import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class DownloadClickListener2 implements View.OnClickListener {
    public final MainActivity activity;
    public final VideoInfo videoInfo;
    public final DialogBuilder dialog;

    public DownloadClickListener2(MainActivity mainActivity, VideoInfo item, DialogBuilder dialog) {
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
            // This local dialog hides the field of the same name. The picker is a new dialog.
            DialogBuilder dialog = new DialogBuilder(activity);
            dialog.setContentLayout(R.layout.download_quality_dialog);
            RadioGroup rg = (RadioGroup) dialog.findView(R.id.rg_type);
            rg.setOnCheckedChangeListener(new QualityCheckedListener(this));
            dialog.applyWindowLayout();
            dialog.setClickListener(R.id.tv_ok, new ConfirmDownloadClickListener(this, dialog));
            dialog.show();
        } else {
            activity.startDownload(videoInfo);
        }
        // Runs on both paths and closes the dialog this listener was built with, not the picker.
        this.dialog.dismiss();
    }
}

/*
 * Saves the chosen download count. It sets AppConfig.maxNum, stores the count in the default
 * preferences, updates the count label and closes the dialog.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;

import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.SettingActivity;

public class SettingSaveClickListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final DialogBuilder dialog;

    public SettingSaveClickListener(SettingActivity activity, DialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppConfig.maxNum = SettingActivity.getDownloadCount(activity);
        SPUtils.getInstance().put(AppConfig.maxNumKey, SettingActivity.getDownloadCount(activity));
        // A count of 10 shows a string resource instead of a number; any other count shows its
        // digits, so 3 shows "3".
        SettingActivity.getTvDownloadNum(activity).setText(
                AppConfig.maxNum == 10 ? activity.getResources().getString(R.string.download_count_price)
                        : "" + AppConfig.maxNum
        );
        dialog.dismiss();
    }

}

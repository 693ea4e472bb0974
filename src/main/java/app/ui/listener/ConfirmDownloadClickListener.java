/*
 * Confirms a download from the dialog that MainDownloadClickListener opened. It settles a quality
 * index, saves it, starts the download of that listener's video and then closes the dialog.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;

import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class ConfirmDownloadClickListener implements View.OnClickListener {
    public final MainDownloadClickListener popup;
    public final DialogBuilder dialog;

    public ConfirmDownloadClickListener(MainDownloadClickListener listener, DialogBuilder dialog) {
        this.popup = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If none of the quality buttons has set an index, the value is -1, so the default becomes
        // 1, the same index the rb2 button sets.
        if (MainActivity.getSelectedCategory(popup.activity) == -1) {
            MainActivity.setSelectedCategory(popup.activity,1);
        }
        // The choice is saved before the download starts, so MainDownloadClickListener finds it next
        // time.
        SPUtils.getInstance().put(AppConfig.qualityTypeKey, MainActivity.getSelectedCategory(popup.activity));
        popup.activity.startDownload(popup.videoInfo);
        dialog.dismiss();
    }
}

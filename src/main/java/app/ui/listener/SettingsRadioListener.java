/*
 * Turns a radio choice into a download count: rb1 gives 10, rb2 gives 1, rb3 gives 3 and rb4 gives
 * 5. The count is stored on the setting activity and then used for the highlight.
 */
package app.ui.listener;

import android.widget.RadioGroup;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.SettingActivity;

public class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingActivity activity;

    public SettingsRadioListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                SettingActivity.setDownloadCount(activity, 10);
                break;
            case R.id.rb2:
                SettingActivity.setDownloadCount(activity, 1);
                break;
            case R.id.rb3:
                SettingActivity.setDownloadCount(activity, 3);
                break;
            case R.id.rb4:
                SettingActivity.setDownloadCount(activity, 5);
                break;
            // An unknown id returns early, so neither the count nor the highlight changes.
            default:
                return;
        }
        // The count just stored, for example 5 for rb4, is the value passed to highlightSelected.
        SettingActivity.highlightSelected(activity, radioGroup, SettingActivity.getDownloadCount(activity));
    }
}

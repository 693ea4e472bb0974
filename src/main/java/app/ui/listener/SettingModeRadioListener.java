/*
 * Maps the radio buttons rb1, rb2 and rb3 to the indices 0, 1 and 2 and asks the setting activity
 * to highlight that choice in the group.
 */
package app.ui.listener;

import android.widget.RadioGroup;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.SettingActivity;

public class SettingModeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingActivity activity;

    public SettingModeRadioListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id, including -1 when the group's check is cleared, matches no case, so
        // nothing is highlighted.
        switch (checkedId) {
            case R.id.rb1:
                SettingActivity.highlightSelected(activity, radioGroup, 0);
                break;
            case R.id.rb2:
                SettingActivity.highlightSelected(activity, radioGroup, 1);
                break;
            case R.id.rb3:
                SettingActivity.highlightSelected(activity, radioGroup, 2);
                break;
        }
    }
}

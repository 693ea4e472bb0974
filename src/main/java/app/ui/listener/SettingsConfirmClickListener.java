/*
 * Applies the quality chosen in a radio group. The index of the first checked child becomes
 * AppConfig.qualityType, is saved to preferences and is used to set the quality label; then the
 * dialog closes.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import com.ralrilor.app.ivideo.ui.activity.SettingActivity;

public class SettingsConfirmClickListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final RadioGroup group;
    public final DialogBuilder dialog;

    public SettingsConfirmClickListener(SettingActivity activity, RadioGroup group, DialogBuilder dialog) {
        this.activity = activity;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The index is the child's position, so the third button gives 2. If nothing is checked,
        // no value changes, but the dialog still closes.
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each non-null child is cast to RadioButton, so every child up to the checked one
            // must be a radio button.
            if ((group.getChildAt(i) != null && ((RadioButton) group.getChildAt(i)).isChecked())) {
                AppConfig.qualityType = i;
                SPUtils.getInstance().put(AppConfig.qualityTypeKey, AppConfig.qualityType);
                SettingActivity.setQualityLabel(activity, AppConfig.qualityType);
                break;
            }
        }

        dialog.dismiss();
    }
}

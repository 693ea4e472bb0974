/*
 * Maps the three quality radio buttons of MainActivity to category indexes 0, 1 and 2. For each,
 * it stores the index on the activity and asks the activity to highlight that choice within the
 * group.
 */
package app.ui.listener;

import android.widget.RadioGroup;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

//监听RadioGroup
public class ActivityQualityCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public ActivityQualityCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index stored here is what the download confirm listeners read and save. Any other
        // checked id leaves the earlier value unchanged.
        switch (checkedId) {
            case R.id.rb1:
                MainActivity.setSelectedCategory(activity, 0);
                MainActivity.highlightQualityOf(activity, group, 0);
                break;

            case R.id.rb2:
                MainActivity.setSelectedCategory(activity, 1);
                MainActivity.highlightQualityOf(activity, group, 1);
                break;

            case R.id.rb3:
                MainActivity.setSelectedCategory(activity, 2);
                MainActivity.highlightQualityOf(activity, group, 2);
                break;

            default:
                break;
        }

    }
}

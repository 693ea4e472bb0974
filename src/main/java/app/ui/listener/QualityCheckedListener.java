/*
 * Applies the same mapping as ActivityQualityCheckedListener, but reaches the activity through a
 * MainDownloadClickListener. Buttons rb1, rb2 and rb3 set category 0, 1 or 2 on that listener's
 * activity and highlight the choice.
 */
package app.ui.listener;

import android.widget.RadioGroup;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

//监听RadioGroup
public class QualityCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MainDownloadClickListener popup;

    public QualityCheckedListener(MainDownloadClickListener popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                MainActivity.setSelectedCategory(popup.activity, 0);
                MainActivity.highlightQualityOf(popup.activity, group, 0);
                break;

            case R.id.rb2:
                MainActivity.setSelectedCategory(popup.activity, 1);
                MainActivity.highlightQualityOf(popup.activity, group, 1);
                break;

            case R.id.rb3:
                MainActivity.setSelectedCategory(popup.activity, 2);
                MainActivity.highlightQualityOf(popup.activity, group, 2);
                break;

            // Ids outside the three buttons, including -1 from a cleared group, keep the earlier
            // index, which may still be -1.
            default:
                break;
        }

    }
}

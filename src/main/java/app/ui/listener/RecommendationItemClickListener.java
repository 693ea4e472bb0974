/*
 * Handles taps in MainActivity's screen filter grid, where item 0 stands for all options and the
 * other items are toggles. Each tap keeps three things in step: the activated state of the grid
 * child view, the state flag of the adapter's OptionItem, and the option-code list of the current
 * tab (source names on tab 0, category names on tab 1). A selected count on the activity tracks
 * how many toggles are on.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import app.video.model.dto.OptionItem;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

import java.util.List;

public class RecommendationItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public RecommendationItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果位置是 0 的时候
        List<OptionItem> items = MainActivity.getScreenAdapter(activity).options;
        OptionItem item = items == null ? null : items.get(position);
        View v = MainActivity.getScreenGrid(activity).getChildAt(position);
        OptionItem allOption = (OptionItem) MainActivity.getScreenAdapter(activity).getItem(0);
        // Picking item 0 turns it on and turns off every other child and its item. It also resets
        // the count to 0 and empties the name list of the current tab.
        if (position == 0) {
            //所有频道
            v.setActivated(true);
            item.state = true;
            // The grid's child count is used as the bound for adapter positions as well, so
            // children and items are matched by index.
            for (int i = 0; i < MainActivity.getScreenGrid(activity).getChildCount(); i++) {
                if (i != position) {
                    MainActivity.getScreenGrid(activity).getChildAt(i).setActivated(false);
                    ((OptionItem) MainActivity.getScreenAdapter(activity).getItem(i)).state = false;
                }
            }
            MainActivity.setSelectedCount(activity, 0);
            if (MainActivity.getCurrentTab(activity) == 0) {
                MainActivity.getSourceNames(activity).clear();
            } else if (MainActivity.getCurrentTab(activity) == 1) {
                MainActivity.getCategoryNames(activity).clear();
            }
        } else {
            //其他频道
            if (item.state) {
                v.setActivated(false);
                item.state = false;
                if (MainActivity.getCurrentTab(activity) == 0) {
                    MainActivity.getSourceNames(activity).remove(item.optionCode);
                } else if (MainActivity.getCurrentTab(activity) == 1) {
                    MainActivity.getCategoryNames(activity).remove(item.optionCode);
                }
                MainActivity.decrementSelected(activity);
            } else {
                v.setActivated(true);
                item.state = true;
                // The contains check keeps a code from being added twice. On a tab other than 0 or
                // 1 no list changes, but the count still goes up.
                if (MainActivity.getCurrentTab(activity) == 0 && !MainActivity.getSourceNames(activity).contains(item.optionCode)) {
                    MainActivity.getSourceNames(activity).add(item.optionCode);
                } else if (MainActivity.getCurrentTab(activity) == 1 && !MainActivity.getCategoryNames(activity).contains(item.optionCode)) {
                    MainActivity.getCategoryNames(activity).add(item.optionCode);
                }
                MainActivity.incrementSelected(activity);
            }
            // Item 0 follows the count. For example, turning on two options gives a count of 2 and
            // item 0 off; turning both off again brings the count back to 0 and item 0 back on.
            if (MainActivity.getSelectedCount(activity) > 0) {
                MainActivity.getScreenGrid(activity).getChildAt(0).setActivated(false);
                allOption.state = false;
            } else {
                MainActivity.getScreenGrid(activity).getChildAt(0).setActivated(true);
                allOption.state = true;
            }
        }
    }
}

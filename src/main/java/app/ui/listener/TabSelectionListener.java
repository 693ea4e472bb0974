/*
 * Restyles tabs that use a custom view containing tv_tab and bottom_indicator. The newly selected
 * tab gets an 18sp selected label and a visible indicator, and the tab it replaced goes back to
 * 16sp, unselected, with an invisible indicator. Reselecting a tab does nothing, and the activity
 * argument is not stored.
 */
package app.ui.listener;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public TabSelectionListener(MainActivity activity) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // A tab built without a custom view returns null here and is left untouched.
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(R.id.tv_tab);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setSelected(true);
            customView.findViewById(R.id.bottom_indicator).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes what onTabSelected does: a 16sp label, not selected, and an INVISIBLE indicator, so the tab keeps
     * its layout space.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(R.id.tv_tab);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setSelected(false);
            customView.findViewById(R.id.bottom_indicator).setVisibility(View.INVISIBLE);
        }
    }
}

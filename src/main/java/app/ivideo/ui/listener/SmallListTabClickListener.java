/*
 * Tab click handler that finds the tapped view's index in the tab layout, selects that tab, then
 * moves the ViewPager to the same page.
 */
package app.ivideo.ui.listener;

import android.view.View;

import com.ralrilor.app.ivideo.ui.fragment.SmallListFragment;

public class SmallListTabClickListener implements View.OnClickListener {
    public final SmallListFragment fragment;

    public SmallListTabClickListener(SmallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A view that is not a child of the tab layout gives -1.
        int position = SmallListFragment.getTabLayout(fragment).indexOfChild(v);
        SmallListFragment.selectTab(fragment, position);
        SmallListFragment.getViewPager(fragment).setCurrentItem(position);
    }
}

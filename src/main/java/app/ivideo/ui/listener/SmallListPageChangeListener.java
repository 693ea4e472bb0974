/*
 * Keeps the small list's tabs in step with its ViewPager. Each page selection, whether from a
 * swipe or from setCurrentItem, is passed on to selectTab.
 */
package app.ivideo.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.ralrilor.app.ivideo.ui.fragment.SmallListFragment;

public class SmallListPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SmallListFragment fragment;

    public SmallListPageChangeListener(SmallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is the new page index, and it matches the tab index.
        SmallListFragment.selectTab(fragment, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Page-change listener whose three callbacks all have empty bodies, so attaching it has no effect
 * when pages scroll or are selected. The activity argument is not stored.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public PageChangeListener(MainActivity activity) {}

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}

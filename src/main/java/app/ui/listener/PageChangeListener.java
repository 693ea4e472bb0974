package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;

/**
 * Every method body is empty, so this listener reacts to nothing.
 */
public class PageChangeListener implements ViewPager.f_2 {
    public PageChangeListener(MainActivity activity) {}

    @Override
    public void a(int position) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {

    }
}

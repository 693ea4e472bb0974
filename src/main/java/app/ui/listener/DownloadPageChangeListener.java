/*
 * Keeps the two tab labels of the download screen in step with its ViewPager. Only page selection
 * is handled; the scroll callbacks do nothing. On each selection one label is marked selected and
 * enlarged while the other is cleared and shrunk.
 */
package app.ui.listener;

import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.activity.DownloadActivity;

public class DownloadPageChangeListener implements ViewPager.OnPageChangeListener {

    public final DownloadActivity activity;

    public DownloadPageChangeListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 maps to the downloading tab, and every other position, for example 1, is
        // treated as the downloaded tab.
        if (position == 0) {
            DownloadActivity.getDownloadingTab(activity).setSelected(true);
            DownloadActivity.getDownloadedTab(activity).setSelected(false);
            // The selected label is drawn at 18sp and the other at 16sp, so the two sizes swap on
            // every page change.
            DownloadActivity.getDownloadingTab(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            DownloadActivity.getDownloadedTab(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            DownloadActivity.getDownloadingTab(activity).setSelected(false);
            DownloadActivity.getDownloadedTab(activity).setSelected(true);
            DownloadActivity.getDownloadedTab(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            DownloadActivity.getDownloadingTab(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Only moving to a page other than the first logs an event; returning to page 0 logs
            // nothing.
            AppUtils.logEvent(activity, "download_ui_click_playlist");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore
    }
}

/*
 * Presents two download lists, in progress and finished, as pages of a ViewPager with a tab label
 * for each. Tapping a label highlights it, sets it to 18 sp against 16 sp for the other label, and
 * jumps to its page; page changes are reported to DownloadPageChangeListener. The refresh methods
 * let other code update the fragments, and destroying the screen posts a DownloadRecord to the
 * default EventBus.
 */
package com.ralrilor.app.ivideo.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.AppUtils;
import app.database.DownloadRecord;
import app.download.ui.FragmentListPagerAdapter;
import app.ui.listener.DownloadPageChangeListener;

import androidx.fragment.app.Fragment;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.DownloadedFragment;
import com.ralrilor.app.ivideo.ui.fragment.DownloadingFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity implements View.OnClickListener {
    public TextView downloadingTab;
    public TextView downloadedTab;
    public ViewPager viewPager;

    public DownloadingFragment downloadingFragment;
    public DownloadedFragment downloadedFragment;
    public FragmentListPagerAdapter pagerAdapter;
    public LinearLayout backItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        backItem = findViewById(R.id.ll_back_download);
        downloadingTab = findViewById(R.id.tv_downloading);
        downloadedTab = findViewById(R.id.tv_download_finish);
        viewPager = findViewById(R.id.vp_download);
        // Page 0 is shown first, so its tab starts selected and at the larger size.
        downloadingTab.setSelected(true);
        downloadingTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        downloadedTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backItem.setOnClickListener(this);
        downloadingTab.setOnClickListener(this);
        downloadedTab.setOnClickListener(this);
        List<Fragment> fragments = new ArrayList<>();
        downloadingFragment = new DownloadingFragment();
        downloadedFragment = new DownloadedFragment();
        // List order fixes the page indexes that onClick relies on: 0 is DownloadingFragment and 1
        // is DownloadedFragment.
        fragments.add(downloadingFragment);
        fragments.add(downloadedFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new DownloadPageChangeListener(this));
        // Logs download_ui_open on every creation, including recreation after a configuration
        // change.
        AppUtils.logEvent(this, "download_ui_open");
    }

    /**
     * The fragment fields are set only in onCreate, so each refresh method does nothing if it is
     * called before then.
     */
    public void refreshDownloadingFragment() {
        if (downloadingFragment != null) {
            downloadingFragment.updateStartStopButton();
        }
    }

    public void refreshDownloadedFragment() {
        if (downloadedFragment != null) {
            downloadedFragment.loadDownloads();
        }
    }

    public void pauseDownloadingFragment() {
        if (downloadingFragment != null) {
            downloadingFragment.updateBlankView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back row and the back key both finish the activity and log the same
            // download_ui_return event.
            case R.id.ll_back_download:
                DownloadActivity.this.finish();
                AppUtils.logEvent(this, "download_ui_return");
                break;
            case R.id.tv_downloading:
                downloadingTab.setSelected(true);
                downloadedTab.setSelected(false);
                downloadingTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                downloadedTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // onCreate binds viewPager before it registers the click listeners, so this check
                // matters only if the field is cleared later.
                if(viewPager != null){
                    viewPager.setCurrentItem(0);
                }
                break;
            // Only the finished tab logs a click event; selecting the downloading tab logs
            // nothing.
            case R.id.tv_download_finish:
                downloadingTab.setSelected(false);
                downloadedTab.setSelected(true);
                downloadedTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                downloadingTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if(viewPager != null){
                    viewPager.setCurrentItem(1);
                }

                AppUtils.logEvent(this, "download_ui_click_playlist");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each time this activity is destroyed, a DownloadRecord with only status 3 set is passed
        // to EventBus.getDefault().post(...).
        DownloadRecord videoInfo = new DownloadRecord();
        videoInfo.status = 3;
        EventBus.getDefault().post(videoInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back press as handled here, so it is not passed on to
        // super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            DownloadActivity.this.finish();
            AppUtils.logEvent(this, "download_ui_return");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessors that return the tab views of the given activity; both are null until
     * onCreate has run.
     */
    public static TextView getDownloadingTab(DownloadActivity activity) {
        return activity.downloadingTab;
    }

    public static TextView getDownloadedTab(DownloadActivity activity) {
        return activity.downloadedTab;
    }
}

/*
 * The home screen: a tab pager of recommendation lists filled by a feed request, a source and
 * category filter panel, download entry points and a bar that reports finished or failed
 * downloads. Filter choices collect in sourceNames and categoryNames and are sent as JSON to the
 * first fragment when the panel closes. Download events come through EventBus: onCreate registers
 * the activity and the clipboard listener, and onDestroy removes both. Clipboard text and shared
 * text reach SearchActivity through pendingText and the launch intent, checked in onResume. The
 * static accessors at the end let the listener objects, which each receive this activity, read and
 * change its fields.
 */
package com.ralrilor.app.ivideo.ui.activity;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import app.common.AppUtils;
import app.video.download.DownloadManager2;
import app.video.model.dto.FeedGroup;
import app.video.model.dto.OptionItem;
import app.ui.listener.ClipboardListener;
import app.ui.listener.StartDownloadCallback;
import app.ui.listener.MainDialogClickListener;
import app.ui.listener.DialogDismissClickListener;
import app.ui.listener.MainDownloadClickListener;
import app.ui.listener.ActivityQualityCheckedListener;
import app.ui.listener.DownloadConfirmClickListener;
import app.ui.listener.SlideInRunnable;
import app.ui.listener.TabSelectionListener;
import app.ui.listener.PageChangeListener;
import app.ui.listener.ActivityLoadCallback;
import app.ui.listener.RecommendationItemClickListener;
import app.ui.listener.OpenVideoClickListener;
import app.ui.listener.CloseVideoClickListener;
import app.ui.listener.DrawerStateListener;
import app.download.ui.TabPagerAdapter;
import app.download.ui.ScreenFilterAdapter;
import app.ui.dialog.DialogBuilder;
import app.video.support.VideoInfoRepository;
import app.video.support.FloatVideoManager;
import app.settings.AppConfig;
import app.database.DownloadRecord;
import com.shuyu.gsyvideoplayer.ThirdPartyManager;
import com.shuyu.gsyvideoplayer.player.Settings;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.tabs.TabLayout;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.RecommendationListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public int selectedTypeId = -1;
    /**
     * Which filter tab is open: -1 means the panel is closed, 0 is source and 1 is category;
     * switchTab sets it and hideScreenPanel resets it.
     */
    public int currentTab = -1;
    public ClipboardManager clipboardManager;
    public ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener;
    public TextView searchEdit, retryText, guideText, titleText, hideText, playText;
    public LinearLayout sourceButton, categoryButton, screenLayout, mainLoading;
    public LinearLayout networkErrorLayout;
    public FrameLayout screenMask, downloadButton;
    public ViewPager contentPager;
    /**
     * Filled by other code through getSourceNames and getCategoryNames, and read as JSON arrays by
     * submitSelection.
     */
    public List<String> sourceNames = new ArrayList<>();
    public List<String> categoryNames = new ArrayList<>();
    public GridView screenGrid;
    public TabLayout titleTab;
    public RelativeLayout finishBar;
    public ScreenFilterAdapter screenAdapter;
    /**
     * Number of checked filter options, not counting the first option; countSelected recomputes it
     * and the increment and decrement accessors change it in place.
     */
    public int selectedCount = 0;
    public TabPagerAdapter tabAdapter;
    public List<FeedGroup> typeList;
    public List<OptionItem> sourceList;
    public List<OptionItem> categoryList;
    /**
     * submitSelection only reads index 0, so the search runs only once this list holds at least
     * one fragment.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Used as JSON object keys in submitSelection; if either is null, put throws, the exception is
     * caught and no search runs.
     */
    public String sourceKey, categoryKey;
    /**
     * Timestamp taken from the last successful DownloadRecord; exposed by getDownloadId.
     */
    public long downloadId;
    /**
     * Posted on finishBar five seconds after each download event and removed in onDestroy, so it
     * cannot run after the activity is gone.
     */
    public Runnable hideBarTask = new SlideInRunnable(this);
    public DrawerLayout drawerLayout;
    public ImageView slideButton, iconOne, iconTwo, iconThree, iconFour;
    public TextView downloadCountView;
    /**
     * The looping loading animation of the four icons, built in onCreate and cancelled by
     * hideLoading.
     */
    public AnimatorSet animatorSet;
    /**
     * Passed as the first argument to every feed request made from this class.
     */
    public String filter;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    public long lastBackTime;
    /**
     * Consumed once in onResume: non-empty text opens search with type 1 and is then cleared.
     */
    public CharSequence pendingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered early so onDownloadCount can receive events; the matching unregister is the
        // last step of onDestroy.
        EventBus.getDefault().register(this);
        Settings.mode = 4;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        primaryClipChangedListener = new ClipboardListener(this);
        // The listener is kept in a field so onDestroy can remove the same instance.
        clipboardManager.addPrimaryClipChangedListener(primaryClipChangedListener);
        searchEdit = findViewById(R.id.edit_url);
        contentPager = findViewById(R.id.vp_content);
        screenLayout = findViewById(R.id.ll_screen);
        sourceButton = findViewById(R.id.ll_source);
        categoryButton = findViewById(R.id.ll_category);
        screenMask = findViewById(R.id.fl_screen);
        screenGrid = findViewById(R.id.gv_screen);
        sourceButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        screenMask.setOnClickListener(this);
        screenAdapter = new ScreenFilterAdapter(this);
        screenGrid.setAdapter(screenAdapter);
        // The same adapter serves both filter tabs; onClick swaps its option list depending on
        // which tab was tapped.
        screenGrid.setOnItemClickListener(new RecommendationItemClickListener(this));
        final TextView categorySelect = findViewById(R.id.tv_category);
        final TextView sourceSelect = findViewById(R.id.tv_source);
        titleTab = findViewById(R.id.title_tab);
        downloadButton = findViewById(R.id.iv_download_main);
        downloadCountView = findViewById(R.id.download_count);
        mainLoading = findViewById(R.id.ll_main_loading);
        iconOne = findViewById(R.id.iv1_main);
        iconTwo = findViewById(R.id.iv2_main);
        iconThree = findViewById(R.id.iv3_main);
        iconFour = findViewById(R.id.iv4_main);
        // Each icon fades 1.0 to 0.3 to 1.0 and repeats forever; the set's 800 ms duration applies
        // to every child, and the 0, 200, 400 and 600 ms start delays turn the four fades into a
        // travelling wave.
        if (animatorSet == null) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(iconOne, "alpha", 1.0f, 0.3f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(iconTwo, "alpha", 1.0f, 0.3f, 1.0f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(iconThree, "alpha", 1.0f, 0.3f, 1.0f);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(iconFour, "alpha", 1.0f, 0.3f, 1.0f);
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            animator3.setRepeatCount(ValueAnimator.INFINITE);
            animator4.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setStartDelay(200);
            animator3.setStartDelay(400);
            animator4.setStartDelay(600);

            animatorSet = new AnimatorSet();
            animatorSet.setDuration(800);
            animatorSet.playTogether(animator1, animator2, animator3, animator4);
            animatorSet.start();
        }

        networkErrorLayout = findViewById(R.id.ll_network_error);
        retryText = findViewById(R.id.tv_retry);
        retryText.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        finishBar = findViewById(R.id.rl_main_finish);
        guideText = findViewById(R.id.tv_main_guide);
        titleText = findViewById(R.id.tv_main_video_title);
        hideText = findViewById(R.id.tv_main_hide);
        playText = findViewById(R.id.tv_main_play);
        playText.setOnClickListener(new OpenVideoClickListener(this));
        hideText.setOnClickListener(new CloseVideoClickListener(this));
        slideButton = findViewById(R.id.ll_slide_button);
        slideButton.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The adapter is set before setupWithViewPager, so the tabs are built from the pager's
        // pages.
        contentPager.setAdapter(tabAdapter);
        titleTab.setupWithViewPager(contentPager);
        titleTab.addOnTabSelectedListener(new TabSelectionListener(this));
        contentPager.addOnPageChangeListener(new PageChangeListener(this));
        // The request runs asynchronously; its result is handled by ActivityLoadCallback.
        loadHomeData();

        // Restarts, at launch, downloads left unfinished whose status is 1; null entries and other
        // statuses are skipped.
        List<VideoInfo> list = VideoInfoRepository.findAllUnfinished();
        for (int i = 0; i < list.size(); i++) {
            VideoInfo item = list.get(i);
            if (item != null && item.status == 1) {
                DownloadManager2.startOrResolve(item);
            }
        }

        refreshDownloadCount();
        // Sets toast colours for all later ToastUtils calls in the app.
        ToastUtils.getDefaultMaker().setBgColor(getResources().getColor(R.color.toast_bg_color));
        ToastUtils.getDefaultMaker().setTextColor(getResources().getColor(R.color.white));
        AppUtils.logEvent(this, "home_entered");
    }

    /**
     * Closes the filter panel and clears both button highlights; with currentTab back at -1, the
     * next switchTab call always opens the panel.
     */
    public final void hideScreenPanel() {
        screenMask.setClickable(false);
        screenMask.setVisibility(View.INVISIBLE);
        this.currentTab = -1;
        sourceButton.setSelected(false);
        categoryButton.setSelected(false);
    }

    /**
     * Counts checked options from index 1 on; for example, options [first, a checked, b checked,
     * c] give 2, and a null option list gives 0.
     */
    public final void countSelected() {
        selectedCount = 0;
        for (int i = 0; i < (screenAdapter.options == null ? 0 : screenAdapter.options.size()); i++) {
            OptionItem item = (OptionItem) screenAdapter.getItem(i);
            if (i != 0 && item.state) {
                selectedCount++;
            }
        }
    }

    /**
     * Tapping the tab that is already open closes the panel and submits the selection. Tapping the
     * other tab only moves the highlight and does not submit. An index other than 0 or 1 shows the
     * mask without changing the highlight.
     */
    public final void switchTab(int index) {
        if (currentTab == index) {
            hideScreenPanel();
            submitSelection();
            return;
        }
        switch (index) {
            case 0:
                sourceButton.setSelected(true);
                categoryButton.setSelected(false);
                currentTab = 0;
                break;

            case 1:
                sourceButton.setSelected(false);
                categoryButton.setSelected(true);
                currentTab = 1;
                break;
        }
        screenMask.setClickable(true);
        screenMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_url:
                openSearch("", 0);
                AppUtils.logEvent(MainActivity.this, "home_search");
                break;

            case R.id.ll_source:
                switchTab(0);
                // switchTab runs first, so the grid receives this list even when the tap closed
                // the panel; countSelected runs after, so the count matches the list now shown.
                screenAdapter.setOptions(sourceList);
                countSelected();
                break;

            case R.id.ll_category:
                switchTab(1);
                screenAdapter.setOptions(categoryList);
                countSelected();
                break;

            case R.id.fl_screen:
                // Tapping the mask outside the grid applies the filter and closes the panel.
                submitSelection();
                hideScreenPanel();
                break;

            case R.id.iv_download_main:
                startActivity(new Intent(this, DownloadActivity.class));
                break;

            case R.id.tv_retry:
                // Disabled while the request is pending so repeated taps do not start more
                // requests; getRetryText exposes the view to other code.
                retryText.setEnabled(false);
                AppUtils.fetchRecommendFeed(filter, "", "", "", new ActivityLoadCallback(this));
                break;
            case R.id.ll_slide_button:
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Downloads are stopped before the activity is torn down. The pending hide task, player
        // resources, clipboard listener and EventBus registration are then released.
        DownloadManager2.stopAll();
        super.onDestroy();
        finishBar.removeCallbacks(hideBarTask);
        ThirdPartyManager.getInstance().release(this, null, null);
        if (clipboardManager != null && primaryClipChangedListener != null) {
            clipboardManager.removePrimaryClipChangedListener(primaryClipChangedListener);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to finish: a press at t=0 shows the toast, a press
        // at t=1500 finishes, and a press at t=2500 shows the toast again. Both cases consume the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            if (now - lastBackTime < 2000) {
                finish();
            } else {
                ToastUtils.showLong(R.string.click_again_to_desktop);
                lastBackTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clipboard text saved while the activity was in the background opens search here, then is
        // cleared so it opens only once.
        if (!TextUtils.isEmpty(pendingText)) {
            openSearch(pendingText.toString(), 1);
            pendingText = null;
        }
        // A shared text intent opens search with type 2; the extra is then overwritten with an
        // empty string so later resumes of the same intent do not reopen search.
        if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString(Intent.EXTRA_TEXT)) && Intent.ACTION_SEND.equals(getIntent().getAction())) {
            String words = getIntent().getExtras().getString(Intent.EXTRA_TEXT);
            if (!TextUtils.isEmpty(words)) {
                openSearch(words, 2);
            }
            getIntent().putExtra(Intent.EXTRA_TEXT, "");
        }
    }

    /**
     * All searches use request code 3 and no transition animation; onActivityResult only logs the
     * returned page.
     */
    public final void openSearch(String words, int type) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("words", words);
        intent.putExtra("type", type); //0：手动输入，1：剪切板自动获取，2：分享输入
        startActivityForResult(intent, 3);
        overridePendingTransition(0, 0);
    }

    public void openTypeSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 3); //3: type的搜索
        startActivityForResult(intent, 3);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the page the search screen reports, whatever the request or result code.
        if (data != null && data.getStringExtra("page") != null) {
            String page = data.getStringExtra("page");
            Bundle bundle = new Bundle();
            bundle.putString("page", page);
            AppUtils.logEventWithBundle(this, "home_returned", bundle);
        }
    }

    /**
     * Runs a chain of checks, each ending with a toast and a return: network, empty URL, host
     * validity, already downloaded, already queued. A listed host then shows a notice dialog, and
     * a connection other than Wi-Fi asks for confirmation before downloading. After that, a saved
     * quality starts the download at once; otherwise a quality dialog opens first. videoInfo must
     * not be null.
     */
    public void handleDownloadClick(final VideoInfo videoInfo) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(R.string.bad_network_tip);
            return;
        }
        //判断网址是否为空
        if (TextUtils.isEmpty(videoInfo.pageUrl)) {
            ToastUtils.showLong(R.string.download_input_not_empty);
            return;
        }
        //判断网址是否可用
        if (!AppUtils.isValidHost(videoInfo.pageUrl)) {
            ToastUtils.showLong(R.string.bad_url);
            return;
        }
        //判断下载列表是否存在
        if (VideoInfoRepository.hasVideo(true, videoInfo.pageUrl)) {
            ToastUtils.showLong(R.string.download_list_finish);
            return;
        }
        if (VideoInfoRepository.hasVideo(false, videoInfo.pageUrl)) {
            ToastUtils.showLong(R.string.in_download_list);
            return;
        }
        String pageUrl = videoInfo.pageUrl;
        // Matches the text anywhere in the URL, not only in the host. With ybOpen the check is
        // skipped.
        if (!AppConfig.ybOpen && !TextUtils.isEmpty(pageUrl)
                && (pageUrl.contains("youtube.com") || pageUrl.contains("m.youtube.com")
                || pageUrl.contains("youtu.be") || pageUrl.contains("videohub.example"))) {
            // The notice dialog ends the flow here; its button listener receives only the builder,
            // not the video.
            final DialogBuilder builder = new DialogBuilder(MainActivity.this);
            builder.setContentLayout(R.layout.copyright_youtube);
            builder.applyWindowLayout();
            builder.setClickListener(R.id.tv_know, new MainDialogClickListener(this, builder));
            builder.show();
            return;
        }
        if (!NetworkUtils.isWifiConnected()) {
            final DialogBuilder builder = new DialogBuilder(MainActivity.this);
            builder.setContentLayout(R.layout.copyright_youtube2);
            // The content layout is set first, so its text views can be looked up and relabelled
            // for the Wi-Fi prompt.
            TextView tvDequestioning = (TextView) builder.findView(R.id.tv_describe_dialog);
            TextView tvOk = (TextView) builder.findView(R.id.tv_know);
            tvDequestioning.setText(getResources().getString(R.string.judge_wifi_desc));
            tvOk.setText(getResources().getString(R.string.ok));
            builder.applyWindowLayout();
            // The confirm listener gets the video and the builder, so it can continue the download
            // after the user agrees.
            builder.setClickListener(R.id.tv_know, new MainDownloadClickListener(this, videoInfo, builder));
            builder.setClickListener(R.id.tv_cancel, new DialogDismissClickListener(this, builder));
            builder.show();
            return;
        }
        // -1 means no quality was saved, so the user must pick one in the dialog below.
        int typeId = SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1);
        if (typeId != -1) {
            startDownload(videoInfo);
            return;
        }
        //选择清晰度
        final DialogBuilder builder = new DialogBuilder(MainActivity.this);
        builder.setContentLayout(R.layout.download_quality_dialog);
        RadioGroup radioGroup = (RadioGroup) builder.findView(R.id.rg_type);
        // The checked-change listener restyles the choices through highlightQualityOf as the
        // selection moves.
        radioGroup.setOnCheckedChangeListener(new ActivityQualityCheckedListener(this));
        builder.applyWindowLayout();
        builder.setClickListener(R.id.tv_ok, new DownloadConfirmClickListener(this, videoInfo, builder));
        builder.show();
    }

    /**
     * 全部筛选
     */
    public final void submitSelection() {
        // Builds an object with one array per key. For example, sourceNames ["a"] and
        // categoryNames [] give {sourceKey: ["a"], categoryKey: []}. Any exception, such as an
        // empty fragment list or a null key, silently skips the search, and only a first fragment
        // of type RecommendationListFragment is searched.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray source = new JSONArray();
            JSONArray category = new JSONArray();
            for (int i = 0; i < sourceNames.size(); i++) {
                String sourceName = sourceNames.get(i);
                source.put(sourceName);
            }

            for (int i = 0; i < categoryNames.size(); i++) {
                String categoryName = categoryNames.get(i);
                category.put(categoryName);
            }
            jsonObject.put(sourceKey, source);
            jsonObject.put(categoryKey, category);
            Fragment fragment = fragments.get(0);
            if (fragment instanceof RecommendationListFragment) {
                ((RecommendationListFragment) fragment).search(jsonObject.toString());
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume see text shared to an activity that is already
        // running.
        setIntent(intent);
    }

    /**
     * Marks the child at selectedIndex with the selector icon on the right, bold text and a
     * background, and clears all other children. A null group or negative index does nothing, an
     * index past the last child clears them all, and every child must be a RadioButton.
     */
    public final void highlightQuality(RadioGroup radioGroup, int selectedIndex) {
        if (radioGroup == null || selectedIndex < 0) {
            return;
        }
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton;
            Drawable bg = null;
            if (i == selectedIndex) {
                radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_selector), null);
                radioButton.getPaint().setFakeBoldText(true);
                bg = getResources().getDrawable(R.drawable.item_quality_bg);
            } else {
                radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setCompoundDrawables(null, null, null, null);
                radioButton.getPaint().setFakeBoldText(false);
            }
            radioButton.setBackground(bg);
        }
    }

    public final void loadHomeData() {
        // Same request as the retry button, with the callback's result handled by
        // ActivityLoadCallback.
        AppUtils.fetchRecommendFeed(filter, "", "", "", new ActivityLoadCallback(this));
    }

    public void startDownload(final VideoInfo videoInfo) {
        String permissionWrite = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String permissionRead = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Both storage permissions must be granted; otherwise the storage group is requested and
        // StartDownloadCallback receives the video.
        if (PermissionUtils.isGranted(permissionWrite, permissionRead)) {
            // createTime is set only when it is still 0, so a video already saved keeps its first
            // time.
            if (videoInfo.createTime == 0) {
                videoInfo.createTime = System.currentTimeMillis();
            }
            // The record is saved as status 0 before the manager is called, and the badge is
            // refreshed after, so it counts the new entry.
            videoInfo.status = 0;
            VideoInfoRepository.saveVideo(videoInfo);
            ToastUtils.showLong(R.string.start_download);
            DownloadManager2.startIfSlotFree(videoInfo);
            refreshDownloadCount();
            Bundle bundle = new Bundle();
            bundle.putInt("source_position", 1);
            AppUtils.logEventWithBundle(MainActivity.this, "start_request_downloadurl", bundle);
        } else {
            PermissionUtils permission = PermissionUtils.permission(PermissionConstants.STORAGE);
            permission.callback(new StartDownloadCallback(this, videoInfo));
            permission.request();
        }
    }

    /**
     * The badge shows the number of unfinished downloads; with none it becomes invisible but keeps
     * its space in the layout.
     */
    public void refreshDownloadCount() {
        List<VideoInfo> list = VideoInfoRepository.findAllUnfinished();
        if (list.size() > 0) {
            downloadCountView.setVisibility(View.VISIBLE);
            downloadCountView.setText(String.valueOf(list.size()));
        } else {
            downloadCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCount(DownloadRecord status) {
        // Events may still arrive while the activity is closing; the views are not touched then.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        refreshDownloadCount();
        // Only status 1 shows the bar: count 1 shows a success message with a play button, and
        // count 2 shows an error with the token or a network message as the title. Other counts
        // keep the previous text but still slide and reschedule.
        if (status.status == 1) {
            if (finishBar.getVisibility() != View.VISIBLE)
                finishBar.setVisibility(View.VISIBLE);
            if (status.count == 1) {
                guideText.setBackground(getResources().getDrawable(R.drawable.grad_bg_rect));
                guideText.setText(getResources().getString(R.string.str_downloaded));
                playText.setVisibility(View.VISIBLE);
                downloadId = status.timestamp;
                titleText.setText(status.token);
            } else if (status.count == 2) {
                guideText.setBackgroundColor(getResources().getColor(R.color.remove_color));
                guideText.setText(getResources().getString(R.string.text_download_error));
                playText.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(status.token)) {
                    titleText.setText(getResources().getString(R.string.network_error_str));
                } else {
                    titleText.setText(status.token);
                }
            }

            // Slides the bar up from base108dp below its place to 0 over 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(finishBar, "translationY", getResources().getDimension(R.dimen.base108dp), 0);
            animator.setDuration(500);
            animator.start();

            // The old hide task is removed before posting again, so each new event restarts the
            // five-second timer instead of stacking tasks.
            finishBar.removeCallbacks(hideBarTask);
            finishBar.postDelayed(hideBarTask, 5000);
            FloatVideoManager.adjustOverlayPosition(finishBar);
        }
    }

    // 停止加载动画并隐藏加载布局
    public static void hideLoading(MainActivity activity) {
        // Static so listener objects can stop the loading animation once content arrives.
        AnimatorSet set = activity.animatorSet;
        if (set != null) {
            set.cancel();
        }
        activity.mainLoading.setVisibility(View.GONE);
    }

    // 刷新各个tab的自定义视图，高亮选中的tab
    public static void refreshTabs(MainActivity activity, int selected) {
        // Loops over as many tabs as the adapter has fragments and reads typeList at the same
        // index, so typeList must hold at least that many entries. A custom view is inflated only
        // once per tab. The selected tab gets 18sp text and a visible indicator, and the rest get
        // 16sp with the indicator hidden.
        if (activity.tabAdapter != null && activity.titleTab != null) {
            for (int i = 0; i < (activity.tabAdapter.fragments == null ? 0 : activity.tabAdapter.fragments.size()); i++) {
                TabLayout.Tab tab = activity.titleTab.getTabAt(i);
                if (tab != null) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_item);
                    }
                    TextView tabText = tab.getCustomView().findViewById(R.id.tv_tab);
                    tabText.setText(activity.typeList.get(i).typeName);
                    View indicator = tab.getCustomView().findViewById(R.id.bottom_indicator);
                    if (i == selected) {
                        tabText.setSelected(true);
                        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        tabText.setSelected(false);
                        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Setters here return the value they store, so callers can use the call as an expression.
     */
    public static int setSelectedCount(MainActivity activity, int count) {
        activity.selectedCount = count;
        return count;
    }

    public static List setTypeList(MainActivity activity, List list) {
        activity.typeList = list;
        return list;
    }

    public static void highlightQualityOf(MainActivity activity, RadioGroup radioGroup, int selectedIndex) {
        activity.highlightQuality(radioGroup, selectedIndex);
    }

    public static int setSelectedCategory(MainActivity activity, int typeId) {
        activity.selectedTypeId = typeId;
        return typeId;
    }

    public static TextView getRetryText(MainActivity activity) {
        return activity.retryText;
    }

    public static ScreenFilterAdapter getScreenAdapter(MainActivity activity) {
        return activity.screenAdapter;
    }

    public static GridView getScreenGrid(MainActivity activity) {
        return activity.screenGrid;
    }

    public static int getCurrentTab(MainActivity activity) {
        return activity.currentTab;
    }

    public static List getSourceNames(MainActivity activity) {
        return activity.sourceNames;
    }

    public static List getCategoryNames(MainActivity activity) {
        return activity.categoryNames;
    }

    public static int getSelectedCount(MainActivity activity) {
        return activity.selectedCount;
    }

    public static int incrementSelected(MainActivity activity) {
        // Post-increment: returns the count as it was before adding one.
        return activity.selectedCount++;
    }

    public static int decrementSelected(MainActivity activity) {
        // Post-decrement: returns the count as it was before subtracting one.
        return activity.selectedCount--;
    }

    public static RelativeLayout getFinishBar(MainActivity activity) {
        return activity.finishBar;
    }

    public static long getDownloadId(MainActivity activity) {
        return activity.downloadId;
    }

    public static Runnable getHideRunnable(MainActivity activity) {
        return activity.hideBarTask;
    }

    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    public static LinearLayout getNetworkErrorLayout(MainActivity activity) {
        return activity.networkErrorLayout;
    }

    public static ClipboardManager getClipboardManager(MainActivity activity) {
        return activity.clipboardManager;
    }

    public static int getSelectedCategory(MainActivity activity) {
        return activity.selectedTypeId;
    }

    public static List getTypeList(MainActivity activity) {
        return activity.typeList;
    }

    public static List getFragments(MainActivity activity) {
        return activity.fragments;
    }

    public static TabPagerAdapter getTabAdapter(MainActivity activity) {
        return activity.tabAdapter;
    }

    public static TabLayout getTitleTab(MainActivity activity) {
        return activity.titleTab;
    }

    public static LinearLayout getScreenLayout(MainActivity activity) {
        return activity.screenLayout;
    }

    public static void hideScreenPanelOf(MainActivity activity) {
        activity.hideScreenPanel();
    }
}

/*
 * Runs the search screen. History is kept as one newline-joined preference string, suggestions
 * appear in a RecyclerView, and showFragment stacks detail and channel pages in the content area.
 * search remembers its last input for the retry button, sends links to the resolver and words to
 * the keyword search, and updates history. startDownload runs a fixed chain of checks before
 * asking for storage permission. The static getters and setters at the end expose the views and
 * state to code that holds the activity.
 */
package com.ralrilor.app.ivideo.ui.activity;

import com.blankj.utilcode.constant.PermissionConstants;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.database.DownloadRecord;
import app.download.ui.SuggestionAdapter;
import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import app.ui.listener.ClearHistoryClickListener;
import app.ui.listener.DialogCancelListener;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.DownloadClickListener;
import app.ui.listener.DownloadCompleteCloseListener;
import app.ui.listener.DownloadCompleteOpenListener;
import app.ui.listener.NotifyListRunnable;
import app.ui.listener.PlayClickListener;
import app.ui.listener.QualityRadioGroupListener;
import app.ui.listener.SearchButtonClickListener;
import app.ui.listener.SearchCallbackAdapter;
import app.ui.listener.SearchDownloadCallback;
import app.ui.listener.SearchHistoryClickListener;
import app.ui.listener.SearchResultListener;
import app.ui.listener.SearchTextWatcher;
import app.ui.listener.SearchVideoSelectListener;
import app.ui.listener.ShowAnimationRunnable;
import app.ui.listener.SuggestionCopyLongClickListener;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.VideoData;
import app.video.support.VideoInfoRepository;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.custom.FlowLayout;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search with suggestions and history; hosts the result tabs, the video detail page and the
 * channel page. The "type" extra tells where it was opened from: 0 the search box, 1 the clipboard
 * and 2 shared text (both with "words"), 3 a video in AppConfig.cachedVideo, 4 a channel in
 * AppConfig.cachedItem.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Preference key for the history. Words are joined with newlines, so a word that contains a
     * newline comes back as two words.
     */
    public static final String historyKey = "search_history";

    public EditText urlEditText;
    public ImageView deleteImage, clearImage;
    public TextView retryText, searchText, downloadCountView, finishTitle, finishGuide, finishPlay;
    public LinearLayout loadingLayout, networkErrorLayout;
    public RelativeLayout finishLayout;
    public FlowLayout hotWordsLayout;
    public RecyclerView resultList;
    public SuggestionAdapter resultAdapter;
    /**
     * Newest first; search removes a word before inserting it, so each word appears once.
     */
    public List<String> historyWords = new ArrayList<>();
    public DetailFragment detailFragment;
    /**
     * Null until the first page is shown; showFragment uses it to decide whether to add a
     * back-stack entry.
     */
    public Fragment shownFragment;
    public String sourceType, lastText;
    /**
     * selectedQuality -1 means nothing has been chosen in the picker yet. lastFrom is the from
     * code of the last search.
     */
    public int lastFrom, selectedQuality = -1;
    /**
     * Video id of the last finished or failed download shown in the banner, taken from
     * DownloadRecord.timestamp.
     */
    public long downloadId;
    /**
     * Scheduled 5 s after the banner appears. Using one shared instance lets removeCallbacks
     * cancel the earlier schedule.
     */
    public Runnable hideTask = new ShowAnimationRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        urlEditText = findViewById(R.id.edit_url);
        deleteImage = findViewById(R.id.iv_delete);
        clearImage = findViewById(R.id.iv_clear_history);
        searchText = findViewById(R.id.tv_search_history);
        hotWordsLayout = findViewById(R.id.fl_hot_words);
        retryText = findViewById(R.id.tv_retry);
        loadingLayout = findViewById(R.id.ll_loading);
        networkErrorLayout = findViewById(R.id.ll_network_error);
        downloadCountView = findViewById(R.id.download_count);
        finishLayout = findViewById(R.id.rl_main_finish);
        finishTitle = findViewById(R.id.tv_main_video_title);
        finishGuide = findViewById(R.id.tv_main_guide);
        finishPlay = findViewById(R.id.tv_main_play);
        resultList = findViewById(R.id.rcy_suggest);
        resultAdapter = new SuggestionAdapter(this);
        resultAdapter.listener = new SearchCallbackAdapter(this);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);

        urlEditText.addTextChangedListener(new SearchTextWatcher(this));
        // Clearing the text runs the SearchTextWatcher like any other edit.
        deleteImage.setOnClickListener(v -> urlEditText.setText(""));
        findViewById(R.id.tv_search).setOnClickListener(new SearchButtonClickListener(this));
        clearImage.setOnClickListener(new ClearHistoryClickListener(this));
        // Retry repeats the last search with the same text and from code.
        retryText.setOnClickListener(v -> search(lastText, lastFrom));
        finishPlay.setOnClickListener(new DownloadCompleteOpenListener(this));
        findViewById(R.id.tv_main_hide).setOnClickListener(new DownloadCompleteCloseListener(this));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        // History is loaded before showHistory, so the first layout already shows saved words. The
        // empty-string check matters because splitting an empty string would give one empty word.
        String saved = SPUtils.getInstance().getString(historyKey, "");
        if (!saved.isEmpty()) historyWords.addAll(Arrays.asList(saved.split("\n")));
        showHistory();
        updateDownloadCount();
        // Registered here and unregistered in onDestroy, so download events reach only a live
        // screen.
        EventBus.getDefault().register(this);

        int type = getIntent().getIntExtra("type", 0);
        String words = getIntent().getStringExtra("words");
        // Types 3 and 4 fall through to the words check when their cached object is null.
        if (type == 3 && AppConfig.cachedVideo != null) {
            showVideoDetailDirect(AppConfig.cachedVideo);
        } else if (type == 4 && AppConfig.cachedItem != null) {
            showChannelDetail(AppConfig.cachedItem);
        } else if (!TextUtils.isEmpty(words)) {
            urlEditText.setText(words);
            search(words, type);
        } else {
            urlEditText.requestFocus();
            new Handler().postDelayed(new NotifyListRunnable(this), 300);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A link goes to the resolver and opens its video; other text searches videos and channels.
     * from: 0 the box, 1 a suggestion or the clipboard, 2 history or shared text, 4 the button.
     */
    public void search(String text, int from) {
        // Empty or null text only shows a toast, and lastText keeps its old value.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showLong(R.string.input_not_empty);
            return;
        }
        // Stored before the network check, so a retry after going offline repeats this exact
        // search.
        lastText = text;
        lastFrom = from;
        resultList.setVisibility(View.INVISIBLE);
        urlEditText.clearFocus();
        networkErrorLayout.setVisibility(View.INVISIBLE);
        if (!NetworkUtils.isConnected()) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            // Offline, the error view and retry are shown, and this path returns before the
            // loading view is made visible.
            retryText.setClickable(true);
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // Only these two scheme prefixes count as links, so a link typed without its scheme is
        // searched as words. Links are never added to history.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            AppUtils.fetchVideoDownload(text, new SearchVideoSelectListener(this, from));
        } else {
            // Moves the word to the front: removing it first keeps one copy, so searching a in [b,
            // a] gives [a, b].
            historyWords.remove(text);
            historyWords.add(0, text);
            // With false, setHistoryEmpty only saves and redraws the list.
            setHistoryEmpty(this, false);
            AppUtils.logSearchByKeyword(this, String.valueOf(from), text);
            AppUtils.searchVideos("", "", text, new SearchResultListener(this, text));
        }
    }

    /** Shows a fragment in the content area; a page opened over another goes back to it. */
    public void showFragment(Fragment fragment) {
        // replace removes the current fragment from the container. The first page gets no
        // back-stack entry, so popping the stack can never leave the container empty.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_search_content, fragment);
        if (shownFragment != null) transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, at the cost that the
        // transaction may be lost if state is restored.
        transaction.commitAllowingStateLoss();
        shownFragment = fragment;
    }

    public void showVideoDetailDirect(VideoData video) {
        // A new DetailFragment is created every time; detailFragment keeps only the newest one.
        detailFragment = new DetailFragment();
        detailFragment.setSource(AppConfig.detailModeFeedItem, video);
        showFragment(detailFragment);
        // sourceType is set to "video" only here; showChannelDetail leaves it unchanged.
        setSourceType(this, "video");
    }

    public void showChannelDetail(FeedItemInfo channel) {
        MasterFragment fragment = new MasterFragment();
        fragment.setDetailInfo(channel);
        showFragment(fragment);
    }

    public void setTitleText(String title) {
        urlEditText.setText(title);
        urlEditText.clearFocus();
    }

    /** The same checks as the main screen before a video is downloaded. */
    public void startDownload(VideoInfo info) {
        // The checks run in order, and the first one that fails stops with a toast or a dialog:
        // network, empty URL, host, already finished, already queued, YouTube notice, Wi-Fi, then
        // quality.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(R.string.bad_network_tip);
        } else if (TextUtils.isEmpty(info.pageUrl)) {
            ToastUtils.showLong(R.string.download_input_not_empty);
        } else if (!AppUtils.isValidHost(info.pageUrl)) {
            ToastUtils.showLong(R.string.bad_url);
        } else if (VideoInfoRepository.hasVideo(true, info.pageUrl)) {
            ToastUtils.showLong(R.string.download_list_finish);
        } else if (VideoInfoRepository.hasVideo(false, info.pageUrl)) {
            ToastUtils.showLong(R.string.in_download_list);
        } else if (!AppConfig.ybOpen && (info.pageUrl.contains("youtube.com") || info.pageUrl.contains("youtu.be"))) {
            DialogBuilder builder = new DialogBuilder(this).setContentLayout(R.layout.copyright_youtube).applyWindowLayout();
            builder.setClickListener(R.id.tv_know, new DialogDismissListener(this, builder)).show();
        } else if (!NetworkUtils.isWifiConnected()) {
            DialogBuilder builder = new DialogBuilder(this).setContentLayout(R.layout.copyright_youtube2);
            ((TextView) builder.findView(R.id.tv_describe_dialog)).setText(R.string.judge_wifi_desc);
            builder.applyWindowLayout().setClickListener(R.id.tv_know, new DownloadClickListener(this, info, builder));
            builder.setClickListener(R.id.tv_cancel, new DialogCancelListener(this, builder)).show();
        } else if (SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1) != -1) {
            startDownloadFor(this, info);
        } else {
            DialogBuilder builder = new DialogBuilder(this).setContentLayout(R.layout.download_quality_dialog);
            ((RadioGroup) builder.findView(R.id.rg_type)).setOnCheckedChangeListener(new QualityRadioGroupListener(this));
            builder.applyWindowLayout().setClickListener(R.id.tv_ok, new PlayClickListener(this, info, builder)).show();
        }
    }

    public static void startDownloadFor(SearchActivity activity, VideoInfo info) {
        // SearchDownloadCallback receives the permission result together with the activity and the
        // info.
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .callback(new SearchDownloadCallback(activity, info)).request();
    }

    public void updateDownloadCount() {
        // Counts by loading every unfinished row, so the cost grows with the queue. A count of
        // zero hides the badge but still sets its text to 0.
        int count = VideoInfoRepository.findAllUnfinished().size();
        downloadCountView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        downloadCountView.setText(String.valueOf(count));
    }

    /** A download started from this screen has finished (count 1) or failed (count 2). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCount(DownloadRecord record) {
        // Records for other screens are ignored, and so is any record that arrives while the
        // activity is finishing.
        if (record.status != 2 || isFinishing()) {
            return;
        }
        updateDownloadCount();
        finishLayout.setVisibility(View.VISIBLE);
        // Count 1 shows the play button and the downloaded text; any other count is shown as a
        // failure.
        finishPlay.setVisibility(record.count == 1 ? View.VISIBLE : View.INVISIBLE);
        finishGuide.setText(record.count == 1 ? R.string.str_downloaded : R.string.text_download_error);
        finishTitle.setText(TextUtils.isEmpty(record.token) ? getString(R.string.network_error_str) : record.token);
        // Stored so that it can be read later through getDownloadId.
        downloadId = record.timestamp;
        // Slides the banner from base108dp below its place up to its place over 500 ms.
        ObjectAnimator.ofFloat(finishLayout, "translationY", getResources().getDimension(R.dimen.base108dp), 0).setDuration(500).start();
        // A second event restarts the 5 s timer instead of adding another, because the pending
        // post is removed first.
        finishLayout.removeCallbacks(hideTask);
        finishLayout.postDelayed(hideTask, 5000);
    }

    /** Turns "\\u0041" escapes into their characters. */
    public String decodeUnicodeEscapes(String text) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        return matcher.appendTail(out).toString();
    }

    /** Lays out the history words, newest first; an empty history hides its header. */
    public void showHistory() {
        // Rebuilds every view from scratch on each call, so it must run on the main thread after
        // any change to historyWords.
        hotWordsLayout.removeAllViews();
        for (String word : historyWords) {
            // The row layout is inflated only to take its TextView, which is detached from its
            // parent so it can be added to hotWordsLayout.
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_yb_screen, hotWordsLayout, false)
                    .findViewById(R.id.tv_yb_words);
            ((android.view.ViewGroup) view.getParent()).removeView(view);
            view.setText(word);
            // The listeners receive the view itself, not the word.
            view.setOnClickListener(new SearchHistoryClickListener(this, view));
            view.setOnLongClickListener(new SuggestionCopyLongClickListener(this, view));
            hotWordsLayout.addView(view);
        }
        int visibility = historyWords.isEmpty() ? View.INVISIBLE : View.VISIBLE;
        clearImage.setVisibility(visibility);
        searchText.setVisibility(visibility);
        hotWordsLayout.setVisibility(visibility);
    }

    public static void setHistoryEmpty(SearchActivity activity, boolean empty) {
        // true clears the history first; both cases then save and redraw. An empty list is stored
        // as the empty string, which onCreate reads back as no history.
        if (empty) activity.historyWords.clear();
        SPUtils.getInstance().put(historyKey, TextUtils.join("\n", activity.historyWords));
        activity.showHistory();
    }

    /**
     * Gives the button at index bold text and the item_quality_bg background, and resets the
     * others. An index outside the range, such as -1, resets them all.
     */
    public static void applyQualityStyleFor(SearchActivity activity, RadioGroup group, int index) {
        // Every child must be a RadioButton, or the cast throws.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.getPaint().setFakeBoldText(i == index);
            button.setBackgroundResource(i == index ? R.drawable.item_quality_bg : 0);
        }
    }

    /**
     * Static accessors; each one reads or writes a single field directly, with no checks.
     */
    public static EditText getUrlEditText(SearchActivity activity) {
        return activity.urlEditText;
    }

    public static TextView getRetryText(SearchActivity activity) {
        return activity.retryText;
    }

    public static LinearLayout getLoadingLayout(SearchActivity activity) {
        return activity.loadingLayout;
    }

    public static LinearLayout getNetworkErrorLayout(SearchActivity activity) {
        return activity.networkErrorLayout;
    }

    public static ImageView getDeleteImage(SearchActivity activity) {
        return activity.deleteImage;
    }

    public static ImageView getClearImage(SearchActivity activity) {
        return activity.clearImage;
    }

    public static TextView getSearchText(SearchActivity activity) {
        return activity.searchText;
    }

    public static FlowLayout getHotWordsLayout(SearchActivity activity) {
        return activity.hotWordsLayout;
    }

    public static RecyclerView getResultList(SearchActivity activity) {
        return activity.resultList;
    }

    public static SuggestionAdapter getResultAdapter(SearchActivity activity) {
        return activity.resultAdapter;
    }

    public static RelativeLayout getFinishLayout(SearchActivity activity) {
        return activity.finishLayout;
    }

    /**
     * Returns the live list, so a caller's changes affect the history until the next save.
     */
    public static List<String> getHistoryWords(SearchActivity activity) {
        return activity.historyWords;
    }

    public static long getDownloadId(SearchActivity activity) {
        return activity.downloadId;
    }

    public static int getSelectedQuality(SearchActivity activity) {
        return activity.selectedQuality;
    }

    /**
     * Stores the picker's choice; -1 remains the value for no choice.
     */
    public static void setSelectedQuality(SearchActivity activity, int quality) {
        activity.selectedQuality = quality;
    }

    public static void setSourceType(SearchActivity activity, String type) {
        activity.sourceType = type;
    }

    public static DetailFragment getDetailFragment(SearchActivity activity) {
        return activity.detailFragment;
    }

    public static void setDetailFragment(SearchActivity activity, DetailFragment fragment) {
        activity.detailFragment = fragment;
    }
}

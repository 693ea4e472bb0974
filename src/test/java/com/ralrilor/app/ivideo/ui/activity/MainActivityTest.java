/*
 * Robolectric tests of the main screen against the test server. They cover feed tabs and paging,
 * the collapsing title bar, refresh, error and retry, downloading a feed item through its dialogs,
 * refused links, shared and copied links opening the search, leaving with a double back, and
 * restarting downloads left running. opened() builds the activity and waits for the three feed
 * tabs. list() returns the first tab's RecyclerView. scrollToEnd drives the page listener by hand
 * and waits for loading to clear. Several tests change static AppConfig fields, and the tests that
 * start downloads end with DownloadManager2.stopAll.
 */
package com.ralrilor.app.ivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.TestServer;

import com.google.android.material.tabs.TabLayout;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.RecommendationListFragment;

import app.download.ui.MenuItemClickListener;
import app.download.ui.MoreClickListener;
import app.download.ui.VideoAdapter;
import app.video.download.DownloadManager2;
import app.video.model.dto.FeedItemInfo;
import app.video.support.VideoInfoRepository;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.ivideo.data.VideoInfo;
import app.ivideo.ui.listener.RecommendationPageListener;
import app.ivideo.ui.listener.RecommendationRefreshListener;
import app.settings.AppConfig;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    String url;

    @Before
    public void setUp() throws Exception {
        url = TestServer.start();
        TestServer.downloadTo(folder.getRoot());
    }

    static RecyclerView list(MainActivity activity) {
        // The first fragment from getFragments is the first feed tab, and its rcy_recommend list
        // holds the feed rows.
        RecommendationListFragment tab = (RecommendationListFragment) MainActivity.getFragments(activity).get(0);
        return tab.getView().findViewById(R.id.rcy_recommend);
    }

    static MainActivity opened() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.title_tab);
        // The tabs come from the feed response rather than appearing at setup, so await polls
        // until all three exist. The idle that follows lets the tab lists bind.
        TestServer.await(() -> tabs.getTabCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The list is laid out 20000 pixels tall so every loaded row is attached and the last is
     * visible. A fresh RecommendationPageListener then gets a small downward scroll followed by an
     * idle state, which triggers the next page request. The method returns once the tab's loading
     * flag clears.
     */
    static void scrollToEnd(RecyclerView list) throws Exception {
        // The fragment is found through the activity behind the list's context, so the list must
        // belong to a MainActivity.
        RecommendationListFragment tab = (RecommendationListFragment) ((MainActivity) list.getContext()).fragments.get(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        RecommendationPageListener pager = new RecommendationPageListener(tab);
        pager.onScrolled(list, 0, 10);
        pager.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        TestServer.await(() -> !tab.loading);
    }

    @Test
    public void tabsComeFromTheFeedAndATabLoadsMoreToItsEnd() throws Exception {
        MainActivity activity = opened();
        TabLayout tabs = activity.findViewById(R.id.title_tab);
        assertEquals("Sports", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        RecyclerView list = list(activity);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        assertEquals("Piano session 1", adapter.videos.get(0).title);
        assertEquals(5, adapter.videos.size());
        TestServer.assertOnScreen(list.getChildAt(0).findViewById(R.id.tv_recommend_title), list.getChildAt(0).findViewById(R.id.iv_recommend_download));
        // The first scroll adds the second page (5 to 9 rows). The second finds nothing more,
        // leaves the count at 9, and marks the tab as having reached its end.
        scrollToEnd(list);
        assertEquals(9, adapter.videos.size());
        scrollToEnd(list);
        assertEquals(9, adapter.videos.size());
        assertTrue(RecommendationListFragment.isReachedEnd((RecommendationListFragment) activity.fragments.get(0)));
    }

    @Test
    public void draggingATabsListUpCollapsesTheBarAndKeepsItsButtons() throws Exception {
        MainActivity activity = opened();
        // A 400-pixel upward drag on the first tab's list should slide the tab strip and the
        // search bar up and shrink the search field below 44dp. The slide buttons, search field
        // and download icon must still stay on screen.
        TestServer.dragUp(list(activity), 400);
        View search = activity.findViewById(R.id.edit_url);
        assertTrue(activity.findViewById(R.id.title_tab).getTranslationY() < 0);
        assertTrue(((View) search.getParent()).getTranslationY() < 0);
        assertTrue(search.getHeight() < activity.getResources().getDimensionPixelSize(R.dimen.base44dp));
        TestServer.assertOnScreen(activity.findViewById(R.id.ll_slide_button), search, activity.findViewById(R.id.iv_download_main));
    }

    @Test
    public void pullingDownWithNothingNewerLeavesTheRowsWhileAnotherTabPages() throws Exception {
        MainActivity activity = opened();
        RecommendationListFragment tab = (RecommendationListFragment) activity.fragments.get(0);
        RecommendationListFragment sports = (RecommendationListFragment) activity.fragments.get(1);
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipe_layout);
        // Refreshing is switched on by hand because onRefresh is called directly rather than
        // through a swipe. The later assertion checks that finishing the refresh switches it off.
        swipe.setRefreshing(true);
        // The Sports tab pages while the first tab refreshes, to check that the two requests keep
        // their results apart. The first tab keeps its five rows, and Sports grows to nine with
        // its own first title.
        new RecommendationPageListener(sports).onLoadMore(2);
        new RecommendationRefreshListener(tab).onRefresh();
        TestServer.await(() -> !tab.loading && !sports.loading);
        assertFalse(swipe.isRefreshing());
        assertEquals(5, tab.adapter.videos.size());
        assertEquals("Piano session 1", tab.adapter.videos.get(0).title);
        assertEquals(9, sports.adapter.videos.size());
        assertEquals("Football highlights 1", sports.adapter.videos.get(0).title);
    }

    @Test
    public void aFailedFeedShowsTheErrorAndRetryLoadsIt() throws Exception {
        // Nothing answers on localhost port 1, so the feed load fails and the error view appears.
        // The real url is restored before retry is tapped.
        AppConfig.feedUrl = "http://localhost:1";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.ll_network_error);
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);
        AppConfig.feedUrl = url;
        activity.findViewById(R.id.tv_retry).performClick();
        TabLayout tabs = activity.findViewById(R.id.title_tab);
        TestServer.await(() -> tabs.getTabCount() == 3);
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFeedItemsDownloadGoesThroughTheDialogsIntoTheList() throws Exception {
        // Storage permissions are granted and the stored quality choice is removed, so the
        // download passes the permission check and must go through the quality dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SPUtils.getInstance().remove(AppConfig.qualityTypeKey);
        MainActivity activity = opened();
        VideoAdapter adapter = (VideoAdapter) list(activity).getAdapter();
        FeedItemInfo item = adapter.videos.get(2);
        // Simulates choosing Download from the overflow menu of the third feed row.
        new MenuItemClickListener(new MoreClickListener(adapter, item)).onMenuItemClick(new RoboMenuItem(R.id.download));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog containing tv_cancel is treated as an intermediate prompt and confirmed with
        // tv_know, after which the latest dialog is the quality one.
        if (dialog.findViewById(R.id.tv_cancel) != null) {
            clickIn(dialog, R.id.tv_know);
            dialog = ShadowDialog.getLatestDialog();
        }
        ((RadioGroup) dialog.findViewById(R.id.rg_type)).check(R.id.rb3);
        clickIn(dialog, R.id.tv_ok);
        assertEquals(2, SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1));
        assertTrue(VideoInfoRepository.findByPath(item.video.url) != null);
        assertEquals("1", ((TextView) activity.findViewById(R.id.download_count)).getText().toString());
        // The download then has to finish (status 2) into the temporary folder.
        TestServer.await(() -> VideoInfoRepository.findByPath(item.video.url).status == 2);
        DownloadManager2.stopAll();
    }

    @Test
    public void aFeedItemWithABadLinkIsRefused() throws Exception {
        MainActivity activity = opened();
        VideoInfo video = new VideoInfo();
        video.pageUrl = "not a link";
        // A page url that is not a link must be refused before anything is stored, and no dialog
        // may be left showing.
        activity.handleDownloadClick(video);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VideoInfoRepository.hasVideo(false, "not a link"));
        assertEquals(0, VideoInfoRepository.findAllUnfinished().size());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharedTextOpensTheSearch() throws Exception {
        // Shared text opens the search with that text as words and type 2. A link found on the
        // clipboard on return uses type 1 instead, as the next test shows.
        Intent shared = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, url + "/watch/v1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shared).setup().get();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(url + "/watch/v1", search.getStringExtra("words"));
        assertEquals(2, search.getIntExtra("type", -1));
    }

    @Test
    public void aCopiedLinkOpensTheSearchOnReturn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The clip is set while the activity is paused, so the clipboard can only be read on
        // resume.
        controller.pause();
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url + "/watch/v2"));
        controller.resume();
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(url + "/watch/v2", search.getStringExtra("words"));
        assertEquals(1, search.getIntExtra("type", -1));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity activity = opened();
        // The same back event is sent twice with no looper time passing. The first leaves the
        // activity open, and the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    /**
     * Saves a running (status 1) record titled "Stored " plus the last path segment of the page
     * url, e.g. .../watch/v9 gives "Stored v9". mediaUrl may be null, leaving the page url to be
     * resolved.
     */
    static VideoInfo running(String pageUrl, String mediaUrl) {
        VideoInfo video = new VideoInfo();
        video.pageUrl = pageUrl;
        video.url = mediaUrl;
        video.title = "Stored " + pageUrl.substring(pageUrl.lastIndexOf('/') + 1);
        video.status = 1;
        VideoInfoRepository.saveVideo(video);
        return video;
    }

    @Test
    public void downloadsLeftRunningStartAgainWithTheAppAndBothEnd() throws Exception {
        VideoInfo resolved = running(url + "/watch/v9", url + "/media/v9.mp4");
        VideoInfo unresolved = running(url + "/watch/v10", null);
        opened();
        // Both records must reach status 2 once the app opens: one already has its media url, and
        // the other only has a page to resolve.
        TestServer.await(() -> VideoInfoRepository.findByPath(resolved.pageUrl).status == 2
                && VideoInfoRepository.findByPath(unresolved.pageUrl).status == 2);
        DownloadManager2.stopAll();
    }

    @Test
    public void aDownloadWhoseResolverCannotBeReachedShowsItsTitleInTheFailedBar() throws Exception {
        // With serverUrl on an unreachable port, the record with no media url cannot be resolved,
        // and the failed bar must show its stored title "Stored v3".
        AppConfig.serverUrl = "http://localhost:1";
        running(url + "/watch/v3", null);
        MainActivity activity = opened();
        TextView title = activity.findViewById(R.id.tv_main_video_title);
        TestServer.await(() -> "Stored v3".contentEquals(title.getText()));
    }
}

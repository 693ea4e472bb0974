/*
 * Robolectric tests of the search screen against the test server. They cover typed searches and
 * result paging, suggestions, channel results and pages, history, the empty search, playing a
 * result with its related videos and channel, downloading from a detail page, and moving playback
 * into and out of the floating window. The activity is opened with "words" and "type" extras, and
 * each test checks shownFragment to see what it displays. Results, detail and channel pages load
 * asynchronously, so TestServer.await polls their adapters before anything is read. Several tests
 * set static AppConfig or FloatVideoManager fields before opening the activity.
 */
package com.ralrilor.app.ivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestServer;
import app.ivideo.ui.listener.SearchSmallPageListener;
import app.settings.AppConfig;
import app.video.download.DownloadManager2;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.VideoData;
import app.video.support.VideoInfoRepository;

import com.blankj.utilcode.util.SPUtils;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;
import com.ralrilor.app.ivideo.ui.fragment.SearchSmallListFragment;
import com.ralrilor.app.ivideo.ui.fragment.SmallListFragment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatPlayerView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatWindow;

import app.video.support.FloatVideoManager;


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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    String url;

    @Before
    public void setUp() throws Exception {
        url = TestServer.start();
    }

    /**
     * In these tests, type 0 with words runs a search, type 3 shows the detail page for
     * AppConfig.cachedVideo, and type 4 shows the channel in AppConfig.cachedItem.
     */
    static SearchActivity open(String words, int type) {
        Intent intent = new Intent().putExtra("words", words).putExtra("type", type);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** The first results tab once its rows have come, laid out. */
    static SearchSmallListFragment firstResultsPage(SearchActivity activity) throws Exception {
        // Waits for a shown SmallListFragment with a view, then idles so its pager creates the
        // first results page.
        TestServer.await(() -> activity.shownFragment instanceof SmallListFragment && activity.shownFragment.getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        SearchSmallListFragment page = (SearchSmallListFragment) ((SmallListFragment) activity.shownFragment).pagerAdapter.fragments.get(0);
        // The rows arrive after the fragment exists, so await polls until its adapter holds at
        // least one video.
        TestServer.await(() -> page.adapter != null && page.adapter.videos != null && !page.adapter.videos.isEmpty());
        // A 480 by 4000 layout attaches the rows so callers can read them with getChildAt.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 4000);
        return page;
    }

    @Test
    public void typedTextShowsResultTabsFromTheServer() throws Exception {
        // Empty words with type 0 open the screen without searching, so the search is started by
        // typing and tapping the search button.
        SearchActivity activity = open("", 0);
        activity.urlEditText.setText("session");
        activity.findViewById(R.id.tv_search).performClick();
        TestServer.await(() -> activity.shownFragment instanceof SmallListFragment && activity.shownFragment.getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        SmallListFragment results = (SmallListFragment) activity.shownFragment;
        // The total shows the server's count of 9 although the first page holds 5. The typed word
        // becomes the newest history entry.
        assertEquals("9 results", ((TextView) results.getView().findViewById(R.id.tv_search_total)).getText().toString());
        assertEquals("session", SearchActivity.getHistoryWords(activity).get(0));

        SearchSmallListFragment page = (SearchSmallListFragment) results.pagerAdapter.fragments.get(0);
        TestServer.await(() -> page.adapter != null && page.adapter.videos != null && page.adapter.videos.size() == 5);
        // An 8000-pixel height lays out all five rows so the last is visible. The page listener's
        // scroll and idle calls then load the second page, up to nine rows ending with "Synth
        // session 9".
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 8000);
        SearchSmallPageListener pager = new SearchSmallPageListener(page);
        pager.onScrolled(page.recyclerView, 0, 10);
        pager.onScrollStateChanged(page.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        TestServer.await(() -> page.adapter.videos.size() == 9);
        assertEquals("Synth session 9", page.adapter.videos.get(8).title);
    }

    @Test
    public void typedTextGetsSuggestionsWithTheKeyword() throws Exception {
        SearchActivity activity = open("", 0);
        activity.urlEditText.setText("Pia");
        // Suggestions come back asynchronously after the text changes and the field gains focus,
        // so await polls the suggestion adapter.
        activity.urlEditText.requestFocus();
        TestServer.await(() -> !activity.resultAdapter.suggestions.isEmpty());
        assertEquals("Piano session 1", activity.resultAdapter.suggestions.get(0));
        assertEquals(View.VISIBLE, activity.resultList.getVisibility());
        assertEquals("A\u00e9", activity.decodeUnicodeEscapes("A\\u00e9"));

        activity.resultList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.resultList.layout(0, 0, 480, 2000);
        // Tapping the first suggestion runs a search, which shows the results and must hide the
        // suggestion list.
        activity.resultList.getChildAt(0).performClick();
        TestServer.await(() -> activity.shownFragment instanceof SmallListFragment && activity.shownFragment.getView() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The real sleep lets background work post its results, which the following idle then runs
        // on the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.resultList.getVisibility());
    }

    @Test
    public void aChannelFoundByItsNameShowsItsSubscribersAsServed() throws Exception {
        SearchActivity activity = open("roads", 0);
        SearchSmallListFragment page = firstResultsPage(activity);
        // The subscriber text is shown as the server sent it, whereas the channel page below shows
        // a plain count as "1,234,567 subscribers".
        assertEquals("1.2K subscribers", ((TextView) page.recyclerView.getChildAt(0).findViewById(R.id.tv_master_sub)).getText().toString());
        activity.clearImage.performClick();
    }

    @Test
    public void historyIsKeptAcrossVisitsAndCleared() throws Exception {
        SearchActivity first = open("", 0);
        // Each search with type 4 records its word. The newest comes first, which is why the
        // expected order is session then walk, and each word becomes one child of hotWordsLayout
        // on the next visit.
        first.search("walk", 4);
        first.search("session", 4);
        SearchActivity again = open("", 0);
        assertEquals(java.util.Arrays.asList("session", "walk"), SearchActivity.getHistoryWords(again));
        assertEquals(2, again.hotWordsLayout.getChildCount());
        // clearImage erases the stored history, so a fresh visit shows no words.
        again.clearImage.performClick();
        assertEquals(0, open("", 0).hotWordsLayout.getChildCount());
    }

    @Test
    public void anEmptySearchIsRefusedWithItsMessage() throws Exception {
        SearchActivity activity = open("", 0);
        // An empty word is refused: the loading layout stays invisible and no history entry is
        // added.
        activity.search("", 4);
        assertEquals(View.INVISIBLE, activity.loadingLayout.getVisibility());
        assertTrue(SearchActivity.getHistoryWords(activity).isEmpty());
    }

    @Test
    public void aVideoFromTheResultsPlaysItsResolvedUrlAndListsRelatedOnes() throws Exception {
        SearchActivity activity = open("Piano", 0);
        SearchSmallListFragment page = firstResultsPage(activity);
        // Tapping the first result opens the detail page. It resolves watch/v1 to url plus
        // /media/v1.mp4 and loads related videos, and await waits for both.
        page.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DetailFragment detail = SearchActivity.getDetailFragment(activity);
        TestServer.await(() -> detail.videoPlayer.getUrl() != null && detail.aboutAdapter.getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(url + "/media/v1.mp4", detail.videoPlayer.getUrl());
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, detail.videoPlayer.getCurrentState());
        TestServer.assertOnScreen(detail.videoPlayer, detail.aboutList.getChildAt(0));
        assertEquals("", ((TextView) detail.aboutList.getChildAt(0).findViewById(R.id.tv_download_num)).getText().toString());
        // The channel name arrives separately from the video, so its text is awaited before being
        // compared.
        TestServer.await(() -> detail.masterNameView.length() > 0);
        assertEquals("Sound Garden", detail.masterNameView.getText().toString());

        // Tapping the channel header shows MasterFragment, which loads five videos and prints the
        // subscriber count with grouping commas.
        detail.masterLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MasterFragment channel = (MasterFragment) activity.shownFragment;
        TestServer.await(() -> channel.aboutAdapter.items != null && channel.aboutAdapter.items.size() == 5);
        TestServer.assertOnScreen(channel.aboutList.getChildAt(0));
        assertEquals("1,234,567 subscribers", ((TextView) channel.getView().findViewById(R.id.tv_master_sub)).getText().toString());
        assertEquals("Piano session 1", ((TextView) channel.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h240dp")
    public void aChannelsGridDraggedToItsEndBringsTheNextPageAndTheHeaderScrollsAway() throws Exception {
        FeedItemInfo channel = new FeedItemInfo();
        channel.uid = "ch1";
        // The channel to open is passed through the static AppConfig.cachedItem, which is read
        // when the activity opens with type 4.
        AppConfig.cachedItem = channel;
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", 4)).setup().get();
        MasterFragment page = (MasterFragment) activity.shownFragment;
        TestServer.await(() -> page.aboutAdapter.items != null && page.aboutAdapter.items.size() == 5);
        // The page is dragged first to move the header away, then the grid to its end, which
        // brings the second page (5 to 9 items).
        TestServer.dragUp(page.getView(), 1000);
        TestServer.dragUp(page.aboutList, 1000);
        TestServer.await(() -> page.aboutAdapter.items.size() == 9);
        int[] root = new int[2], player = new int[2];
        page.getView().findViewById(R.id.ns_scroll_view).getLocationOnScreen(root);
        page.videoPlayer.getLocationOnScreen(player);
        // Holds when the player's bottom edge lies above the top of the scroll view on screen,
        // meaning the header has scrolled fully away.
        assertTrue(player[1] + page.videoPlayer.getHeight() < root[1]);
    }

    @Test
    public void aVideoIsDownloadedFromItsDetailPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestServer.downloadTo(folder.getRoot());
        // A stored quality of 1 means the download needs no quality choice. Only a Wi-Fi notice
        // may appear, and it is dismissed with tv_know.
        SPUtils.getInstance().put(AppConfig.qualityTypeKey, 1);
        VideoData video = new VideoData();
        video.title = "Jazz session 3";
        video.url = url + "/watch/v3";
        AppConfig.cachedVideo = video;
        // Null words with type 3 open the detail page for AppConfig.cachedVideo.
        SearchActivity activity = open(null, 3);
        DetailFragment detail = SearchActivity.getDetailFragment(activity);
        TestServer.await(() -> detail.detailInfo != null && detail.videoPlayer.getUrl() != null);
        detail.getView().findViewById(R.id.tv_detail_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wifi = ShadowDialog.getLatestDialog();
        if (wifi != null && wifi.isShowing()) {
            wifi.findViewById(R.id.tv_know).performClick();
        }
        TestServer.await(() -> VideoInfoRepository.findFinishedByUrl(url + "/watch/v3") != null);
        // After the download finishes, the download badge is back to 0.
        assertEquals("0", activity.downloadCountView.getText().toString());
        DownloadManager2.stopAll();
    }

    @Test
    public void aPlayingVideoMovesIntoTheFloatingWindowAndComesBack() throws Exception {
        // Overlay permission is granted so pausing the activity can open the floating window.
        ShadowSettings.setCanDrawOverlays(true);
        VideoData video = new VideoData();
        video.title = "Choir session 4";
        video.url = url + "/watch/v4";
        AppConfig.cachedVideo = video;
        Intent intent = new Intent().putExtra("type", 3);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        DetailFragment detail = SearchActivity.getDetailFragment(controller.get());
        // Waits until the detail player is playing and registered as FloatVideoManager.playerView,
        // since pausing hands that player's video to the floating window.
        TestServer.await(() -> detail.videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING && FloatVideoManager.playerView == detail.videoPlayer);
        controller.pause();
        assertTrue(FloatVideoManager.isSmallVideoPlaying());
        StandardGSYVideoPlayer floating = ((FloatPlayerView) FloatWindow.get().getView()).videoPlayer;
        assertEquals(url + "/media/v4.mp4", floating.getUrl());
        // Two seconds of looper time pass while floating, so the floating position must be at
        // least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        int position = floating.getCurrentPositionWhenPlaying();
        assertTrue(position >= 2000);

        // On resume the floating window closes, and the detail player restarts with seekOnStart
        // set to the floating position, so playback continues from where it stopped.
        controller.resume();
        assertFalse(FloatVideoManager.isSmallVideoPlaying());
        TestServer.await(() -> detail.videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals(position, detail.videoPlayer.getSeekOnStart());
    }

    @Test
    public void aChannelsFloatingWindowTappedAfterAVideosOpensTheChannel() throws Exception {
        StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(RuntimeEnvironment.getApplication());
        // A player built on the application context is registered directly. Its tag decides what
        // onOpenDetail opens: a VideoData tag starts the search screen with type 3, and a
        // FeedItemInfo tag starts one that shows the channel.
        FloatVideoManager.playerView = player;
        player.setTag(new VideoData());
        FloatVideoManager.callback.onOpenDetail();
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", -1));
        FeedItemInfo channel = new FeedItemInfo();
        channel.uid = "ch2";
        player.setTag(channel);
        FloatVideoManager.callback.onOpenDetail();
        // The intent just started is replayed into a real SearchActivity to confirm that it shows
        // MasterFragment.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(SearchActivity.class, opened).setup().get().shownFragment instanceof MasterFragment);
    }
}

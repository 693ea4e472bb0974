/*
 * Robolectric tests that seed download records in the repository, open the download screen, and
 * check three things: the downloading list follows progress events, the finished list keeps only
 * entries whose file exists, and the player opens local files and HLS playlists. setUp starts the
 * test server and points downloads at a temporary folder. The video helper saves each record
 * before the activity is built, so the record is stored by the time the lists load. Idling the
 * main looper between steps runs posted work, such as binding list rows, before the assertions
 * read the views.
 */
package com.ralrilor.app.ivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestServer;
import app.ui.listener.VideoPlayerStateListener;
import app.model.DownloadCounters;
import app.video.support.VideoInfoRepository;

import com.ifun.player.video.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.DownloadedFragment;
import com.ralrilor.app.ivideo.ui.fragment.DownloadingFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DownloadActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    String url;

    @Before
    public void setUp() throws Exception {
        // The server is started again before every test. downloadTo sends downloaded files into
        // the rule's folder, and JUnit deletes that folder after each test.
        url = TestServer.start();
        TestServer.downloadTo(folder.getRoot());
    }

    static VideoInfo video(String title, int status, int progress, String path) {
        VideoInfo video = new VideoInfo();
        video.title = title;
        video.pageUrl = "http://localhost/watch/" + title;
        video.status = status;
        video.progress = progress;
        video.totalSize = 2048;
        video.createTime = System.currentTimeMillis();
        video.path = path;
        VideoInfoRepository.saveVideo(video);
        return video;
    }

    /**
     * Forces a measure and layout pass at 480 by 4000 pixels so the RecyclerView attaches its
     * bound rows, which getChildAt can then return.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void aDownloadingVideoShowsItsProgressAndFollowsEvents() throws Exception {
        VideoInfo video = video("Running", 1, 40, null);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so the fragments' adapters bind
        // before the first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadingFragment downloading = activity.downloadingFragment;
        RecyclerView list = downloading.getView().findViewById(R.id.rl_list_content);
        TestServer.assertOnScreen(list.getChildAt(0).findViewById(R.id.tv_video_name), list.getChildAt(0).findViewById(R.id.download_more));
        View row = list.getChildAt(0);
        assertEquals("Running", ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString());
        assertEquals(40, ((ProgressBar) row.findViewById(R.id.pb_progress)).getProgress());

        // Progress is changed only in storage. The list can show 75 only if it rereads the record
        // after the event posted below.
        video.progress = 75;
        VideoInfoRepository.updateVideo(video);
        DownloadCounters event = new DownloadCounters();
        event.count = 2;
        event.totalBytes = video.id;
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is laid out again after idling so the rebound row, not a stale child still
        // showing 40, is the one read.
        assertEquals(75, ((ProgressBar) laidOut(list).getChildAt(0).findViewById(R.id.pb_progress)).getProgress());
    }

    @Test
    public void finishedVideosAreListedAndPlayedFromTheirFiles() throws Exception {
        // This file exists but is empty. The "Gone" record points at a path that was never
        // created, so only "Done" is expected in the finished adapter.
        File file = folder.newFile("done+1.mp4");
        VideoInfo done = video("Done", 2, 100, file.getPath());
        video("Gone", 2, 100, new File(folder.getRoot(), "missing.mp4").getPath());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadedFragment downloaded = activity.downloadedFragment;
        assertEquals(1, downloaded.downloadAdapter.videos.size());
        // Holds only when countByStatus(2) returns exactly 1, even though two finished records
        // were saved.
        assertEquals(0, VideoInfoRepository.countByStatus(2) - 1);

        RecyclerView list = laidOut(downloaded.getView().findViewById(R.id.rl_list_content));
        // A tap on the row must both start the player with the record id as key_video_id and mark
        // the stored record as played.
        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(done.id, play.getLongExtra("key_video_id", -1));
        assertTrue(VideoInfoRepository.findFinishedByUrl(done.pageUrl).isPlayed);

        // The started intent is replayed into a real VideoPlayActivity to check that the player
        // gets the file's URI form of the stored path.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(file.toURI().toString(), player.player.getUrl());
        // One second of looper time is given so the player can reach the playing state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.player.getCurrentState());
        // callBack is private in StandardGSYVideoPlayer, so reflection reads it to confirm the
        // activity installed a VideoPlayerStateListener.
        Field callBack = StandardGSYVideoPlayer.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        assertTrue(callBack.get(player.player) instanceof VideoPlayerStateListener);
    }

    @Test
    public void anHlsDownloadPlaysFromItsLocalPlaylist() throws Exception {
        File dir = folder.newFolder("hls");
        // A minimal playlist holding only its header line. For an HLS record, path names the
        // directory, and the player is expected to open index.m3u8 inside it.
        Files.write(new File(dir, "index.m3u8").toPath(), "#EXTM3U\n".getBytes());
        VideoInfo hls = video("Stream", 2, 100, dir.getPath());
        // isM3u8 is set after the first save, so updateVideo must store it before the player looks
        // the record up by id.
        hls.isM3u8 = true;
        VideoInfoRepository.updateVideo(hls);
        Intent play = new Intent().putExtra("key_video_id", hls.id);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(new File(dir, "index.m3u8").toURI().toString().replace("file:/", "file:///"), player.player.getUrl());
        // The activity staying open shows it found both the record and its playlist.
        assertFalse(player.isFinishing());
    }
}

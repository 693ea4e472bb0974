/*
 * Checks the rows of DownloadActivity's downloading list against records saved in the repository.
 * It covers stopping and restarting a row by its start control, rebinding a row before an event
 * about its old video, and deleting a row through its menu. Each test saves its records before
 * building the activity, so the list loads them, and reads rows back through firstRow.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.TestServer;
import app.model.DownloadCounters;
import app.video.download.DownloadManager2;
import app.video.support.VideoInfoRepository;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.DownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    String url;

    @Before
    public void setUp() throws Exception {
        url = TestServer.start();
        TestServer.downloadTo(folder.getRoot());
    }

    @After
    public void tearDown() {
        // Stops every download so none keeps writing after the test.
        DownloadManager2.stopAll();
    }

    /**
     * Saves a record with status 1, the state these tests treat as running. It is titled by the
     * id, has its page and media URLs on the server, and its path may be null.
     */
    VideoInfo running(String id, String path) {
        VideoInfo video = new VideoInfo();
        video.title = id;
        video.pageUrl = url + "/watch/" + id;
        video.url = url + "/media/" + id + ".mp4";
        video.status = 1;
        video.path = path;
        VideoInfoRepository.saveVideo(video);
        return video;
    }

    static DownloadAdapter.DownloadHolder firstRow(DownloadActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.downloadingFragment.getView().findViewById(R.id.rl_list_content);
        // The list is measured and laid out at a fixed 480 by 4000 so that RecyclerView creates
        // its row views. The holder is read afresh on each call because rows may be rebound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return (DownloadAdapter.DownloadHolder) list.getChildViewHolder(list.getChildAt(0));
    }

    @Test
    public void aRowStopsAndStartsAgainUntilItIsDone() throws Exception {
        VideoInfo video = running("v6", null);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        firstRow(activity).startLayout.performClick();
        // The first click stops the download, and status 3 is already stored when the click
        // returns.
        assertEquals(3, VideoInfoRepository.findByPath(video.pageUrl).status);
        firstRow(activity).startLayout.performClick();
        TestServer.await(() -> VideoInfoRepository.findByPath(video.pageUrl).status == 2);
        // The second click restarts it. Once status reaches 2, the finished row leaves this list.
        TestServer.await(() -> activity.downloadingFragment.adapter.getItemCount() == 0);
    }

    @Test
    public void anEventForARowsFormerVideoLeavesItWithItsNewVideo() throws Exception {
        for (String id : new String[]{"v8", "v9"}) {
            VideoInfo video = running(id, null);
            video.status = 3;
            VideoInfoRepository.updateVideo(video);
        }
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadAdapter adapter = activity.downloadingFragment.adapter;
        DownloadAdapter.DownloadHolder row = firstRow(activity);
        // The first row is rebound to the second record. The event's totalBytes carries the first
        // record's id, so it names a video the row no longer shows.
        adapter.onBindViewHolder(row, 1);
        DownloadCounters event = new DownloadCounters();
        event.count = 2;
        event.totalBytes = adapter.videos.get(0).id;
        adapter.onEvent(event);
        assertEquals(adapter.videos.get(1).id, row.video.id);
    }

    @Test
    public void deletingARowRemovesItsRecordAndFile() throws Exception {
        File file = folder.newFile("part.mp4");
        VideoInfo video = running("v7", file.getPath());
        video.status = 3;
        VideoInfoRepository.updateVideo(video);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Deleting goes through the row's more-menu listener at position 0, given a menu item with
        // the delete id. Idling afterwards runs the work that click posted.
        new DeleteMenuItemListener(new MoreMenuClickListener(firstRow(activity), 0)).onMenuItemClick(new RoboMenuItem(R.id.download_delete));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(VideoInfoRepository.findByPath(video.pageUrl));
        assertFalse(file.exists());
        assertEquals(0, activity.downloadingFragment.adapter.getItemCount());
    }
}

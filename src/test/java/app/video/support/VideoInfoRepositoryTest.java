/*
 * Checks VideoInfoRepository's queries on three records, one done (2), one running (1) and one
 * waiting (0), then how they change after a status update and a delete.
 */
package app.video.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrilor.app.ivideo.data.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoRepositoryTest {

    static VideoInfo video(String pageUrl, int status, long createTime) {
        VideoInfo v = new VideoInfo();
        v.pageUrl = pageUrl;
        v.status = status;
        v.createTime = createTime;
        // Only the running record is marked isM3u8, so it can be told apart in the unfinished
        // list.
        v.isM3u8 = status == 1;
        VideoInfoRepository.saveVideo(v);
        return v;
    }

    @Test
    public void savedVideosAreFoundByStatusPageAndPath() {
        VideoInfo done = video("http://p/1", 2, 30);
        VideoInfo running = video("http://p/2", 1, 20);
        VideoInfo waiting = video("http://p/3", 0, 10);
        assertTrue(done.id > 0 && running.id != done.id);
        // Saving assigns a positive id and, since no title was set, a default name ending in _0.
        assertEquals("iFun_video_default_name_0", done.title);

        assertEquals(1, VideoInfoRepository.countByStatus(1));
        assertTrue(VideoInfoRepository.hasVideo(true, "http://p/1"));
        // hasVideo(true, ...) matches finished records and hasVideo(false, ...) matches unfinished
        // ones, as the done and running records show.
        assertFalse(VideoInfoRepository.hasVideo(false, "http://p/1"));
        assertTrue(VideoInfoRepository.hasVideo(false, "http://p/2"));
        assertEquals(done.id, VideoInfoRepository.findFinishedByUrl("http://p/1").id);
        assertNull(VideoInfoRepository.findFinishedByUrl("http://p/2"));

        List<VideoInfo> unfinished = VideoInfoRepository.findAllUnfinished();
        assertEquals(2, unfinished.size());
        // The unfinished list holds the waiting and running records, with the waiting one first.
        assertEquals(waiting.id, unfinished.get(0).id);
        assertTrue(unfinished.get(1).isM3u8);

        VideoInfoRepository.updateStatus(running, 2);
        assertEquals(0, VideoInfoRepository.countByStatus(1));
        VideoInfo found = VideoInfoRepository.findByPath("http://p/2");
        assertEquals(2, found.status);
        // findByPath looks up by page URL here, and url stays null because it was never set.
        assertNull(found.url);

        VideoInfoRepository.deleteVideo(found);
        assertNull(VideoInfoRepository.findByPath("http://p/2"));
        assertEquals(1, VideoInfoRepository.findAllUnfinished().size());
    }
}

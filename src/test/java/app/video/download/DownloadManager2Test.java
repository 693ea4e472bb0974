/*
 * Runs DownloadManager2 end to end against the server, with downloads going to a temporary folder.
 * It covers resolving a page to a file, decrypting an encrypted HLS stream, waiting for a free
 * slot, failing after retries and restarting a stopped download. Each test saves a record, starts
 * it, then polls the stored status until it reaches 2 (done) or 4 (failed).
 */
package app.video.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.TestServer;
import app.common.AppUtils;
import app.settings.AppConfig;
import app.video.support.VideoInfoRepository;

import com.ralrilor.app.ivideo.data.VideoInfo;

import video.download.hls.HlsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

import server.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    String url;

    @Before
    public void setUp() throws Exception {
        url = TestServer.start();
        TestServer.downloadTo(folder.getRoot());
        // Three download slots by default; one test lowers this to 1.
        AppConfig.maxNum = 3;
    }

    @After
    public void tearDown() {
        DownloadManager2.stopAll();
    }

    /**
     * Only the page URL is set, so the media URL and title have to come from resolving the page.
     */
    static VideoInfo saved(String pageUrl) {
        VideoInfo video = new VideoInfo();
        video.pageUrl = pageUrl;
        video.status = 0;
        VideoInfoRepository.saveVideo(video);
        return video;
    }

    static VideoInfo stored(VideoInfo video) {
        // Polls read the stored record by id, not the test's own object.
        return VideoInfoRepository.boxStore.boxFor(VideoInfo.class).get(video.id);
    }

    @Test
    public void resolvedPageDownloadsToDoneWithTheServedBytes() throws Exception {
        VideoInfo video = saved(url + "/watch/v1");
        DownloadManager2.startIfSlotFree(video);
        TestServer.await(() -> stored(video).status == 2);
        VideoInfo done = stored(video);
        assertEquals("Piano session 1", done.title);
        // The file must equal the bytes FeedServer.plain gives for v1 at that length, and
        // finishTime must be set.
        assertArrayEquals(FeedServer.plain("v1", 0, 64 * 1024 + 77 * 100), Files.readAllBytes(new File(done.path).toPath()));
        assertTrue(done.finishTime > 0);
    }

    /** v11 comes through a master playlist, its segments without ".ts" and half of them root-relative. */
    @Test
    public void encryptedHlsStreamIsDecryptedIntoThePlaylistsSegments() throws Exception {
        for (String id : new String[]{"v2", "v11"}) {
            VideoInfo video = saved(url + "/watch/" + id);
            DownloadManager2.startIfSlotFree(video);
            TestServer.await(() -> stored(video).status == 2);
            VideoInfo done = stored(video);
            assertTrue(done.isM3u8 && done.isEncrypted);
            assertEquals(4, done.totalTsCnt);
            // The HLS task is kept in HlsUtils.tasks under the MD5 hex of the media URL.
            assertTrue(HlsUtils.tasks.containsKey(AppUtils.md5Hex(done.url)));
            String index = new String(Files.readAllBytes(new File(done.path, "index.m3u8").toPath()));
            for (int n = 0; n < 4; n++) {
                // Each segment name must stand alone on a line of the rewritten index. Its file
                // must hold the plain bytes for segment n + 1: for n = 2, that is plain(id, 3,
                // 5000).
                assertTrue(index.contains("\nseg" + n + "\n"));
                assertArrayEquals(FeedServer.plain(id, n + 1, 4000 + 500 * n), Files.readAllBytes(new File(done.path, "seg" + n).toPath()));
            }
        }
    }

    @Test
    public void aSecondVideoWaitsForTheOnlySlot() throws Exception {
        AppConfig.maxNum = 1;
        VideoInfo first = saved(url + "/watch/v3");
        VideoInfo second = saved(url + "/watch/v4");
        DownloadManager2.startIfSlotFree(first);
        DownloadManager2.startIfSlotFree(second);
        // With one slot, the second record still has status 0 right after its start call, and both
        // are done in the end.
        assertEquals(0, stored(second).status);
        TestServer.await(() -> stored(first).status == 2 && stored(second).status == 2);
    }

    @Test
    public void aMissingFileFailsAfterItsRetries() throws Exception {
        VideoInfo video = saved(url + "/watch/v12");
        DownloadManager2.startIfSlotFree(video);
        TestServer.await(() -> stored(video).status == 4);
        // The page still resolves to its media URL before the download fails. The second record is
        // given an HLS URL and goes straight to startDownload, without resolving.
        assertTrue(stored(video).url.endsWith("/media/v12.mp4"));

        VideoInfo stream = saved(url + "/watch/v12");
        stream.url = url + "/hls/v12/index.m3u8";
        DownloadManager2.startDownload(stream);
        TestServer.await(() -> stored(stream).status == 4);
    }

    @Test
    public void aStoppedDownloadStartsAgainAndFinishes() throws Exception {
        VideoInfo video = saved(url + "/watch/v5");
        video.url = url + "/media/v5.mp4";
        DownloadManager2.startDownload(video);
        DownloadManager2.cancelDownload(video);
        // Cancelling sets status 3 at once. startOrResolve then gets the stored record, which
        // already has a url, and the finished file holds every byte.
        assertEquals(3, stored(video).status);
        DownloadManager2.startOrResolve(stored(video));
        TestServer.await(() -> stored(video).status == 2);
        assertArrayEquals(FeedServer.plain("v5", 0, 64 * 1024 + 145 * 100), Files.readAllBytes(new File(stored(video).path).toPath()));
    }
}

package video.download.hls;

import app.video.download.DownloadCallback;
import com.blankj.utilcode.util.FileUtils;
import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.ParseException;
import com.iheartradio.m3u8.ParsingMode;
import com.iheartradio.m3u8.PlaylistException;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.PlaylistWriter;
import com.iheartradio.m3u8.data.EncryptionData;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;
import video.download.hls.util.IvUtils;
import video.download.hls.util.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one playlist, writes a local index.m3u8 and queues its segments. Every failure path
 * calls markFailed on the listener, which must be a DownloadCallback when not null.
 */
public final class PlaylistDownloadTask extends TaskRunner.Task {
    public final String url;
    public final TaskHolder listener;
    public final String outputDir;
    public final int queueIndex;

    public PlaylistDownloadTask(String url, TaskHolder listener, String outputDir, int queueIndex) {
        this.url = url;
        this.listener = listener;
        this.outputDir = outputDir;
        this.queueIndex = queueIndex;
    }

    @Override
    public Object call() {
        // A null stream means the request failed or returned a non-success status.
        try (InputStream in = HlsUtils.openStream(url)) {
            if (in != null) {
                Format format = Format.EXT_M3U;
                Encoding encoding = Encoding.UTF_8;
                Playlist playlist = new PlaylistParser(in, format, encoding, ParsingMode.STRICT).parse();
                if (playlist.hasMasterPlaylist()) {
                    // master play list
                    String variantUri = playlist.getMasterPlaylist().getPlaylists().get(0).getUri();
                    // Only the first variant is followed. It is resolved against the playlist as
                    // segments are and handled by a new task with the same output folder and start
                    // index.
                    HlsUtils.parsePlaylist(HlsUtils.resolveUrl(url, variantUri), outputDir, listener, queueIndex);
                    return null;
                }
                boolean encrypted = false;
                String iv = null;
                // media play list
                List<TrackData> mediaSegments = playlist.getMediaPlaylist().getTracks();
                // Key and IV come from the first segment only, so every segment is taken to share
                // them.
                TrackData mediaSegment = mediaSegments.isEmpty() ? null : mediaSegments.get(0);

                EncryptionData encryptionKey = mediaSegment == null ? null : mediaSegment.getEncryptionData();
                if (encryptionKey != null) {
                    encrypted = HlsUtils.isAes128(encryptionKey.getMethod().getValue());
                    iv = IvUtils.normalize(encryptionKey.getInitializationVector());
                    if (encrypted) {
                        // The key file is fetched before any segment is queued, so it is on disk
                        // when decryption needs it.
                        HlsUtils.ensureKey(outputDir, encryptionKey.getUri());
                    }
                }

                List<String> downloadUrls = new ArrayList<>();
                List<TrackData> localSegments = new ArrayList<>();
                if (mediaSegments != null && !mediaSegments.isEmpty()) {
                    for (int i = 0, size = mediaSegments.size(); i < size; i++) {
                        TrackData segment = mediaSegments.get(i);
                        String segmentPath = segment.getUri();
                        // The remote URL is resolved against the playlist; the local copy names the
                        // segment by its file name.
                        downloadUrls.add(HlsUtils.resolveUrl(url, segmentPath));
                        localSegments.add(segment.buildUpon().withUri(HlsUtils.fileNameFromTs(segmentPath, false)).build());
                    }

                    // update local uri path
                    FileUtils.createOrExistsDir(outputDir);
                    playlist = playlist.buildUpon().withMediaPlaylist(playlist.getMediaPlaylist().buildUpon().withTracks(localSegments).build()).build();
                    // The rewritten playlist points at local names, so the saved copy plays from
                    // this folder.
                    // The local index is written, validated, and closed before any segment download
                    // is started.
                    try (FileOutputStream iout = new FileOutputStream(outputDir + File.separator + "index.m3u8")) {
                        new PlaylistWriter(iout, format, encoding).write(playlist);
                    }
                    // start download all items, kept under the video's URL, where a stop looks
                    // for them even when this is a master playlist's variant
                    HlsUtils.startDownload(listener == null ? url : ((DownloadCallback) listener).info.url, downloadUrls, outputDir, listener, queueIndex, localSegments.get(0).getUri(), encrypted, iv);
                } else {
                    // fire error
                    if (listener != null) {
                        ((DownloadCallback) listener).markFailed();
                    }
                }
            } else {
                if (listener != null) {
                    ((DownloadCallback) listener).markFailed();
                }
            }
        } catch (IOException e) {
            // fire error
            if (listener != null) {
                ((DownloadCallback) listener).markFailed();
            }
        } catch (ParseException e) {
            if (listener != null) {
                ((DownloadCallback) listener).markFailed();
            }
        } catch (PlaylistException e) {
            if (listener != null) {
                ((DownloadCallback) listener).markFailed();
            }
        }
        return null;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFail(Throwable t) {
    }
}

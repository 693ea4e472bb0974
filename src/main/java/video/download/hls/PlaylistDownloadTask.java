package video.download.hls;

import app.video.download.DownloadCallback;
import c.g.a.a.b.a.B;
import c.g.a.a.b.a.Bb;
import c.g.a.a.b.a.Db;
import c.g.a.a.b.a.Gb;
import c.g.a.a.b.a.a.A;
import c.g.a.a.b.a.a.q;
import c.g.a.a.b.a.r;
import c.g.a.a.b.a.s;
import c.g.a.a.b.a.t;
import c.g.a.a.b.a.vb;
import c.g.a.a.b.a.x;
import c.g.a.a.b.a.z;
import c.g.a.a.b.a.zb;
import common.util.FileUtils;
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
        try {
            // A null stream means the request failed or returned a non-success status.
            InputStream in = HlsUtils.openStream(url);
            if (in != null) {
                t format = t.EXT_M3U;
                c.g.a.a.b.a.f_2 encoding = c.g.a.a.b.a.f_2.UTF_8;
                zb parsingMode = zb.a;
                if (format == null) {
                    throw new IllegalArgumentException("format is null");
                }
                if (encoding == null) {
                    throw new IllegalArgumentException("encoding is null");
                }
                if (parsingMode == null && format != t.M3U) {
                    throw new IllegalArgumentException("parsingMode is null");
                }
                int ordinal = format.ordinal();
                x playlistParser;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new RuntimeException("unsupported format detected, this should be impossible: "
                                + format);
                    }
                    playlistParser = new r(in, encoding, parsingMode);
                } else {
                    playlistParser = new z(in, encoding);
                }
                q playlist = playlistParser.parse();
                if (playlist.a()) {
                    // master play list
                    String variantUri = playlist.a.a.get(0).a;
                    // Only the first variant is followed. It is resolved against the playlist's
                    // folder and handled by a new task with the same output folder and start
                    // index.
                    HlsUtils.parsePlaylist(HlsUtils.baseUrl(url) + variantUri, outputDir, listener, queueIndex);
                    return null;
                }

                boolean encrypted = false;
                String iv = null;
                // media play list
                List<A> mediaSegments = playlist.b.a;
                // Key and IV come from the first segment only, so every segment is taken to share
                // them.
                A mediaSegment = mediaSegments.get(0);

                c.g.a.a.b.a.a.c_2 encryptionKey = mediaSegment.c_4;
                if (encryptionKey != null) {
                    encrypted = HlsUtils.isAes128(encryptionKey.a.f);
                    iv = IvUtils.normalize(encryptionKey.c);
                    if (encrypted) {
                        // The key file is fetched before any segment is queued, so it is on disk
                        // when decryption needs it.
                        HlsUtils.ensureKey(outputDir, encryptionKey.b);
                    }
                }

                List<String> downloadUrls = new ArrayList<>();
                if (mediaSegments != null && !mediaSegments.isEmpty()) {
                    for (int i = 0, size = mediaSegments.size(); i < size; i++) {
                        A segment = mediaSegments.get(i);
                        String segmentPath = segment.a;
                        // Resolve against the remote playlist first, because the next line
                        // overwrites the segment path with a local name.
                        downloadUrls.add(HlsUtils.resolveUrl(url, segmentPath));

                        mediaSegments.get(i).a = HlsUtils.fileNameFromTs(segmentPath, false);
                    }

                    // update local uri path
                    FileUtils.ensureDirectory(outputDir);
                    // The rewritten playlist points at local names, so the saved copy plays from
                    // this folder.
                    FileOutputStream iout = new FileOutputStream(
                            outputDir + File.separator + "index.m3u8");
                    if (format == null) {
                        throw new IllegalArgumentException("format is null");
                    }
                    if (encoding == null) {
                        throw new IllegalArgumentException("encoding is null");
                    }
                    boolean writeByteOrderMark = encoding.f;
                    int writerOrdinal = format.ordinal();
                    Gb playlistWriter;
                    if (writerOrdinal != 0) {
                        if (writerOrdinal != 1) {
                            throw new RuntimeException("unsupported format detected, this should be impossible: "
                                    + format);
                        }
                        playlistWriter = new s(iout, encoding);
                    } else {
                        playlistWriter = new B(iout, encoding);
                    }
                    // Validation runs after the paths are rewritten, so it checks the playlist
                    // that is actually written.
                    Db validation = Db.a(playlist, zb.a);
                    if (!validation.a()) {
                        throw new Bb("", validation.a);
                    }
                    // The local index is written before any segment download is started.
                    playlistWriter.a(playlist);
                    playlistWriter.a.a.flush();

                    // start download all items

                    HlsUtils.startDownload(url, downloadUrls, outputDir, listener, queueIndex, mediaSegments.get(0).a, encrypted, iv);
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
        } catch (vb e) {
            if (listener != null) {
                ((DownloadCallback) listener).markFailed();
            }
        } catch (Bb e) {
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

package video.download.hls;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import c.g.a.a.a.a.d.p;

import app.common.AppUtils;
import app.video.download.DownloadCallback;
import app.video.download.StartedStatusTask;
import app.video.support.MainThreadUtils;
import app.video.support.VideoInfoRepository;

import video.download.hls.util.StreamSaver;
import video.download.hls.util.TaskRunner;

import com.ralrilor.app.ivideo.data.VideoInfo;

import f.F;
import f.I;
import f.J;
import f.N;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HlsUtils {
    /**
     * Running download sets, keyed by md5Hex of the playlist URL. startDownload adds entries and
     * cancel removes them.
     */
    public static volatile HashMap<String, c.g.a.a.a.b_2> tasks = new HashMap<>();

    public static boolean isAes128(String method) {
        return method.equalsIgnoreCase("AES-128");
    }

    /**
     * DecryptingDownloadListener reads the key from this same path.
     */
    public static String buildKeyPath(String videoRootPath) {
        return videoRootPath + File.separator + "key";
    }

    /**
     * Null or empty tags are ignored. The hash must match the key startDownload used for the same
     * URL.
     */
    public static void cancel(String tag) {
        if (tag == null) return;

        c.g.a.a.a.b_2 task = null;
        String taskTag = AppUtils.md5Hex(tag);
        if (!TextUtils.isEmpty(tag)) {
            task = tasks.get(taskTag);
        }

        if (task != null) {
            if (task.c_4) {
                p dispatcher = c.g.a.a.a.a_2.b().b;
                c.g.a.a.a.e_2[] queue = task.b;
                dispatcher.h.incrementAndGet();
                dispatcher.a((c.g.a.a.a.a.a_2[]) queue);
                dispatcher.h.decrementAndGet();
                dispatcher.b();
            }
            // The flag is cleared and the entry dropped, so a second cancel for the same tag finds
            // nothing.
            task.c_4 = false;
            taskTag = AppUtils.md5Hex(tag);
            if (!TextUtils.isEmpty(tag)) {
                tasks.remove(taskTag);
            }
        }
    }

    public static void onCancelled(c.g.a.a.a.e_2 task, String event) {
    }

    /**
     * startIndex skips earlier segments. The position stored under key 1 is still the index in the
     * full list.
     */
    public static void startDownload(String parentUrl, List<String> urls, String dir,
                                     final TaskHolder task, int startIndex,
                                     String ts0Name, boolean isEncrypted, String iv) {
        if (urls == null || urls.isEmpty()) return;

        c.g.a.a.a.b_2.b_3 setBuilder = new c.g.a.a.a.b_2.b_3();
        File f = new File(dir);
        // Must be a directory, because each segment file is created inside it.
        if (f.isFile()) throw new IllegalArgumentException("parent path only accept directory path");
        setBuilder.b = Uri.fromFile(f);
        int connectionCount = 1000;
        setBuilder
                .h = connectionCount;
        final List<c.g.a.a.a.e_2> downloadList = new ArrayList<>();
        for (int i = startIndex; i < urls.size(); i++) {
            String url = urls.get(i);

            if (c.g.a.a.a.b_2.b_3.a(setBuilder) == null) {
                throw new IllegalArgumentException("If you want to bind only with url, you have to provide parentPath on QueueSet!");
            }
            c.g.a.a.a.e_2.a_2 taskBuilder = new c.g.a.a.a.e_2.a_2(url, c.g.a.a.a.b_2.b_3.a(setBuilder));
            Boolean filenameFromResponse = true;
            if (!c.g.a.a.a.a.d_2.d(taskBuilder.b)) {
                throw new IllegalArgumentException("Uri isn't file scheme we can't let filename from response");
            }
            taskBuilder.n = filenameFromResponse;
            if (c.g.a.a.a.b_2.b_3.d(setBuilder) != null) {
                taskBuilder.c_4 = c.g.a.a.a.b_2.b_3.d(setBuilder);
            }
            if (c.g.a.a.a.b_2.b_3.e(setBuilder) != null) {
                taskBuilder.c(c.g.a.a.a.b_2.b_3.e(setBuilder));
            }
            if (c.g.a.a.a.b_2.b_3.f(setBuilder) != null) {
                taskBuilder.a(c.g.a.a.a.b_2.b_3.f(setBuilder).intValue());
            }
            if (c.g.a.a.a.b_2.b_3.g(setBuilder) != null) {
                taskBuilder.e(c.g.a.a.a.b_2.b_3.g(setBuilder));
            }
            if (c.g.a.a.a.b_2.b_3.h(setBuilder) != null) {
                taskBuilder.m = c.g.a.a.a.b_2.b_3.h(setBuilder);
            }
            if (c.g.a.a.a.b_2.b_3.i(setBuilder) != null) {
                taskBuilder.d(c.g.a.a.a.b_2.b_3.i(setBuilder));
            }
            if (c.g.a.a.a.b_2.b_3.j(setBuilder) != null) {
                taskBuilder.i = c.g.a.a.a.b_2.b_3.j(setBuilder);
            }
            if (c.g.a.a.a.b_2.b_3.k(setBuilder) != null) {
                taskBuilder.b(c.g.a.a.a.b_2.b_3.k(setBuilder));
            }
            if (c.g.a.a.a.b_2.b_3.b(setBuilder) != null) {
                taskBuilder.a(c.g.a.a.a.b_2.b_3.b(setBuilder).booleanValue());
            }
            c.g.a.a.a.e_2 downloadTask = taskBuilder.a();
            if (c.g.a.a.a.b_2.b_3.c(setBuilder) != null) {
                downloadTask.a(c.g.a.a.a.b_2.b_3.c(setBuilder));
            }
            downloadList.add(downloadTask);

            downloadTask.a(1, Integer.valueOf(i));
            // Encrypted segments are saved as "name.ts.enc" so the listener can write the
            // decrypted "name". Plain ones get the final name directly.
            if (isEncrypted) {
                downloadTask.v.a = HlsUtils.encryptedName(url);
            } else {
                downloadTask.v.a = HlsUtils.fileNameFromTs(url, false);
            }
        }

        c.g.a.a.a.c_2 finishListener = new DownloadCompletionHandler(task, parentUrl);

        c.g.a.a.a.e_2[] array = new c.g.a.a.a.e_2[downloadList.size()];
        c.g.a.a.a.b_2 downloadSet = new c.g.a.a.a.b_2(downloadList.toArray(array), finishListener, setBuilder);

        c.g.a.a.a.d_2 listener = new DecryptingDownloadListener(task, isEncrypted, dir, iv);

        // Stored before the downloads start, so cancel can find the set right away.
        String taskTag = AppUtils.md5Hex(parentUrl);
        if (!TextUtils.isEmpty(parentUrl)) {
            tasks.put(taskTag, downloadSet);
        }

        long uptimeMillis = SystemClock.uptimeMillis();
        c.g.a.a.a.a.d_2.a("DownloadContext", "start " + false);
        downloadSet.c_4 = true;
        if (downloadSet.d != null) {
            // also notify the queue listener of every finished task
            List<c.g.a.a.a.d_2> listeners = new ArrayList<>();
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            c.g.a.a.a.b_2.a_2 attachListener = new c.g.a.a.a.b_2.a_2(downloadSet, downloadSet.d, downloadSet.b.length);
            if (!listeners.contains(attachListener)) {
                listeners.add(attachListener);
            }
            listener = new c.g.a.a.a.a.i.f_2(listeners.toArray(new c.g.a.a.a.d_2[listeners.size()]));
        }
        c.g.a.a.a.e_2.a(downloadSet.b, listener);
        c.g.a.a.a.a.d_2.a("DownloadContext",
                "start finish false " + (SystemClock.uptimeMillis() - uptimeMillis) + "ms");

        if (task != null) {
            int totalCount = urls.size();
            DownloadCallback callback = (DownloadCallback) task;
            if (totalCount > 0) {
                VideoInfo info = callback.info;
                // Totals are set only once, so a resumed download keeps the original segment count
                // and size.
                if (info.totalSize == 0L) {
                    info.totalTsCnt = totalCount;
                    // Rough size at 1,024,000 bytes per segment: 20 segments give 20,480,000.
                    info.totalSize = totalCount * 1024 * 1000L;
                    info.ts0Name = ts0Name;
                    info.isEncrypted = isEncrypted;
                    VideoInfoRepository.update(info);
                }
            }
            MainThreadUtils.runOnMainThread(new StartedStatusTask(callback));
        }
    }

    public static List<String> parsePlaylist(final String hlsUrl, final String directory,
                                             final TaskHolder task, final int startIndex) {
        TaskRunner.submit(new PlaylistDownloadTask(hlsUrl, task, directory, startIndex));
        return null;
    }

    public static String resolveUrl(String playlistUrl, String url) {
        // maybe real url
        if ((url.startsWith("https://") || url.startsWith("http://"))) {
            return url;
        }
        String parent;
        // For this host, the URI is joined to the host root rather than the playlist's folder, so
        // it is expected to start with "/".
        if (playlistUrl.startsWith("https://video.twimg.com") || playlistUrl.startsWith("http://video.twimg.com")) {
            parent = "https://video.twimg.com" + url;
        } else {
            parent = baseUrl(playlistUrl);
            parent += url;
        }
        return parent;
    }

    public static String baseUrl(String url) {
        int extDotIndex = url.indexOf(".m3u8");
        url = url.substring(0, extDotIndex + 5);
        int lastIndexOfSlash = url.lastIndexOf("/");
        return url.substring(0, lastIndexOfSlash + 1);
    }

    public static String encryptedName(String url) {

        // The name runs from the last slash before ".ts" through ".ts", so query strings are
        // dropped. "seg001.ts?k=1" gives "seg001.ts.enc".
        int rightIndex = url.indexOf(".ts") + 3;
        int leftIndex = url.substring(0, rightIndex).lastIndexOf("/") + 1;
        String fileName = null;
        if (rightIndex > 0) {
            fileName = url.substring(leftIndex, rightIndex) + ".enc";
        }
        return fileName;
    }

    public static String fileNameFromTs(String url, boolean include) {

        int rightIndex = url.indexOf(".ts") + 3;
        int leftIndex = url.substring(0, rightIndex).lastIndexOf("/") + 1;
        String fileName = null;
        if (rightIndex > 0) {
            fileName = url.substring(leftIndex, rightIndex);
            if (include) return fileName;
            else {
                // convert to name only
                fileName = fileName.replace(".ts", "");
                // Names longer than 50 characters are replaced by their hash.
                if (fileName.length() > 50) {
                    fileName = AppUtils.md5Hex(fileName);
                }
            }
        }

        return fileName;
    }

    public static boolean ensureKey(String directory, String keyUrl) {
        String keyPath;
        File keyFile;
        // An empty key URI returns false. An existing key file is reused without a request.
        if (TextUtils.isEmpty(keyUrl)) return false;
        keyPath = buildKeyPath(directory);
        keyFile = new File(keyPath);
        if (!keyFile.exists()) {
            try {
                F client = new F();
                J.a_2 builder = new J.a_2();
                builder.a(keyUrl);
                f.f_2 call = client.a(builder.a());
                N response = ((I) call).b();
                if (response.i()) {
                    StreamSaver.save(keyPath, response.g.i());
                } else {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null on a non-success status or an IOException. Callers treat null as failure.
     */
    public static InputStream openStream(final String url) {
        try {
            F client = new F();
            J.a_2 builder = new J.a_2();
            builder.a(url);
            f.f_2 call = client.a(builder.a());
            N response = ((I) call).b();
            InputStream in = null;
            if (response.i()) {
                in = response.g.i();
            }
            return in;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String joinPath(String parent, String child) {
        return parent + File.separator + child;
    }
}

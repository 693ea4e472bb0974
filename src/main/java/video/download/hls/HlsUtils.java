/*
 * Helpers for HLS downloads: resolving URLs against a playlist, naming local segment files,
 * fetching the key, and starting and stopping a set of segment downloads. startDownload builds one
 * okdownload set per video and stores it in tasks under the MD5 of the video's URL. It wires in
 * DecryptingDownloadListener for per-segment work and DownloadCompletionHandler for the end of
 * each task. cancel looks up the same key to stop the set. parsePlaylist starts the chain on a
 * background task that parses the playlist and then calls startDownload.
 */
package video.download.hls;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;


import app.common.AppUtils;
import app.video.download.DownloadCallback;
import app.video.download.StartedStatusTask;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;

import video.download.hls.util.StreamSaver;
import video.download.hls.util.TaskRunner;

import com.ralrilor.app.ivideo.data.VideoInfo;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HlsUtils {
    /**
     * Keyed by md5Hex of the video URL; an entry lives from startDownload until cancel removes it.
     */
    public static volatile HashMap<String, DownloadContext> tasks = new HashMap<>();

    public static boolean isAes128(String method) {
        // The match ignores case, so "aes-128" counts too.
        return method.equalsIgnoreCase("AES-128");
    }

    public static String buildKeyPath(String videoRootPath) {
        return videoRootPath + File.separator + "key";
    }

    public static void cancel(String tag) {
        // Null or empty tags never find an entry.
        if (tag == null) return;

        DownloadContext task = null;
        String taskTag = AppUtils.md5Hex(tag);
        if (!TextUtils.isEmpty(tag)) {
            task = tasks.get(taskTag);
        }

        if (task != null) {
            // The set is stopped and the entry dropped, so a second cancel for the same tag finds
            // nothing.
            task.stop();
            taskTag = AppUtils.md5Hex(tag);
            if (!TextUtils.isEmpty(tag)) {
                tasks.remove(taskTag);
            }
        }
    }

    public static void onCancelled(DownloadTask task, String event) {
    }

    public static void startDownload(String parentUrl, List<String> urls, String dir,
                                     final TaskHolder task, int startIndex,
                                     String ts0Name, boolean isEncrypted, String iv) {
        if (urls == null || urls.isEmpty()) return;

        DownloadContext.QueueSet set = new DownloadContext.QueueSet();
        File f = new File(dir);
        // A missing folder passes; only an existing regular file is refused.
        if (f.isFile()) throw new IllegalArgumentException("parent path only accept directory path");
        set.setParentPathFile(f);
        // Progress callbacks for a task come at most once a second, the interval the speed meter
        // measures over.
        set.setMinIntervalMillisCallbackProcess(1000);
        DownloadContext.Builder builder = set.commit();
        // Segments before startIndex get no task, while each kept segment's index still refers to
        // the full list.
        for (int i = startIndex; i < urls.size(); i++) {
            String url = urls.get(i);
            // Segment i keeps its position in the full list under key 1.
            String filename = isEncrypted ? HlsUtils.encryptedName(url) : HlsUtils.fileNameFromTs(url, false);
            builder.bind(new DownloadTask.Builder(url, f).setFilename(filename)).addTag(1, i);
        }
        DownloadContext downloadSet = builder.setListener(new DownloadCompletionHandler(task, parentUrl)).build();
        String taskTag = AppUtils.md5Hex(parentUrl);
        // The set is stored before it starts, so a cancel that arrives during start can find it.
        if (!TextUtils.isEmpty(parentUrl)) {
            tasks.put(taskTag, downloadSet);
        }
        // The false argument runs the tasks in parallel rather than one after another.
        downloadSet.start(new DecryptingDownloadListener(task, isEncrypted, dir, iv), false);

        if (task != null) {
            int totalCount = urls.size();
            DownloadCallback callback = (DownloadCallback) task;
            if (totalCount > 0) {
                VideoInfo info = callback.info;
                // Only the first start of a video fills these; a later start from startIndex keeps
                // the stored totals. Size is estimated at 1,024,000 bytes a segment, so 20
                // segments give 20,480,000.
                if (info.totalSize == 0L) {
                    info.totalTsCnt = totalCount;
                    info.totalSize = totalCount * 1024 * 1000L;
                    info.ts0Name = ts0Name;
                    info.isEncrypted = isEncrypted;
                    VideoInfoRepository.updateVideo(info);
                }
            }
            FormatUtils.runOnMainThread(new StartedStatusTask(callback));
        }
    }

    public static List<String> parsePlaylist(final String hlsUrl, final String directory,
                                             final TaskHolder task, final int startIndex) {
        // Returns null at once; the segment list never comes back here, because the task hands it
        // to startDownload.
        TaskRunner.submit(new PlaylistDownloadTask(hlsUrl, task, directory, startIndex));
        return null;
    }

    public static String resolveUrl(String playlistUrl, String url) {
        // maybe real url
        if ((url.startsWith("https://") || url.startsWith("http://"))) {
            return url;
        }
        String parent;
        // On that host the URI is appended to the fixed origin whether or not it begins with a
        // slash.
        if (playlistUrl.startsWith("https://video.twimg.com") || playlistUrl.startsWith("http://video.twimg.com")) {
            parent = "https://video.twimg.com" + url;
        } else if (url.startsWith("/")) {
            // A root-relative URI is joined to the playlist's scheme and host.
            Uri playlist = Uri.parse(playlistUrl);
            parent = playlist.getScheme() + "://" + playlist.getEncodedAuthority() + url;
        } else {
            parent = baseUrl(playlistUrl);
            parent += url;
        }
        return parent;
    }

    public static String baseUrl(String url) {
        int extDotIndex = url.indexOf(".m3u8");
        if (extDotIndex >= 0) url = url.substring(0, extDotIndex + 5);
        int lastIndexOfSlash = url.lastIndexOf("/");
        return url.substring(0, lastIndexOfSlash + 1);
    }

    public static String encryptedName(String url) {

        // The name runs from the last slash before ".ts" through ".ts", so query strings are
        // dropped. "seg001.ts?k=1" gives "seg001.ts.enc". Without ".ts" it runs to the query or
        // the end: "seg001.aac?k=1" gives "seg001.aac.enc".
        int rightIndex = url.contains(".ts") ? url.indexOf(".ts") + 3 : url.contains("?") ? url.indexOf("?") : url.length();
        int leftIndex = url.substring(0, rightIndex).lastIndexOf("/") + 1;
        String fileName = null;
        // rightIndex is 0 only when the URL is empty or starts with "?", and then null is
        // returned.
        if (rightIndex > 0) {
            fileName = url.substring(leftIndex, rightIndex) + ".enc";
        }
        return fileName;
    }

    public static String fileNameFromTs(String url, boolean include) {

        // Uses the same cut as encryptedName, so both names of a segment share one base.
        int rightIndex = url.contains(".ts") ? url.indexOf(".ts") + 3 : url.contains("?") ? url.indexOf("?") : url.length();
        int leftIndex = url.substring(0, rightIndex).lastIndexOf("/") + 1;
        String fileName = null;
        if (rightIndex > 0) {
            fileName = url.substring(leftIndex, rightIndex);
            if (include) return fileName;
            else {
                // convert to name only
                fileName = fileName.replace(".ts", "");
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
        // Returns false for an empty key URL, a non-2xx response or a network error. An existing
        // key file returns true without a request, so a resumed download reuses it.
        if (TextUtils.isEmpty(keyUrl)) return false;
        keyPath = buildKeyPath(directory);
        keyFile = new File(keyPath);
        if (!keyFile.exists()) {
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(keyUrl).build()).execute();
                if (response.isSuccessful()) {
                    StreamSaver.save(keyPath, response.body().byteStream());
                } else {
                    response.close();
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
     * Returns the body stream of a 2xx response and null otherwise; the caller owns a non-null
     * stream and must close it.
     */
    public static InputStream openStream(final String url) {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            InputStream in = null;
            if (response.isSuccessful()) {
                in = response.body().byteStream();
            } else {
                response.close();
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

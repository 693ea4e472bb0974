/*
 * Static registry and controller for video downloads. downloadTasks maps a video id to its
 * DownloadTask; for m3u8 videos the entry is an empty placeholder while HlsUtils does the
 * transfer. startIfSlotFree and startOrResolve gate and route a start, and startDownload builds
 * the task and stores status 1. Pause, cancel, delete and completion remove the entry. Status
 * values saved through VideoInfoRepository decide which restarts proceed and which video
 * startNextWaiting picks.
 */
package app.video.download;

import android.net.Uri;
import android.text.TextUtils;

import app.common.AppUtils;
import app.model.DownloadCounters;
import app.settings.AppConfig;
import app.video.support.VideoInfoRepository;

import video.download.hls.HlsUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.ralrilor.app.ivideo.data.VideoInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {
    /**
     * Keyed by VideoInfo.id. startDownload returns early for a present entry unless the video's
     * status is 3 or 4.
     */
    public static volatile ConcurrentHashMap<Long, DownloadTask> downloadTasks;
    public static final String downloadDir;
    static {
        // Takes the first non-empty of the external downloads path, the app's external download
        // path and the download cache path.
        String defaultRootPath = PathUtils.getExternalDownloadsPath();
        if (TextUtils.isEmpty(defaultRootPath)) {
            defaultRootPath = PathUtils.getExternalAppDownloadPath();
            if (TextUtils.isEmpty(defaultRootPath)) {
                defaultRootPath = PathUtils.getDownloadCachePath();
            }
        }
        downloadDir = defaultRootPath;
        downloadTasks = new ConcurrentHashMap<>();
    }

    /**
     * Tries only the first status-0 video, in the order findAllUnfinished returns them, and only
     * through the slot check. At most one start happens per call.
     */
    public static void startNextWaiting() {
        // 尝试下载等待列表中的任务
        List<VideoInfo> list = VideoInfoRepository.findAllUnfinished();
        if (list.size() > 0) {
            for (VideoInfo tmp : list) {
                if (tmp.status == 0) {
                    DownloadManager2.startIfSlotFree(tmp);
                    return;
                }
            }
        }
    }

    /**
     * Builds a unique path under AppConfig.downloadDir from the id, an underscore and the current
     * millis, then saves it into videoInfo and the database. For example, id 42 at millis 5000
     * with extension .mp4 gives dir/42_5000.mp4. Returns "" when AppConfig.downloadDir is empty or
     * any step throws.
     */
    public static String createFilePath(VideoInfo videoInfo) {
        try {
            // Matches "video/mp4", its URL-escaped form or ".mp4" anywhere in the url. A match
            // sets the mime and extension used below.
            if ((videoInfo.url != null && videoInfo.url.contains("video/mp4"))
                    || videoInfo.url.contains("video%2Fmp4")
                    || videoInfo.url.contains(".mp4")
                ) {
                videoInfo.mime = "video/mp4";
                videoInfo.extension = ".mp4";
            }
            String storeDir;
            if (!TextUtils.isEmpty(AppConfig.downloadDir)) {
                storeDir = AppConfig.downloadDir;
                FileUtils.createOrExistsDir(storeDir);
                // An m3u8 path is a directory created now. Other paths name a file inside
                // storeDir.
                if (videoInfo.isM3u8) {
                    storeDir = storeDir + File.separator + videoInfo.id + "_" + System.currentTimeMillis();
                    FileUtils.createOrExistsDir(storeDir);
                } else if (!TextUtils.isEmpty(videoInfo.extension)) {
                    storeDir = storeDir + File.separator + videoInfo.id + "_" + System.currentTimeMillis() + videoInfo.extension;
                } else {
                    storeDir = storeDir + File.separator + videoInfo.id + "_" + System.currentTimeMillis();
                }
                videoInfo.path = storeDir;
                VideoInfoRepository.updateVideo(videoInfo);
                return storeDir;
            }
        } catch (Exception ignored) {}
        return "";
    }
    public static void startDownload(VideoInfo videoInfo) {
        // True only when the flag was still false and ".m3u8" appears after the first character of
        // the url. The flag is then saved, so later calls take the m3u8 branch directly.
        boolean isM3u8 = !videoInfo.isM3u8 && videoInfo.url != null && videoInfo.url.indexOf(".m3u8") > 0;
        if (isM3u8) {
            videoInfo.isM3u8 = true;
            VideoInfoRepository.updateVideo(videoInfo);
        }
        if (isM3u8 || videoInfo.isM3u8) {
            // 已有任务时仅在暂停或失败状态下重新开始
            DownloadTask tmp = downloadTasks.get(videoInfo.id);
            // An existing entry for a video with status 3 or 4 is cancelled and replaced. With any
            // other status the video is treated as running and nothing is started.
            if (tmp != null) {
                if (videoInfo.status == 3 || videoInfo.status == 4) {
                    stopTask(tmp);
                    downloadTasks.remove(videoInfo.id);
                } else {
                    return;
                }
            }
            String path;
            // A stored path is reused, so a restart writes to the same file or directory.
            if (TextUtils.isEmpty(videoInfo.path)) {
                path = createFilePath(videoInfo);
            } else {
                path = videoInfo.path;
            }
            DownloadCounters event = new DownloadCounters();
            DownloadCallback callback = new DownloadCallback(event, videoInfo);
            // Resumes five segments before the recorded failure, clamped at 0. For example,
            // failedTsIndex 12 gives 7, and 3 gives -2, so 0.
            int failedTsIndex = videoInfo.failedTsIndex - 5;
            HlsUtils.parsePlaylist(videoInfo.url,
                    path,
                    callback,
                    failedTsIndex > 0 ? failedTsIndex : 0);
            // Status 1 is what startIfSlotFree counts against AppConfig.maxNum.
            VideoInfoRepository.updateStatus(videoInfo, 1);
            // Only registers the id in downloadTasks; the m3u8 transfer itself is controlled
            // through HlsUtils by url.
            DownloadTask download_task = new DownloadTask.Builder("", "", "").build();
            downloadTasks.put(videoInfo.id, download_task);
        } else {
            // 已有任务时仅在暂停或失败状态下重新开始
            DownloadTask tmp = downloadTasks.get(videoInfo.id);
            if (tmp != null) {
                if (videoInfo.status == 3 || videoInfo.status == 4) {
                    stopTask(tmp);
                    downloadTasks.remove(videoInfo.id);
                } else {
                    return;
                }
            }
            String path;
            if (TextUtils.isEmpty(videoInfo.path)) {
                path = createFilePath(videoInfo);
            } else {
                path = videoInfo.path;
            }
            // okdownload takes a parent directory Uri and a file name separately, so the path is
            // split here.
            String filename = new File(path).getName();
            File file = new File(path).getParentFile();
            DownloadCounters event = new DownloadCounters();
            DownloadTask download_task = new DownloadTask(videoInfo.url, Uri.fromFile(file), 0, 4 * 1024, 16 * 1024, 64 * 1024, 2000, true, 1000, null, filename, false, false, null, null, null);
            // The listener gets the same event object, and posts it for progress, completion and
            // failure of this task.
            download_task.enqueue(new DownloadTaskListener(videoInfo, event));
            VideoInfoRepository.updateStatus(videoInfo, 1);
            downloadTasks.put(videoInfo.id, download_task);
        }
    }
    public static void stopTask(DownloadTask tmp) {
        for (int i = 0; i < 3; i++) {
            tmp.cancel();
        }
    }
    /**
     * Stops the transfer before removing the files and the database row. An m3u8 path is deleted
     * as a File (its directory), any other path by its string.
     */
    public static void deleteVideo(VideoInfo videoInfo) {
        if (videoInfo != null) {
            pauseDownload(videoInfo);
            if (videoInfo.isM3u8) {
                FileUtils.delete(FileUtils.getFileByPath(videoInfo.path));
            } else {
                FileUtils.delete(videoInfo.path);
            }
            VideoInfoRepository.deleteVideo(videoInfo);
        }
    }
    /**
     * Cancels every task in the map, then empties it. Any exception is swallowed.
     */
    public static void stopAll() {
        try {
            if (downloadTasks == null || downloadTasks.isEmpty()) {
                return;
            }
            Iterator<Map.Entry<Long, DownloadTask>> it = downloadTasks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, DownloadTask> entry = it.next();
                DownloadTask tmp = entry.getValue();
                stopTask(tmp);
            }
            downloadTasks.clear();
        } catch (Exception ignored) {}
    }
    public static void startIfSlotFree(VideoInfo videoInfo) {
        // For example, with maxNum 3 and two status-1 videos, the video starts. With three,
        // nothing happens and its status stays as it was, so startNextWaiting can pick it later.
        if (VideoInfoRepository.countByStatus(1) < AppConfig.maxNum) {
            startOrResolve(videoInfo);
        }
    }

    public static void startOrResolve(VideoInfo videoInfo) {
        // With no url, the page is resolved first. VideoUrlResultHandler.onSuccess then sets
        // status 0 and calls startDownload directly, without this slot check.
        if (!TextUtils.isEmpty(videoInfo.url)) {
            // 开始下载
            startDownload(videoInfo);
        } else {
            // 获取解析地址
            AppUtils.fetchVideoDownload(videoInfo.pageUrl, new VideoUrlResultHandler());
        }
    }
    /**
     * A null video, or a plain-file video with no map entry, is a no-op.
     */
    public static void pauseDownload(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        // m3u8 downloads stop through HlsUtils by url; their downloadTasks entry goes too, so a
        // later start is not taken for a running task.
        if (videoInfo.isM3u8) {
            HlsUtils.cancel(videoInfo.url);
            downloadTasks.remove(videoInfo.id);
        } else {
            DownloadTask tmp = downloadTasks.get(videoInfo.id);
            if (tmp != null) {
                stopTask(tmp);
                downloadTasks.remove(videoInfo.id);
            }
        }
    }
    /** An m3u8 download has ended: its placeholder task goes. */
    public static void onCompleted(VideoInfo videoInfo) {
        downloadTasks.remove(videoInfo.id);
    }

    /**
     * Status 3 lets a later startDownload replace a leftover entry and start again.
     */
    public static void cancelDownload(VideoInfo videoInfo) {
        if (videoInfo != null) {
            pauseDownload(videoInfo);
            VideoInfoRepository.updateStatus(videoInfo, 3);
        }
    }
}

/*
 * Holds the state an HLS task works through: the counters event, which the status Runnables post,
 * and the VideoInfo. markFailed stores status 4, stops the download through DownloadManager2, then
 * hands a FailedStatusTask to FormatUtils.runOnMainThread.
 */
package app.video.download;

import app.model.DownloadCounters;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;

import video.download.hls.TaskHolder;

import com.ralrilor.app.ivideo.data.VideoInfo;

public final class DownloadCallback implements TaskHolder {
    public final DownloadCounters event;
    public final VideoInfo info;
    public Runnable updateRunnable;

    public DownloadCallback(DownloadCounters event, VideoInfo info) {
        this.event = event;
        this.info = info;

        // Starts as a PausedStatusTask, which posts kind 2.
        updateRunnable = new PausedStatusTask(this);
    }

    public void markFailed() {
        // mark failed state to db
        VideoInfoRepository.updateStatus(info, 4);
        // 停止该下载任务
        DownloadManager2.pauseDownload(info);

        FormatUtils.runOnMainThread(new FailedStatusTask(this));
    }
}

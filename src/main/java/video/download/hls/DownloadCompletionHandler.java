/*
 * Receives the end of each segment task in a download set and moves the shared VideoInfo toward
 * its final state. A completed segment advances the count or, when none remain, finishes the
 * video. A canceled one stops the whole set, and any other cause records the failed segment and
 * fails the download.
 */
package video.download.hls;

import app.video.download.CompletedTask;
import app.video.download.DownloadCallback;
import app.video.download.DownloadManager2;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.ralrilor.app.ivideo.data.VideoInfo;

public final class DownloadCompletionHandler implements DownloadContextListener {
    public final TaskHolder task;
    public final String tag;

    public DownloadCompletionHandler(TaskHolder task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public void taskEnd(DownloadContext queueModel, DownloadTask model,
                        EndCause model1, Exception e, int progress) {

        if (model1 == EndCause.COMPLETED) {

            if (task != null) {
                // update progress
                if (progress > 0) {
                    VideoInfo info = ((DownloadCallback) task).info;
                    // Here progress is the number of tasks still left in the set: 20 segments with
                    // 13 left gives 7 done.
                    info.currentTsCnt = info.totalTsCnt - progress;
                    VideoInfoRepository.updateVideo(info);
                } else {
                    DownloadCallback callback = (DownloadCallback) task;
                    VideoInfo info = callback.info;
                    // Reached when the last remaining task completes; the record is saved before
                    // the manager and the UI are told.
                    info.status = 2;
                    info.finishTime = System.currentTimeMillis();
                    VideoInfoRepository.updateVideo(callback.info);
                    DownloadManager2.onCompleted(callback.info);
                    FormatUtils.runOnMainThread(new CompletedTask(callback));
                }
            }
        } else if (model1 == EndCause.CANCELED) {
            HlsUtils.cancel(tag);
        } else if (task != null) {
            // Tag 1 is the segment's index in the full list, set in startDownload.
            int failedTsIndex = (Integer) model.getTag(1);
            VideoInfo info = ((DownloadCallback) task).info;
            info.failedTsIndex = failedTsIndex;
            VideoInfoRepository.updateVideo(info);
            ((DownloadCallback) task).markFailed();
        }
    }

    @Override
    public void queueEnd(DownloadContext context) {
    }
}

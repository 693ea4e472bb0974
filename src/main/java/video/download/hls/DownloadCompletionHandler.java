package video.download.hls;

import app.video.download.CompletedTask;
import app.video.download.DownloadCallback;
import app.video.download.DownloadManager2;
import app.video.support.MainThreadUtils;
import app.video.support.VideoInfoRepository;

import com.ralrilor.app.ivideo.data.VideoInfo;

/**
 * Queue-level end handler. The tag is the playlist URL whose hash keys HlsUtils.tasks.
 */
public final class DownloadCompletionHandler implements c.g.a.a.a.c_2 {
    public final TaskHolder task;
    public final String tag;

    public DownloadCompletionHandler(TaskHolder task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public void a(c.g.a.a.a.b_2 queueModel, c.g.a.a.a.e_2 model,
                  c.g.a.a.a.a.b.a_2 model1, Exception e, int progress) {

        if (model1 == c.g.a.a.a.a.b.a_2.COMPLETED) {

            if (task != null) {
                // update progress
                if (progress > 0) {
                    VideoInfo info = ((DownloadCallback) task).info;
                    info.currentTsCnt = info.totalTsCnt - progress;
                    VideoInfoRepository.update(info);
                } else {
                    DownloadCallback callback = (DownloadCallback) task;
                    VideoInfo info = callback.info;
                    // Zero left means the whole list finished, so the video is marked done and its
                    // finish time set.
                    info.status = 2;
                    info.finishTime = System.currentTimeMillis();
                    VideoInfoRepository.update(callback.info);
                    DownloadManager2.onCompleted(callback.info);
                    MainThreadUtils.runOnMainThread(new CompletedTask(callback));
                }
            }
        } else if (model1 == c.g.a.a.a.a.b.a_2.CANCELED) {
            HlsUtils.cancel(tag);
        } else if (task != null) {
            // Key 1 holds the segment's position in the full playlist, as set in startDownload.
            int failedTsIndex = (Integer) model.a(1);
            VideoInfo info = ((DownloadCallback) task).info;
            info.failedTsIndex = failedTsIndex;
            VideoInfoRepository.update(info);
            ((DownloadCallback) task).markFailed();
        }
    }
}

package app.video.download;

import h.a.b.d_2;

/**
 * Posts count 3 with the video id; DownloadCallback.a queues it on the main thread.
 */
public class FailedStatusTask implements Runnable {
    public final DownloadCallback task;

    public FailedStatusTask(DownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.event.count = 3;
        task.event.totalBytes = task.info.id;
        //通知外部更新UI
        d_2.a().b(task.event);
    }
}

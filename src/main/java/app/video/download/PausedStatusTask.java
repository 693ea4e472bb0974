/*
 * Runnable that posts the DownloadCallback's shared counters event with kind 2 and the video id,
 * as updateRunnable's initial value.
 */
package app.video.download;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads and rewrites the callback's event each run.
 */
public class PausedStatusTask implements Runnable {
    public final DownloadCallback task;

    public PausedStatusTask(DownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.event.count = 2;
        task.event.totalBytes = task.info.id;
        //通知外部更新UI
        EventBus.getDefault().post(task.event);
    }
}

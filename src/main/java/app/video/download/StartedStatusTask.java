/*
 * Runnable that posts the DownloadCallback's shared counters event with kind 1 and the video id,
 * the kind infoReady sends.
 */
package app.video.download;

import org.greenrobot.eventbus.EventBus;

/**
 * Each run overwrites the event's kind and id before posting.
 */
public class StartedStatusTask implements Runnable {
    public final DownloadCallback task;

    public StartedStatusTask(DownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.event.count = 1;
        task.event.totalBytes = task.info.id;
        //通知外部更新UI
        EventBus.getDefault().post(task.event);
    }
}

/*
 * Runnable that posts the DownloadCallback's shared counters event with kind 3 and the video id.
 * markFailed schedules it.
 */
package app.video.download;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the callback whose shared event and video id are posted.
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
        EventBus.getDefault().post(task.event);
    }
}

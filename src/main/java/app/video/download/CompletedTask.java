/*
 * Runnable that reports a finished download held by a DownloadCallback. It posts the shared
 * counters event with kind 4 and the video id. It then posts a DownloadRecord (count 1) tagged by
 * the top screen, and starts the next waiting video, in the same steps as the completed branch of
 * DownloadTaskListener.taskEnd.
 */
package app.video.download;

import android.app.Activity;

import app.database.DownloadRecord;

import com.blankj.utilcode.util.ActivityUtils;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;

public class CompletedTask implements Runnable {
    public final DownloadCallback task;

    public CompletedTask(DownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        //刷新下载管理UI
        task.event.count = 4;
        // totalBytes carries the video id here, not a byte count.
        task.event.totalBytes = task.info.id;
        EventBus.getDefault().post(task.event);

        DownloadRecord dr = new DownloadRecord();
        dr.count = 1;
        dr.timestamp = task.info.id;
        dr.token = task.info.title;
        // A record is posted only when MainActivity or SearchActivity is on top. Any other screen
        // gets none.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof MainActivity) {
            dr.status = 1;
            EventBus.getDefault().post(dr);
        } else if (activity instanceof SearchActivity) {
            dr.status = 2;
            dr.label = task.info.pageUrl;
            EventBus.getDefault().post(dr);
        }

        // Runs whether or not a record was posted.
        DownloadManager2.startNextWaiting();
    }
}

/*
 * okdownload listener for one plain-file video. It writes size, progress and speed into the
 * VideoInfo and the database, and posts the shared DownloadCounters event with the video id and a
 * kind: 1 when info is ready, 2 on progress, 3 on final failure, 4 on completion. On completion it
 * posts a DownloadRecord for the top screen, drops the map entry and starts the next waiting
 * video. On errors it re-enqueues before marking the video failed. Connection and block callbacks
 * do nothing.
 */
package app.video.download;

import android.app.Activity;

import app.database.DownloadRecord;
import app.model.DownloadCounters;
import app.video.support.VideoInfoRepository;

import com.blankj.utilcode.util.ActivityUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public final class DownloadTaskListener extends DownloadListener4WithSpeed {
    public final VideoInfo info;
    public final DownloadCounters event;

    public DownloadTaskListener(VideoInfo info, DownloadCounters event) {
        this.info = info;
        this.event = event;
    }

    @Override
    public void taskStart(DownloadTask task) {

    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void infoReady(DownloadTask task, BreakpointInfo infoOnStart, boolean fromMultiBreakPoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        long total = infoOnStart.getTotalLength();
        // The size is stored only once: a positive reported length with none saved yet. A resumed
        // task keeps the first value.
        if (total > 0 && info.totalSize == 0) {
            info.totalSize = total;
            VideoInfoRepository.updateVideo(info);
        }
        event.count = 1;
        event.totalBytes = info.id;
        //通知外部更新UI
        EventBus.getDefault().post(event);
    }

    @Override
    public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
        // Size, progress and speed are stored and shown as the file comes in.
        info.currentSize = currentOffset;
        // Multiplies before dividing in long arithmetic, so 250 of 1000 bytes gives 25. With an
        // unknown totalSize of 0, progress stays 0 instead of dividing by zero.
        info.progress = info.totalSize > 0 ? (int) (currentOffset * 100 / info.totalSize) : 0;
        info.speed = taskSpeed.getBytesPerSecondAndFlush();
        VideoInfoRepository.updateVideo(info);
        event.count = 2;
        event.totalBytes = info.id;
        EventBus.getDefault().post(event);
    }

    @Override
    public void blockEnd(DownloadTask task, int blockIndex, BlockInfo blockInfo, SpeedCalculator blockSpeed) {
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator model) {
        // Clears only the plain tag. The keyed slot 1000 is handled separately in each branch.
        task.setTag(null);
        if (cause == EndCause.COMPLETED) {
            // 下载完毕
            task.removeTag(1000);
            // Status 2 is saved before startNextWaiting runs, so this video no longer counts in
            // the status-1 tally that startIfSlotFree checks.
            info.status = 2;
            info.finishTime = System.currentTimeMillis();
            VideoInfoRepository.updateVideo(info);
            //刷新下载管理UI
            event.count = 4;
            event.totalBytes = info.id;
            EventBus.getDefault().post(event);

            DownloadRecord dr = new DownloadRecord();
            dr.count = 1;
            dr.timestamp = info.id;
            dr.token = info.title;
            Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof MainActivity) {
                dr.status = 1;
                EventBus.getDefault().post(dr);
            } else if (activity instanceof SearchActivity) {
                dr.status = 2;
                dr.label = info.pageUrl;
                EventBus.getDefault().post(dr);
            }

            //尝试下载等待列表中的任务
            DownloadManager2.downloadTasks.remove(info.id);

            // Starts at most one status-0 video.
            DownloadManager2.startNextWaiting();
        } else if (cause == EndCause.CANCELED) {
            // 任务已经被停止
            task.removeTag(1000);
            // Status is left unchanged here. cancelDownload or the failure path sets it.
            DownloadManager2.downloadTasks.remove(info.id);
        } else if (cause == EndCause.SAME_TASK_BUSY
                || cause == EndCause.FILE_BUSY) {
            // 同时下载相同地址任务（同样的存储地址和ID）产生冲突
        } else if (cause == EndCause.ERROR
                || cause == EndCause.PRE_ALLOCATE_FAILED) {
            // 重试三次
            Object retryArg = task.getTag(1000);
            // Slot 1000 holds the retry count. The first error stores 1 and later errors add one
            // up to 3, each time calling task.enqueue(this) again. The fourth error marks the video
            // failed and clears the slot.
            if (retryArg == null) {
                task.addTag(1000, 1);
                task.enqueue(this);
            } else {
                // Only Integers are stored under key 1000, so the cast holds.
                Integer count = (Integer) retryArg;
                if (count < 3) {
                    count++;
                    task.addTag(1000, count);
                    task.enqueue(this);
                    String msg = "retry " + task.getTag(1000);
                } else {
                    if (realCause != null) {
                        String ex = "cause=" + cause + ", realCause=" + realCause.getMessage();
                    }
                    task.removeTag(1000);
                    // mark failed state to db
                    VideoInfoRepository.updateStatus(info, 4);
                    // 停止该下载任务
                    DownloadManager2.pauseDownload(info);
                    // Kind 3 marks the failure for listeners. No waiting video is started on this
                    // path.
                    event.count = 3;
                    event.totalBytes = info.id;
                    //通知外部更新UI
                    EventBus.getDefault().post(event);
                }
            }
        }
    }
}

package app.video.download;

import android.app.Activity;

import app.database.DownloadRecord;
import app.model.DownloadCounters;
import app.video.support.VideoInfoRepository;

import b.t.O;

import c.g.a.a.a.a.a.b_2;
import c.g.a.a.a.a.b.a_2;
import c.g.a.a.a.e_2;
import c.g.a.a.a.g_2;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import h.a.b.d_2;

import java.util.List;
import java.util.Map;

/**
 * Callbacks for one single-file download; it posts DownloadCounters with count 1 on start, 4 on
 * completion and 3 on final failure, and totalBytes holding the video id.
 */
public final class DownloadTaskListener extends c.g.a.a.a.a.i.e_2 {
    public final VideoInfo info;
    public final DownloadCounters event;

    public DownloadTaskListener(VideoInfo info, DownloadCounters event) {
        this.info = info;
        this.event = event;
    }

    @Override
    public void a(e_2 task) {

    }

    @Override
    public void a(e_2 task, int blockCount, int currentOffset, Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void a(e_2 task, int blockIndex, Map<String, List<String>> responseHeaderFields) {

    }

    public void a(e_2 task, b_2 infoOnStart, boolean fromMultiBreakPoint, c.g.a.a.a.a.i.a.c_2.b_2 model) {
        long total = infoOnStart.d();
        // Saved once, only when the reported total is positive and no size was stored yet.
        if (total > 0 && info.totalSize == 0) {
            info.totalSize = total;
            VideoInfoRepository.updateVideo(info);
        }
        event.count = 1;
        event.totalBytes = info.id;
        //通知外部更新UI
        d_2.a().b(event);
    }

    public void a(e_2 task, a_2 cause, Exception realCause, g_2 model) {
        task.a((Object) null);
        if (cause == a_2.COMPLETED) {
            // 下载完毕
            task.b(1000);
            // Status 2 is saved before startNextWaiting, so countByStatus(1) no longer counts this
            // video when it checks for a free slot.
            info.status = 2;
            info.finishTime = System.currentTimeMillis();
            VideoInfoRepository.updateVideo(info);
            DownloadManager2.pauseDownload(info);
            //刷新下载管理UI
            event.count = 4;
            event.totalBytes = info.id;
            d_2.a().b(event);

            DownloadRecord dr = new DownloadRecord();
            dr.count = 1;
            dr.timestamp = info.id;
            dr.token = info.title;
            Activity activity = O.b();
            if (activity instanceof MainActivity) {
                dr.status = 1;
                d_2.a().b(dr);
            } else if (activity instanceof SearchActivity) {
                dr.status = 2;
                dr.label = info.pageUrl;
                d_2.a().b(dr);
            }

            //尝试下载等待列表中的任务
            DownloadManager2.downloadTasks.remove(info.id);

            DownloadManager2.startNextWaiting();
        } else if (cause == a_2.CANCELED) {
            // 任务已经被停止
            task.b(1000);
            DownloadManager2.downloadTasks.remove(info.id);
        } else if (cause == a_2.SAME_TASK_BUSY
                || cause == a_2.FILE_BUSY) {
            // 同时下载相同地址任务（同样的存储地址和ID）产生冲突
        } else if (cause == a_2.ERROR
                || cause == a_2.PRE_ALLOCATE_FAILED) {
            // 重试三次
            Object retryArg = task.a(1000);
            // Slot 1000 holds the retry count. The first error stores 1 and later errors add one
            // up to 3, each time calling task.a(this) again. The fourth error marks the video
            // failed and clears the slot.
            if (retryArg == null) {
                task.a(1000, 1);
                task.a(this);
            } else {
                Integer count = (Integer) retryArg;
                if (count < 3) {
                    count++;
                    task.a(1000, count);
                    task.a(this);
                    String msg = "retry " + task.a(1000);
                } else {
                    if (realCause != null) {
                        String ex = "cause=" + cause + ", realCause=" + realCause.getMessage();
                    }
                    task.b(1000);
                    // mark failed state to db
                    VideoInfoRepository.updateStatus(info, 4);
                    // 停止该下载任务
                    DownloadManager2.pauseDownload(info);
                    event.count = 3;
                    event.totalBytes = info.id;
                    //通知外部更新UI
                    d_2.a().b(event);
                }
            }
        }
    }
}

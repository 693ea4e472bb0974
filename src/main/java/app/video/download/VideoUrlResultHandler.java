/*
 * Receives the result of resolving a page into a video URL. On success it stamps creation time,
 * resets status to 0, saves and starts the download, then logs a named event with the page URL and
 * title. On failure it posts a DownloadRecord with count 2 for the top screen, marks any video
 * stored for that page as status 4 and stops it, and logs a failure event.
 */
package app.video.download;

import android.app.Activity;
import android.os.Bundle;

import app.common.AppUtils;
import app.database.DownloadRecord;
import app.model.DownloadCounters;
import app.video.request.listener.VideoUrlListener;
import app.video.support.VideoInfoRepository;

import com.blankj.utilcode.util.ActivityUtils;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.DownloadActivity;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;

import java.net.URLDecoder;

public final class VideoUrlResultHandler implements VideoUrlListener {
    public VideoUrlResultHandler() {}

    @Override
    public void onSuccess(VideoInfo videoInfo) {
        // 获取解析后的地址
        if (videoInfo.createTime == 0) {
            videoInfo.createTime = videoInfo.updateTime = System.currentTimeMillis();
        }

        // With status 0, startDownload returns early if the map already holds an entry for this
        // id.
        videoInfo.status = 0;
        VideoInfoRepository.updateVideo(videoInfo);
        DownloadManager2.startDownload(videoInfo);

        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            String pageUrl = videoInfo.pageUrl;
            String videoTitle = videoInfo.title;
            Bundle bundle = new Bundle();
            // A decode failure or null title skips the remaining puts, but the event is still
            // logged with what was added.
            try {
                String pageUrlDecoder = URLDecoder.decode(pageUrl, "utf-8");
                // Values of 100 characters or more are cut to 95, so 120 becomes 95 and 99 stays
                // 99.
                if (pageUrlDecoder.length() >= 100) pageUrlDecoder = pageUrlDecoder.substring(0,95);
                bundle.putString("pageUrl", pageUrlDecoder);
                if (videoTitle.length() >= 100) videoTitle = videoTitle.substring(0,95);
                bundle.putString("title", videoTitle);
                bundle.putInt("source_position", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.logEventWithBundle(activity, "get_video_url_success_data", bundle);
        }
    }

    @Override
    public void onFailed(boolean isWhiteList, String pageUrl, String token) {
        DownloadRecord dr = new DownloadRecord();
        // Count 2 marks failure, against 1 for completion. The token is the third argument, which
        // VideoUrlListener names videoTitle.
        dr.count = 2;
        dr.token = token;

        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof MainActivity) {
            dr.status = 1;
            EventBus.getDefault().post(dr);
        } else if (activity instanceof SearchActivity) {
            dr.status = 2;
            EventBus.getDefault().post(dr);
        }

        // Only a video already stored under this page URL is changed. The kind-3 event goes out
        // only while DownloadActivity is on top.
        if (VideoInfoRepository.findByPath(pageUrl) != null) {
            VideoInfo videoInfo = VideoInfoRepository.findByPath(pageUrl);
            videoInfo.status = 4;
            VideoInfoRepository.updateVideo(videoInfo);
            DownloadManager2.pauseDownload(videoInfo);
            //刷新下载管理UI
            if (activity instanceof DownloadActivity) {
                DownloadCounters downloadCounters = new DownloadCounters();
                downloadCounters.count = 3;
                downloadCounters.totalBytes = videoInfo.id;
                EventBus.getDefault().post(downloadCounters);
            }
        }

        if (activity != null) {
            Bundle bundle = new Bundle();
            try {
                String pageUrlDecoder = URLDecoder.decode(pageUrl, "utf-8");
                if (pageUrlDecoder.length() >= 100) pageUrlDecoder = pageUrlDecoder.substring(0,95);
                bundle.putString("pageUrl", pageUrlDecoder);
                bundle.putInt("source_position", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Put outside the try, so the flag is logged even when decoding fails.
            bundle.putBoolean("whiteList", isWhiteList);
            AppUtils.logEventWithBundle(activity, "get_video_url_failed_data", bundle);
        }
    }
}

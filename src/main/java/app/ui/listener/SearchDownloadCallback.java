/*
 * Runs after the permission request for a download from the search screen. On grant, it stamps and
 * saves the video record, starts the download, updates the count and logs the event. On denial, it
 * shows a tip and logs that.
 */
package app.ui.listener;

import app.common.AppUtils;

import com.blankj.utilcode.util.ToastUtils;

import android.os.Bundle;

import app.video.download.DownloadManager2;
import app.video.support.VideoInfoRepository;

import com.blankj.utilcode.util.PermissionUtils;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SearchDownloadCallback implements PermissionUtils.SimpleCallback {
    public final SearchActivity activity;
    public final VideoInfo info;

    public SearchDownloadCallback(SearchActivity activity, VideoInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onGranted() {
        // An existing createTime is kept, so only records that were never stamped get the current
        // time.
        if (info.createTime == 0L) {
            info.createTime = System.currentTimeMillis();
        }

        // The status is reset to 0 before saving, so the stored record and the one handed to the
        // download manager match.
        info.status = 0;
        VideoInfoRepository.saveVideo(info);
        ToastUtils.showLong(R.string.start_download);
        // The record is saved first, so it is already stored when DownloadManager2 receives it.
        DownloadManager2.startIfSlotFree(info);
        activity.updateDownloadCount();
        Bundle bundle = new Bundle();
        // source_position is always 1 here. StartDownloadCallback sends the same value.
        bundle.putInt("source_position", 1);
        AppUtils.logEventWithBundle(activity, "start_request_downloadurl", bundle);
    }

    @Override
    public void onDenied() {
        ToastUtils.showLong(R.string.need_storage_permission_tip);
        AppUtils.logEvent(activity, "denied_permission");
    }
}

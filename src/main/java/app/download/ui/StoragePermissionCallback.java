/*
 * Deletes the video file at info.path through FormatUtils once the storage permission request is
 * granted; a denial does nothing and leaves the file in place.
 */
package app.download.ui;

import app.video.support.FormatUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.ivideo.data.VideoInfo;

public class StoragePermissionCallback implements PermissionUtils.SimpleCallback {
    public final DownloadListAdapter adapter;
    public final VideoInfo info;

    public StoragePermissionCallback(DownloadListAdapter adapter, VideoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onGranted() {
        FormatUtils.deleteVideoByPath(adapter.context, info.path);
    }

    @Override
    public void onDenied() {

    }
}

/*
 * Handles a folder picked in the download path browser by making it the current path, refreshing
 * the breadcrumb and listing that folder's subfolders.
 */
package app.ui.listener;

import android.text.TextUtils;

import app.download.ui.FolderAdapter;
import app.video.model.dto.FileInfo;
import com.ralrilor.app.ivideo.ui.activity.DownloadPathActivity;

public class DownloadPathCallback implements FolderAdapter.FolderListener {

    public final DownloadPathActivity activity;

    public DownloadPathCallback(DownloadPathActivity activity) {
        this.activity = activity;
    }

    public void onPathSelected(FileInfo f, int position) {
        // A null entry, or one whose path is empty, is ignored, so the current path and the
        // listing stay as they were.
        if (f != null && !TextUtils.isEmpty(f.fPath)) {
            DownloadPathActivity.setCurrentPath(activity, f.fPath);
            DownloadPathActivity.updateBreadcrumb(activity, f.fPath);
            DownloadPathActivity.loadFolders(activity, f.fPath);
        }
    }
}

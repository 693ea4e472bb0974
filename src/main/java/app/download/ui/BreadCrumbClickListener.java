/*
 * Turns a click on a breadcrumb into navigation. It rebuilds the path up to the clicked segment
 * from the adapter's segments and hands the result to DownloadPathActivity.
 */
package app.download.ui;

import android.view.View;

import app.ui.listener.DownloadPathDialogCallback;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.DownloadPathActivity;

import java.io.File;

public class BreadCrumbClickListener implements View.OnClickListener {
    public final int position;
    public final BreadCrumbAdapter adapter;

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            // Join the segments up to the clicked one into a path
            StringBuffer buffer = new StringBuffer();
            // Segments 0 through position are joined with File.separator, with none after the last
            // one. With segments [L, Movies, Clips] and position 1, this gives "L/Movies".
            for (int i = 0; i < this.position + 1; i++) {
                String name;
                if (i == this.position) {
                    name = this.adapter.pathSegments.get(i);
                } else {
                    name = this.adapter.pathSegments.get(i) + File.separator;
                }
                buffer.append(name);
            }
            BreadCrumbAdapter.BreadCrumbListener breadCrumbListener = this.adapter.listener;
            String relativePath = buffer.toString();
            int index = this.position;
            // The adapter's listener must be a DownloadPathDialogCallback, or this cast throws.
            DownloadPathDialogCallback callback = (DownloadPathDialogCallback) breadCrumbListener;
            // Every occurrence of the internal_storage label is replaced with the root path from
            // getRootPath. So "L/Movies" becomes "<root>/Movies" when L is that label.
            String fullPath = relativePath.replace(callback.activity.getResources().getString(R.string.internal_storage), DownloadPathActivity.getRootPath(callback.activity));
            // The same full path goes to setCurrentPath, updateBreadcrumb and loadFolders, in that
            // order.
            DownloadPathActivity.setCurrentPath(callback.activity, fullPath);
            DownloadPathActivity.updateBreadcrumb(callback.activity, fullPath);
            DownloadPathActivity.loadFolders(callback.activity, fullPath);
        }
    }

    public BreadCrumbClickListener(BreadCrumbAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

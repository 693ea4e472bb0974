/*
 * Forwards a click on a folder row to the adapter's listener, which must be a
 * DownloadPathCallback, passing the folder and the row index captured when the row was bound.
 */
package app.download.ui;

import android.view.View;

import app.video.model.dto.FileInfo;
import app.ui.listener.DownloadPathCallback;

public class FolderClickListener implements View.OnClickListener {
    public final FileInfo folder;
    public final int position;
    public final FolderAdapter owner;

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            ((DownloadPathCallback) this.owner.listener).onPathSelected(this.folder, this.position);
        }
    }

    public FolderClickListener(FolderAdapter adapter, FileInfo folder, int position) {
        this.owner = adapter;
        this.folder = folder;
        this.position = position;
    }
}

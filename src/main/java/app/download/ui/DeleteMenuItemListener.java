/*
 * Handles the popup menu choice for a download row. The delete item removes the row's video
 * through the adapter, starts the next queued task, and has the hosting DownloadActivity refresh
 * and pause its downloading fragment.
 */
package app.download.ui;

import android.view.MenuItem;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.DownloadActivity;

import androidx.appcompat.widget.PopupMenu;

public class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MoreMenuClickListener holder;

    public DeleteMenuItemListener(MoreMenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.download_delete) {
            holder.holder.adapter.removeVideo(holder.position);
            holder.holder.adapter.startNextTask();

            ((DownloadActivity) holder.holder.adapter.context).refreshDownloadingFragment();
            ((DownloadActivity) holder.holder.adapter.context).pauseDownloadingFragment();

        }
        // False is returned even after a delete, so the click is not reported as consumed.
        return false;
    }
}

/*
 * Shows the delete_menu popup anchored on the row's more button and routes the chosen item to a
 * DeleteMenuItemListener, which reads this listener's holder and position.
 */
package app.download.ui;

import android.view.View;

import com.ifun.player.video.R;

import androidx.appcompat.widget.PopupMenu;

public class MoreMenuClickListener implements View.OnClickListener {
    public final DownloadAdapter.DownloadHolder holder;
    /**
     * Fixed at construction and used as the index of the video to delete.
     */
    public final int position;

    public MoreMenuClickListener(DownloadAdapter.DownloadHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(holder.adapter.context, DownloadAdapter.DownloadHolder.getMoreButton(holder));
        popup.getMenuInflater().inflate(R.menu.delete_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
        popup.show();//showing popup menu
    }
}

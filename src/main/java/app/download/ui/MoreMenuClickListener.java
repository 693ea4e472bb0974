package app.download.ui;

import android.view.View;

import com.ifun.player.video.R;

import lib.widget.MenuPopup;

/**
 * Opens the delete menu anchored on the row's more button, passing the bound position on to the
 * delete handler.
 */
public class MoreMenuClickListener implements View.OnClickListener {
    public final DownloadAdapter.DownloadHolder holder;
    public final int position;

    public MoreMenuClickListener(DownloadAdapter.DownloadHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MenuPopup popup = new MenuPopup(holder.adapter.context, DownloadAdapter.DownloadHolder.getMoreButton(holder));
        popup.getMenuInflater().inflate(R.menu.delete_menu, popup.menu);
        popup.menuItemClickListener = new DeleteMenuItemListener(this);
        popup.popupHelper.show();//showing popup menu
    }
}

/*
 * Opens the overflow popup menu for one search-about row. The chosen menu item goes to a
 * DownloadMenuListener, which is given this listener and so can reach both the adapter and the
 * row's item.
 */
package app.download.ui;

import android.view.MenuInflater;
import android.view.View;

import app.video.model.dto.FeedItemInfo;

import androidx.appcompat.widget.PopupMenu;

import com.ifun.player.video.R;

public class SearchAboutMoreClickListener implements View.OnClickListener {

    /**
     * The adapter supplies the context that the popup is built on.
     */
    public final SearchAboutAdapter adapter;
    public final FeedItemInfo item;

    public SearchAboutMoreClickListener(SearchAboutAdapter adapter, FeedItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // A new menu is built for each click, so its listener always refers to this row's item.
        PopupMenu menu = new PopupMenu(adapter.context, view);
        MenuInflater menuInflater = menu.getMenuInflater();
        menuInflater.inflate(R.menu.search_about, menu.getMenu());
        menu.setOnMenuItemClickListener(new DownloadMenuListener(this));
        menu.show();
    }
}

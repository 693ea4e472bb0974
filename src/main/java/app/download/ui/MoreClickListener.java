/*
 * Opens a popup menu anchored to the tapped view, building a new menu on every tap. Item clicks go
 * to MenuItemClickListener, which reads this listener's adapter and video.
 */
package app.download.ui;

import android.view.View;

import app.video.model.dto.FeedItemInfo;

import androidx.appcompat.widget.PopupMenu;

import com.ifun.player.video.R;

public class MoreClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final FeedItemInfo video;

    public MoreClickListener(VideoAdapter adapter, FeedItemInfo video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        PopupMenu u = new PopupMenu(this.adapter.context, view);
        u.getMenuInflater().inflate(R.menu.search_about, u.getMenu());
        u.setOnMenuItemClickListener(new MenuItemClickListener(this));
        u.show();
    }
}

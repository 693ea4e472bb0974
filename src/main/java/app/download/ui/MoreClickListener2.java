package app.download.ui;

import android.view.MenuInflater;
import android.view.View;

import app.video.model.dto.FeedItemInfo;

import b.b.g.U;

import com.ifun.player.video.R;

public class MoreClickListener2 implements View.OnClickListener {

    public final SearchAboutAdapter adapter;
    public final FeedItemInfo item;

    public MoreClickListener2(SearchAboutAdapter adapter, FeedItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // A new menu is built for each click, so its listener always refers to this row's item.
        U menu = new U(adapter.context, view);
        MenuInflater menuInflater = menu.a();
        menuInflater.inflate(R.menu.search_about, menu.b_4);
        menu.d = new DownloadMenuListener(this);
        menu.c.e();
    }
}

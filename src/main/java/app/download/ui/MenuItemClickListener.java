/*
 * Handles clicks in the popup menu that MoreClickListener opens. Only the download item acts: it
 * turns the row's FeedItemInfo into a new VideoInfo, passes it to the host activity, then logs an
 * analytics event. Other items do nothing here.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.MenuItem;

import app.common.AppUtils;

import androidx.appcompat.widget.PopupMenu;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final MoreClickListener owner;

    public MenuItemClickListener(MoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.download) {
            // Only title, page URL and thumbnail are filled. The page URL stays unset when the
            // nested video is null.
            VideoInfo video = new VideoInfo();
            video.title = this.owner.video.title;
            if (this.owner.video.video != null) {
                video.pageUrl = this.owner.video.video.url;
            }
            video.thumbnail = this.owner.video.thumbnail;
            if (this.owner.adapter.context instanceof MainActivity) {
                ((MainActivity) this.owner.adapter.context).handleDownloadClick(video);
            } else if (this.owner.adapter.context instanceof SearchActivity) {
                ((SearchActivity) this.owner.adapter.context).startDownload(video);
            }
            // log event
            Bundle bundle = new Bundle();
            bundle.putString("uid", this.owner.video.uid);
            String mTitle = this.owner.video.title;
            // A null title is logged as null; a title of 100 characters or more is cut to its
            // first 95.
            bundle.putString("title", (mTitle != null) && (mTitle.length() >= 100) ? mTitle.substring(0, 95) : mTitle);
            if (this.owner.video.channel != null) {
                bundle.putString("source", this.owner.video.channel.channel);
            }
            // Any host that is not MainActivity is logged under the search event name.
            AppUtils.logEventWithBundle(this.owner.adapter.context,
                    this.owner.adapter.context instanceof MainActivity ? "home_list_download_video" : "search_result_download_video",
                    bundle
            );
        }
        // Returns false for every item, reporting the click as not consumed.
        return false;
    }
}

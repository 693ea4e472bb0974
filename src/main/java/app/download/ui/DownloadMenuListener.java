/*
 * Handles clicks on a popup menu: the download item turns the clicked result into a VideoInfo and
 * passes it to the hosting SearchActivity to start a download. The adapter, its context and mode,
 * and the clicked item are all read through the SearchAboutMoreClickListener given to the
 * constructor.
 */
package app.download.ui;

import android.view.MenuItem;

import app.common.AppUtils;

import androidx.appcompat.widget.PopupMenu;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class DownloadMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final SearchAboutMoreClickListener source;

    public DownloadMenuListener(SearchAboutMoreClickListener source) {

        this.source = source;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.download:
                // Only a SearchActivity host can start the download; in any other context the
                // click does nothing.
                if (source.adapter.context instanceof SearchActivity) {
                    if (source.adapter.mode == 1) {
                        //视频详情页的下载按钮
                        AppUtils.logEvent(source.adapter.context, "video_detail_download_video_item");
                    }
                    // When the item has no video, pageUrl is left unset and only the title and
                    // thumbnail are passed on.
                    VideoInfo info = new VideoInfo();
                    info.title = source.item.title;
                    info.thumbnail = source.item.thumbnail;
                    if (source.item.video != null) {
                        info.pageUrl = source.item.video.url;
                    }
                    ((SearchActivity) source.adapter.context).startDownload(info);
                }
                break;
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }
}

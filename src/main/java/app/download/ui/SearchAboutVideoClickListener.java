/*
 * Handles a tap on a video row in the search-about list. It copies the feed item's fields into a
 * new VideoData, opens that in the hosting SearchActivity's detail page, and logs which page the
 * tap came from. lastClickTime lives on the adapter and is shared by every row, so the one-second
 * guard also blocks quick taps on different rows.
 */
package app.download.ui;

import android.view.View;

import app.common.AppUtils;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.VideoData;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SearchAboutVideoClickListener implements View.OnClickListener {

    /**
     * Shared with sibling listeners: lastClickTime, context and mode are all read from it.
     */
    public final SearchAboutAdapter adapter;
    public final FeedItemInfo item;

    public SearchAboutVideoClickListener(SearchAboutAdapter adapter, FeedItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // ignore clicks within one second of the previous one
        if(System.currentTimeMillis()-adapter.lastClickTime>1000L) {
            // Stamped before the context check, so a click with a null context still starts the
            // window.
            adapter.lastClickTime=System.currentTimeMillis();
            // Any non-null context must be a SearchActivity, because it is cast to one below; any
            // other type throws ClassCastException.
            if (adapter.context == null) return;
            // Each nested part (channel, video, channelInfo) is optional. A missing part leaves
            // its VideoData fields at their defaults.
            VideoData video = new VideoData();
            video.title = item.title;
            video.thumbnail = item.thumbnail;
            video.description = item.description;
            video.pubDate = item.pubDate;
            video.sourceType = 1;
            if (item.channel != null) {
                video.channel = item.channel.channel;
                video.channelIcon = item.channel.channelIcon;
            }

            if (item.video != null) {
                video.url = item.video.url;
                video.duration = item.video.duration;
                video.downloadCnt = item.video.downloadCnt;
                video.id = item.video.id;
            }

            if (item.channelInfo != null) {
                video.channelId = item.channelInfo.channelId;
            }

            ((SearchActivity) adapter.context).showVideoDetailDirect(video);
            // Modes other than 1 and 2 open the detail without logging an event.
            if (adapter.mode == 1) {
                AppUtils.logEvent(adapter.context, "video_detail_click_video_item");
            } else if (adapter.mode == 2) {
                AppUtils.logEvent(adapter.context, "channel_detail_click_video_item");
            }
        }
    }
}

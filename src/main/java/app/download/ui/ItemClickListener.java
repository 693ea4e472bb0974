/*
 * Handles a tap on a feed row by opening the video or channel it shows, routed by the type of the
 * holder and of the host activity. For a video row it builds a VideoData from the FeedItemInfo and
 * hands it to MainActivity or SearchActivity. Channel rows open only in SearchActivity. Taps
 * within one second of the last accepted tap on any row of the same adapter are ignored.
 */
package app.download.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppConfig;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.VideoData;
import app.common.AppUtils;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class ItemClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final FeedItemInfo video;
    public final VideoAdapter adapter;

    public ItemClickListener(VideoAdapter adapter, RecyclerView.ViewHolder holder, FeedItemInfo video) {
        this.adapter = adapter;
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // lastUpdateTime is shared by all rows and moves only when a tap is accepted. Example:
        // after a tap accepted at 5,000 ms, a tap at 6,000 is ignored and one at 6,001 goes
        // through.
        if (System.currentTimeMillis() - this.adapter.lastUpdateTime <= 1000) {
            return;
        }
        this.adapter.lastUpdateTime = System.currentTimeMillis();

        if (this.holder instanceof VideoAdapter.VideoHolder) {
            VideoData v = new VideoData();
            v.title = this.video.title;
            v.thumbnail = this.video.thumbnail;
            v.description = this.video.description;
            v.pubDate = this.video.pubDate;
            // Any of the nested parts may be null; the matching VideoData fields then keep their
            // defaults.
            if (this.video.channel != null) {
                v.channel = this.video.channel.channel;
                v.channelIcon = this.video.channel.channelIcon;
            }
            if (this.video.video != null) {
                v.url = this.video.video.url;
                v.duration = this.video.video.duration;
                v.downloadCnt = this.video.video.downloadCnt;
                v.id = this.video.video.id;
            }
            if (this.video.channelInfo != null) {
                v.channelId = this.video.channelInfo.channelId;
            }
            if (this.adapter.context instanceof MainActivity) {
                // MainActivity gets the data through the static AppConfig.cachedVideo, so it must
                // be set before openTypeSearch. SearchActivity receives it as an argument.
                AppConfig.cachedVideo = v;
                ((MainActivity) this.adapter.context).openTypeSearch();
                AppUtils.logEvent(this.adapter.context, "home_list_click_video_item");
            } else if (this.adapter.context instanceof SearchActivity) {
                ((SearchActivity) this.adapter.context).showVideoDetailDirect(v);
                AppUtils.logEvent(this.adapter.context, "search_result_click_video");
            }
        }

        else if (this.holder instanceof VideoAdapter.ChannelHolder) {
            if (this.adapter.context instanceof SearchActivity) {
                ((SearchActivity) this.adapter.context).showChannelDetail(this.video);
                AppUtils.logEvent(this.adapter.context, "search_result_click_channel");
            }
        }
    }
}

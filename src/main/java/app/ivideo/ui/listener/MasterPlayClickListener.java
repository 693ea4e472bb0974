/*
 * Opens the detail view for the video shown at the top of a MasterFragment. On click it copies
 * title, thumbnail, description, channel name and icon, video URL, duration, download count and
 * channel id from the fragment's detail info into a new VideoData with sourceType 1. It then calls
 * showVideoDetailDirect on the hosting SearchActivity and logs a click event.
 */
package app.ivideo.ui.listener;

import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import app.common.AppUtils;
import app.video.model.dto.VideoData;

public class MasterPlayClickListener implements View.OnClickListener {
    public final MasterFragment fragment;

    public MasterPlayClickListener(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing until the detail info exists and the fragment is attached to an
        // activity.
        if (MasterFragment.getDetailInfo(fragment) == null || fragment.getActivity() == null) return;
        VideoData videoData = new VideoData();
        videoData.title = MasterFragment.getDetailInfo(fragment).title;
        videoData.thumbnail = MasterFragment.getDetailInfo(fragment).thumbnail;
        videoData.description = MasterFragment.getDetailInfo(fragment).description;
        videoData.sourceType = 1;
        // The channel, video and channelInfo parts are each optional; a missing part leaves its
        // VideoData fields at their defaults.
        if (MasterFragment.getDetailInfo(fragment).channel != null) {
            videoData.channel = MasterFragment.getDetailInfo(fragment).channel.channel;
            videoData.channelIcon = MasterFragment.getDetailInfo(fragment).channel.channelIcon;
        }
        if (MasterFragment.getDetailInfo(fragment).video != null) {
            videoData.url = MasterFragment.getDetailInfo(fragment).video.url;
            videoData.duration = MasterFragment.getDetailInfo(fragment).video.duration;
            videoData.downloadCnt = MasterFragment.getDetailInfo(fragment).video.downloadCnt;
        }
        if (MasterFragment.getDetailInfo(fragment).channelInfo != null) {
            videoData.channelId = MasterFragment.getDetailInfo(fragment).channelInfo.channelId;
        }

        ((SearchActivity)fragment.getActivity()).showVideoDetailDirect(videoData);
        AppUtils.logEvent(fragment.getActivity(),"master_title_click_video_item");
    }
}

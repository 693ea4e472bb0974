/*
 * Starts playback in the MasterFragment with the URL that AppUtils.fetchVideoDownload resolves,
 * taking the thumbnail from the feed group's main item; failures are ignored.
 */
package app.ivideo.ui.listener;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import app.video.model.dto.FeedGroup;
import app.video.request.listener.VideoUrlListener;

public class VideoItemCallback implements VideoUrlListener {
    public final FeedGroup item;
    public final MasterDataCallback displaycallback;

    public VideoItemCallback(MasterDataCallback data,FeedGroup group) {
        this.displaycallback=data;
        this.item=group;

    }

    @Override
    public void onSuccess(VideoInfo info) {
        // item.item is non-null here, because MasterDataCallback creates this callback only inside
        // its check for a main item.
        MasterFragment.startPlaybackFor(displaycallback.fragment, info.url, item.item.thumbnail);
    }

    @Override
    public void onFailed(boolean aboveThresh, String msg, String analysisId) {

    }

}

/*
 * Fills a MasterFragment from the first feed group of a channel response. It stores the group's
 * cursor for paging, puts related items into the about adapter, and shows the main item's title,
 * duration and download count. The item's video URL becomes the fragment's play key, the detail's
 * video and AppConfig.lastUrl. A finished local download with that URL is played directly;
 * otherwise AppUtils.fetchVideoDownload resolves an address, and VideoInfoCallback or
 * VideoItemCallback starts playback. The download button gets a SearchMoreClickListener bound to
 * this callback and the group.
 */
package app.ivideo.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import app.common.AppUtils;
import app.settings.AppConfig;
import app.video.model.dto.FeedGroup;
import app.video.model.dto.FeedResponse;
import app.video.model.dto.VideoItem;
import app.video.request.listener.ResultListener;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;
import video.download.hls.HlsDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MasterDataCallback implements ResultListener {
    /**
     * The listener objects created here reach the fragment through this field.
     */
    public final MasterFragment fragment;

    public MasterDataCallback(MasterFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * An empty result changes nothing, so the fragment keeps whatever it showed before.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onResult(FeedResponse feedResponse) {
        // Results that arrive after the fragment has lost its activity are dropped.
        if (fragment.getActivity() == null) {
            return;
        }

        if (feedResponse.data != null && feedResponse.data.list != null && feedResponse.data.list.size() > 0) {
            FeedGroup feedGroup = feedResponse.data.list.get(0);
            // The cursor is stored even when null or empty; MasterLoadMoreTask passes it to the
            // next page request.
            MasterFragment.setPendingUrl(fragment, feedGroup.maxCursor);
            // The about and loading layouts are hidden only when the group has items and the
            // adapter exists; otherwise they stay as they were.
            if (feedGroup.itemInfos != null && feedGroup.itemInfos.size() > 0 && MasterFragment.getAboutAdapter(fragment) != null) {
                MasterFragment.getAboutAdapter(fragment).setItems(feedGroup.itemInfos);
                MasterFragment.getAboutLayout(fragment).setVisibility(View.GONE);
                MasterFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
            }
            if (feedGroup.item != null) {
                MasterFragment.getTitleText(fragment).setText(feedGroup.item.title);
                if (feedGroup.item.video != null) {
                    // A zero duration only clears the text and leaves the icon's visibility alone,
                    // while a nonzero one shows both and is formatted by
                    // FormatUtils.formatDuration. The download count below follows the same
                    // pattern.
                    if (feedGroup.item.video.duration != 0) {
                        MasterFragment.getDurationText(fragment).setVisibility(View.VISIBLE);
                        MasterFragment.getDurationIcon(fragment).setVisibility(View.VISIBLE);
                        MasterFragment.getDurationText(fragment).setText(FormatUtils.formatDuration((long) feedGroup.item.video.duration));
                    } else {
                        MasterFragment.getDurationText(fragment).setText("");
                    }
                    if (!TextUtils.isEmpty(feedGroup.item.video.downloadCnt)) {
                        MasterFragment.getNumIcon(fragment).setVisibility(View.VISIBLE);
                        MasterFragment.getPlayNumText(fragment).setVisibility(View.VISIBLE);
                        MasterFragment.getPlayNumText(fragment).setText(feedGroup.item.video.downloadCnt);
                    } else {
                        MasterFragment.getPlayNumText(fragment).setText("");
                    }
                    // The detail's video is replaced by a new VideoItem carrying only this URL.
                    // VisibilityTask compares the play key with FloatVideoManager's current video.
                    MasterFragment.setPlayKey(fragment, feedGroup.item.video.url);
                    VideoItem videoItem = new VideoItem();
                    videoItem.url = MasterFragment.getPlayKey(fragment);
                    MasterFragment.getDetailInfo(fragment).video = videoItem;
                    AppConfig.lastUrl = feedGroup.item.video.url;
                    // play the local copy when this video has already been downloaded
                    if (VideoInfoRepository.findFinishedByUrl(AppConfig.lastUrl) != null) {
                        VideoInfo saved = VideoInfoRepository.findFinishedByUrl(feedGroup.item.video.url);
                        // An M3u8 download goes to HlsDownloader with its path, and
                        // VideoInfoCallback plays the URL it reports; any other file plays from
                        // its path as a file URI.
                        if (saved.isM3u8) {
                            HlsDownloader.startDownload(fragment.getActivity(), saved.path,new VideoInfoCallback(MasterDataCallback.this,saved));
                        } else {
                            String uriPath;
                            try {
                                File videoFile = new File(saved.path);
                                // Decoding turns toURI's escapes back into characters: "/a b.mp4"
                                // gives "file:/a%20b.mp4", then "file:/a b.mp4"; a "+" is kept. If
                                // decoding fails, it is only logged and nothing plays.
                                uriPath = URLDecoder.decode(videoFile.toURI().toString().replace("+", "%2B"), "UTF-8");
                                MasterFragment.startPlaybackFor(fragment, uriPath, saved.thumbnail);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (!TextUtils.isEmpty(feedGroup.item.video.url)) {
                        // The network lookup runs only when there is no finished local copy and
                        // the URL is not empty.
                        AppUtils.fetchVideoDownload(feedGroup.item.video.url,new VideoItemCallback(MasterDataCallback.this,feedGroup));
                    }
                    // The download button is shown and bound whenever the item has a video,
                    // whichever playback path was taken.
                    MasterFragment.getDownloadButton(fragment).setVisibility(View.VISIBLE);
                    MasterFragment.getDownloadButton(fragment).setOnClickListener(new SearchMoreClickListener(MasterDataCallback.this,feedGroup));
                }
            }
        }
    }


}

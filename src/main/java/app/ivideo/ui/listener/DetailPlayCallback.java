/*
 * Receives the resolved playable URL for a detail video, plays it in the fragment, and fills gaps
 * in the detail data from the resolved info: description, fold button and channel. When resolution
 * fails, it asks AppUtils.fetchVideoDownload for the URL a second way. It hands over a
 * DetailRetryCallback wrapping this object, so the retry reaches the same fragment and detail.
 */
package app.ivideo.ui.listener;

import android.text.TextUtils;
import android.view.View;

import app.common.AppUtils;
import app.video.model.dto.VideoData;
import app.video.request.listener.VideoUrlListener;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailPlayCallback implements VideoUrlListener {
    public final DetailFragment fragment;
    public final VideoData detail;

    public DetailPlayCallback(DetailFragment fragment, VideoData detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void onSuccess(VideoInfo info) {
        // The UI is touched only while the activity is attached and neither finishing nor
        // destroyed.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
            DetailFragment.getProgressLayout(fragment).setVisibility(View.GONE);
            DetailFragment.playVideoOf(fragment, info.url, detail.thumbnail);
            // The resolved description is used only when the detail has none. If neither source
            // has a description and the detail has no publish date, the fold button is hidden,
            // since nothing would unfold.
            if (TextUtils.isEmpty(detail.description)) {
                if (!TextUtils.isEmpty(info.description)) {
                    DetailFragment.getDescriptionView(fragment).setText(info.description);
                } else if (TextUtils.isEmpty(detail.pubDate)) {
                    DetailFragment.getFoldButton(fragment).setVisibility(View.INVISIBLE);
                }
            }
            // An empty channel id means the channel is loaded with the id from the resolved info.
            if (TextUtils.isEmpty(detail.channelId)) {
                fragment.loadChannel(info.channelId, detail.channel);
            }
        }
    }

    @Override
    public void onFailed(boolean isM3u8, String desc, String code) {
        AppUtils.fetchVideoDownload(detail.url, new DetailRetryCallback(DetailPlayCallback.this));
    }
}

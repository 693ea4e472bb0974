/*
 * Uses the resolved video info only to complete the detail page's description, fold button and
 * channel, without starting playback. onFailed is empty, so on failure the page keeps what it
 * already shows.
 */
package app.ivideo.ui.listener;

import android.text.TextUtils;
import android.view.View;

import app.video.model.dto.VideoData;
import app.video.request.listener.VideoUrlListener;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailVideoInfoCallback implements VideoUrlListener {
    public final DetailFragment fragment;
    public final VideoData detail;

    public DetailVideoInfoCallback(DetailFragment fragment, VideoData detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void onSuccess(VideoInfo info) {
        // Fills in only when the detail has no description. If the resolved info has none either,
        // and the detail has no publish date, the fold button is made invisible.
        if (TextUtils.isEmpty(detail.description)) {
            if (!TextUtils.isEmpty(info.description)) {
                DetailFragment.getDescriptionView(fragment).setText(info.description);
            } else if (TextUtils.isEmpty(detail.pubDate)) {
                DetailFragment.getFoldButton(fragment).setVisibility(View.INVISIBLE);
            }
        }
        // An empty channel id makes the channel load from the resolved info's id, together with
        // the detail's channel.
        if (TextUtils.isEmpty(detail.channelId)) {
            fragment.loadChannel(info.channelId, detail.channel);
        }
    }

    @Override
    public void onFailed(boolean isM3u8, String desc, String code) {

    }
}

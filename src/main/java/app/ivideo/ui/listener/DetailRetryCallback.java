/*
 * Second attempt at resolving the video URL, started from DetailPlayCallback.onFailed. It reads
 * the fragment and detail through the outer callback, and on success repeats the same
 * play-and-fill steps. If this lookup also fails, the page switches to its no-result layout and
 * hides the data layout, and no further retry is made.
 */
package app.ivideo.ui.listener;

import android.text.TextUtils;
import android.view.View;

import app.video.request.listener.VideoUrlListener;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailRetryCallback implements VideoUrlListener {
    public final DetailPlayCallback outer;

    public DetailRetryCallback(DetailPlayCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(VideoInfo info) {
        // The callback does nothing unless the activity is attached and neither finishing nor
        // destroyed.
        if (outer.fragment.getActivity() != null && !outer.fragment.getActivity().isFinishing() && !outer.fragment.getActivity().isDestroyed()) {
            DetailFragment.getProgressLayout(outer.fragment).setVisibility(View.GONE);
            DetailFragment.playVideoOf(outer.fragment, info.url, outer.detail.thumbnail);
            // This runs only when the detail lacks a description. An empty resolved description
            // together with an empty publish date hides the fold button.
            if (TextUtils.isEmpty(outer.detail.description)) {
                if (!TextUtils.isEmpty(info.description)) {
                    DetailFragment.getDescriptionView(outer.fragment).setText(info.description);
                } else if (TextUtils.isEmpty(outer.detail.pubDate)) {
                    DetailFragment.getFoldButton(outer.fragment).setVisibility(View.INVISIBLE);
                }
            }
            // With no channel id in the detail, the channel is loaded from the resolved info's id.
            if (TextUtils.isEmpty(outer.detail.channelId)) {
                outer.fragment.loadChannel(info.channelId, outer.detail.channel);
            }
        }
    }

    @Override
    public void onFailed(boolean isM3u8, String desc, String code) {
        // Both layouts are switched together, so the no-result view replaces the data view.
        DetailFragment.getNoSearchLayout(outer.fragment).setVisibility(View.VISIBLE);
        DetailFragment.getDataLayout(outer.fragment).setVisibility(View.GONE);
    }
}

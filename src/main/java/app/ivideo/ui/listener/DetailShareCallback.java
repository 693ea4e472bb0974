/*
 * ShareResultListener that plays the video URL it receives in the detail fragment. The URL given
 * at construction goes to playVideoOf as its second argument.
 */
package app.ivideo.ui.listener;

import video.download.hls.ShareResultListener;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailShareCallback implements ShareResultListener {
    public final DetailFragment fragment;
    public final String url;

    public DetailShareCallback(DetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String videoUrl) {
        // The result is dropped when the activity is missing, destroyed or finishing, or when the
        // fragment has no player.
        if (fragment.getActivity() == null || fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing() || DetailFragment.getVideoPlayer(fragment) == null) {
            return;
        }
        DetailFragment.playVideoOf(fragment, videoUrl, url);
    }
}

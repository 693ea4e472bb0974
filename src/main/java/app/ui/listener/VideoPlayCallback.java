package app.ui.listener;

import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;
import video.download.hls.ShareResultListener;

/**
 * Passes the returned string to player setup. Cancel does nothing.
 */
public class VideoPlayCallback implements ShareResultListener {

    public final VideoPlayActivity activity;

    public VideoPlayCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // A result that arrives after player is null is dropped.
        if (activity.player != null) {
            VideoPlayActivity.setupPlayer(activity, result);
        }
    }

    @Override
    public void onCancel() {
    }
}

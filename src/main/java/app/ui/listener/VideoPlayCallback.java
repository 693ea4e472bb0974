/*
 * Connects a share-result listener to the video player activity.
 */
package app.ui.listener;

import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;
import video.download.hls.ShareResultListener;

/**
 * Passes the returned string to player setup. The start does nothing.
 */
public class VideoPlayCallback implements ShareResultListener {

    public final VideoPlayActivity activity;

    public VideoPlayCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // If the player is null, setup is skipped and the result string is dropped.
        if (activity.player != null) {
            activity.setupPlayer(result);
        }
    }

    @Override
    public void onStart() {
    }
}

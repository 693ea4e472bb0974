/*
 * Starts playback when run, by calling startPlayLogic on the activity's player, which must exist
 * by then.
 */
package app.ui.listener;

import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;

public class VideoPlayStartRunnable implements Runnable {
    public final VideoPlayActivity activity;

    public VideoPlayStartRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.player.startPlayLogic();
    }
}

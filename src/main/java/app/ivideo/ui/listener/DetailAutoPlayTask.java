/*
 * Runnable that starts the detail fragment's video player through startPlayLogic, but skips the
 * start whenever FloatVideoManager reports that the small floating video is playing.
 */
package app.ivideo.ui.listener;

import app.video.support.FloatVideoManager;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailAutoPlayTask implements Runnable {
    public final DetailFragment fragment;
    public DetailAutoPlayTask(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!FloatVideoManager.isSmallVideoPlaying()) {
            DetailFragment.getVideoPlayer(fragment).startPlayLogic();
        }
    }
}

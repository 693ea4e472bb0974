/*
 * Pauses the shared floating player, if one is set, when postPauseVideo's delay ends.
 */
package app.video.support;

public final class VideoPauseTask implements Runnable {

    @Override public void run() {
        if (FloatVideoManager.playerView != null) {
            FloatVideoManager.playerView.onVideoPause();
        }
    }
}

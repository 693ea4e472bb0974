package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.overlay.FloatPlayerView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatWindow;
import com.shuyu.gsyvideoplayer.video.overlay.OverLaySmallVideoCallback;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoHelper with the overlay calls the app makes: the playing
 * video moves into a floating player that goes on from the same position, and back.
 */
public class GSYVideoHelper {
    final Context context;
    final StandardGSYVideoPlayer player;

    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        this.context = context;
        this.player = player;
    }

    public boolean isSmall() {
        return FloatWindow.get() != null;
    }

    /**
     * Drops the builder, so none of its options reach the player; GSYVideoPlayer's helper keeps
     * the builder for playback.
     */
    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
    }

    public void showSmallVideoOverlay(OverLaySmallVideoCallback callback) {
        FloatPlayerView view = new FloatPlayerView(context, callback);
        view.videoPlayer.setUp(player.getUrl(), true, player.getTitleTextView().getText().toString());
        view.videoPlayer.setSeekOnStart(player.getCurrentPositionWhenPlaying());
        player.onVideoPause();
        view.videoPlayer.startPlayLogic();
        FloatWindow.show(view);
    }

    public void hideSmallVideoOverlay() {
        if (FloatWindow.get() != null) ((FloatPlayerView) FloatWindow.get().getView()).videoPlayer.release();
        FloatWindow.dismiss();
    }

    public void hideSmallVideoOverlay(int state, boolean preparing) {
        hideSmallVideoOverlay();
    }

    public static class GSYVideoHelperBuilder {
        /**
         * These setters only return the builder and store nothing.
         */
        public GSYVideoHelperBuilder setHideStatusBar(boolean value) {
            return this;
        }

        public GSYVideoHelperBuilder setNeedLockFull(boolean value) {
            return this;
        }

        public GSYVideoHelperBuilder setCacheWithPlay(boolean value) {
            return this;
        }

        public GSYVideoHelperBuilder setShowFullAnimation(boolean value) {
            return this;
        }

        public GSYVideoHelperBuilder setRotateViewAuto(boolean value) {
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean value) {
            return this;
        }
    }
}

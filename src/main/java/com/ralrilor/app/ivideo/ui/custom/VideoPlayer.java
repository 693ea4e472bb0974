/*
 * Extends the GSY standard player to log playback failures and to delay preparation. startPrepare
 * hides the floating overlay, pauses any floating player, posts a VideoPlayerCleanupTask after
 * AppConfig.prepareDelay and logs an event. The base preparation can be reached through the static
 * cleanUp.
 */
package com.ralrilor.app.ivideo.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;

import app.common.AppUtils;
import app.settings.AppConfig;
import app.ui.grid.VideoPlayerCleanupTask;
import app.video.support.FloatVideoManager;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Sent as the type in the failure event; it stays -1 until setPlayType is called.
     */
    public int playType = -1;

    public VideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        AppUtils.logEvent(getContext(), "video_play_failed");
        // Each failure logs two events: a plain one and one that carries the what and extra codes
        // along with playType.
        Bundle bundle=new Bundle();
        bundle.putInt("what",what);
        bundle.putInt("extra",extra);
        bundle.putInt("type",playType);
        AppUtils.logEventWithBundle(getContext(),"video_play_failed_data",bundle);
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    @Override
    public void startPrepare() {
        // The Handler below is created without a looper argument, so the delayed task runs on the
        // looper of the calling thread.
        if(FloatVideoManager.smallVideoHelper != null) {
            FloatVideoManager.smallVideoHelper.hideSmallVideoOverlay();
        }
        if(FloatVideoManager.playerView != null) {
            FloatVideoManager.playerView.onVideoPause();
        }
        // Start the actual preparation after a delay
        // and then tell the page hosting this player that it may move into the floating window.
        new Handler().postDelayed(new VideoPlayerCleanupTask(this), AppConfig.prepareDelay);
        if(getContext()!=null){
            AppUtils.logEvent(getContext(),"floating_video_change_content");
        }
    }

    @Override
    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    /** The base player's prepare, which startPrepare runs after its delay. */
    public static void cleanUp(VideoPlayer player) {
        player.prepareBase();
    }

    /**
     * Static cleanUp cannot call super.startPrepare directly, so this wrapper reaches the base
     * version and skips the delayed override.
     */
    private void prepareBase() {
        super.startPrepare();
    }
}

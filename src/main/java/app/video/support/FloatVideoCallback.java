/*
 * Reacts to events from the floating small-video overlay by acting on the static state in
 * FloatVideoManager. It hides the overlay, pauses the shared player, logs events and, on open,
 * launches SearchActivity for the object stored in the player's tag. Some pauses go through
 * postPauseVideo, which delays them by 200 ms. The handlers rely on showFloatVideo having set
 * FloatVideoManager.playerView.
 */
package app.video.support;

import com.blankj.utilcode.util.ActivityUtils;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import app.common.AppUtils;
import app.settings.AppConfig;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.VideoData;


import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.shuyu.gsyvideoplayer.video.overlay.FloatPlayerView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatWindow;
import com.shuyu.gsyvideoplayer.video.overlay.OverLaySmallVideoCallback;

public final class FloatVideoCallback implements OverLaySmallVideoCallback {

    @Override
    public void onComplete() {
        if (FloatVideoManager.smallVideoHelper != null) {
            FloatVideoManager.smallVideoHelper.hideSmallVideoOverlay();
        }
        FloatVideoManager.postPauseVideo();
    }

    @Override
    public void onClose() {
        if (FloatVideoManager.smallVideoHelper != null) {
            // The overlay player's state is read before the overlay is hidden, and state 1 is
            // passed on as the second argument of hideSmallVideoOverlay.
            boolean isPreparing = ((FloatPlayerView) FloatWindow.get().getView())
                    .videoPlayer.getCurrentState() == 1;

            FloatVideoManager.smallVideoHelper.hideSmallVideoOverlay(5, isPreparing);
        }
        // When the shared player is in state 2 the pause is delayed; in any other state it pauses
        // at once.
        if (FloatVideoManager.playerView != null &&
                FloatVideoManager.playerView.getCurrentState() == 2) {
            FloatVideoManager.postPauseVideo();
        } else {
            FloatVideoManager.playerView.onVideoPause();
        }
        if (FloatVideoManager.playingUrl != null && FloatVideoManager.playerView.getContext() != null) {
            AppUtils.logEvent(FloatVideoManager.playerView.getContext(), "floating_video_closed");
        }
    }

    @Override
    public void onOpenDetail() {
        final Object object = FloatVideoManager.playerView.getTag();
        // When SearchActivity is already on top in the foreground and the floating URL equals
        // AppConfig.lastUrl, nothing is launched and no event is logged.
        if (com.blankj.utilcode.util.AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof SearchActivity
                && !TextUtils.isEmpty(FloatVideoManager.playingUrl) && FloatVideoManager.playingUrl.equals(AppConfig.lastUrl)) {
            return;
        }
        if (object instanceof VideoData) {
            // The intent carries only the type extra 3, so the tag object travels to the activity
            // through the static AppConfig.cachedVideo.
            AppConfig.cachedVideo = (VideoData) object;

            Intent newIntent = new Intent(FloatVideoManager.playerView.getContext(), SearchActivity.class);
            newIntent.putExtra("type", 3);
            // Both branches use request code 0, and FLAG_UPDATE_CURRENT makes the existing pending
            // intent take the newest type extra.
            PendingIntent pi = PendingIntent.getActivity(
                    FloatVideoManager.playerView.getContext(), 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else if (object instanceof FeedItemInfo) {
            // Type 4 is the same launch for a FeedItemInfo tag, which is held in
            // AppConfig.cachedItem.
            AppConfig.cachedItem = (FeedItemInfo) object;

            Intent newIntent = new Intent(FloatVideoManager.playerView.getContext(), SearchActivity.class);
            newIntent.putExtra("type", 4);

            PendingIntent pi = PendingIntent.getActivity(
                    FloatVideoManager.playerView.getContext(), 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        // This event is logged even when the tag was neither type and nothing was launched.
        if (FloatVideoManager.playingUrl != null && FloatVideoManager.playerView.getContext() != null) {
            AppUtils.logEvent(FloatVideoManager.playerView.getContext(), "floating_video_opened");
        }
    }

    @Override
    public void onAutoComplete() {
        if (FloatVideoManager.smallVideoHelper != null) {
            FloatVideoManager.smallVideoHelper.hideSmallVideoOverlay();
        }
        FloatVideoManager.postPauseVideo();
        if (FloatVideoManager.playingUrl != null && FloatVideoManager.playerView.getContext() != null) {
            AppUtils.logEvent(FloatVideoManager.playerView.getContext(), "floating_video_ended");
        }
    }
}

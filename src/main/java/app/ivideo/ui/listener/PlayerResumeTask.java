/*
 * Runnable that hands playback from the small floating window to the channel page's player. It
 * acts only when both show the same video, and resumes from the floating player's position.
 */
package app.ivideo.ui.listener;

import app.video.support.FloatVideoManager;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;
import com.shuyu.gsyvideoplayer.video.overlay.FloatPlayerView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatWindow;

public class PlayerResumeTask implements Runnable {
        public final MasterFragment fragment;
        public PlayerResumeTask(MasterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // 小窗正在播放同一个视频时，从小窗的进度继续播放
            if (FloatVideoManager.isSmallVideoPlaying() && FloatVideoManager.isPlayingUrl(MasterFragment.getPlayKey(fragment))) {
                // The position comes from casting the floating window's view to FloatPlayerView,
                // and it is stored on the fragment.
                MasterFragment.setSeekPosition(fragment, ((FloatPlayerView) FloatWindow.get().getView()).videoPlayer.getCurrentPositionWhenPlaying());
                // A stored position of 0 or less sets no seek, so playback starts from the
                // beginning.
                if (MasterFragment.getSeekPosition(fragment) > 0) {
                    MasterFragment.getVideoPlayer(fragment).setSeekOnStart(MasterFragment.getSeekPosition(fragment));
                }
                // Playback starts only inside this branch; otherwise the task does nothing.
                MasterFragment.getVideoPlayer(fragment).startPlayLogic();
            }
        }
    }

/*
 * Scroll handler that moves playback between the detail player and the small floating window. Once
 * the page is scrolled past the player's height, the floating window is shown; otherwise it is
 * hidden.
 */
package app.ivideo.ui.listener;

import androidx.core.widget.NestedScrollView;

import app.video.support.FloatVideoManager;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final DetailFragment fragment;

    public DetailScrollListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Nothing happens unless the floating manager is playing this page's URL.
        if (!FloatVideoManager.isPlayingUrl(DetailFragment.getPlayUrlOf(fragment)))
            return;
        int y = DetailFragment.getScrollView(fragment).getScrollY();
        // For example, with a 600 px player, a scrollY of 601 shows the floating window and 600
        // hides it.
        boolean isPlaying = y > DetailFragment.getVideoPlayer(fragment).getHeight();
        if (isPlaying) {
            FloatVideoManager.checkPermissionAndShow();
        } else {
            FloatVideoManager.hideSmallVideo();
        }
    }
}

/*
 * Decides whether the MasterFragment's inline player has scrolled out of view, so that a floating
 * small player can take over. doInBackground returns null when FloatVideoManager is not playing
 * the fragment's play key. Otherwise it returns whether the player's bottom lies above the scroll
 * view's top on screen. onPostExecute then shows the small player through FloatVideoManager's
 * permission check, or hides it once the inline player is visible again.
 */
package app.ivideo.ui.listener;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import app.utils.task.BackgroundTask;
import app.video.support.FloatVideoManager;

public class VisibilityTask extends BackgroundTask {
    public final MasterFragment fragment;

    public VisibilityTask(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() {
        if (!FloatVideoManager.isPlayingUrl(MasterFragment.getPlayKey(fragment))) {
            return null;
        }
        // The coordinator layout is looked up from the root view on each run and stored on the
        // fragment before it is measured.
        MasterFragment.setCoordinatorLayout(fragment, (CoordinatorLayout) MasterFragment.getRootView(fragment).findViewById(R.id.ns_scroll_view));
        int[] parentLocation = new int[2];
        MasterFragment.getCoordinatorLayout(fragment).getLocationOnScreen(parentLocation);
        int[] childLocation = new int[2];
        MasterFragment.getVideoPlayer(fragment).getLocationOnScreen(childLocation);
        // Both positions are screen coordinates. Example: scroll view top at y=200, player top at
        // y=-150 and height 300 give a bottom of 150, which is above 200, so the result is true.
        int bottom = childLocation[1] + MasterFragment.getVideoPlayer(fragment).getHeight();
        return (bottom < parentLocation[1]);
    }

    @Override
    public void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        if (result == null) {
            return;
        }
        // Only a change acts: out of view with no small player shows one, and in view with one
        // playing hides it; the other two cases do nothing.
        if (result && !FloatVideoManager.isSmallVideoPlaying()) {
            FloatVideoManager.checkPermissionAndShow();
        } else if (!result && FloatVideoManager.isSmallVideoPlaying()) {
            FloatVideoManager.hideSmallVideo();
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onFinish() {

    }
}

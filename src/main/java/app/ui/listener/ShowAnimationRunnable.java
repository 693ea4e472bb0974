/*
 * Slides the search screen's finish layout downward over 500 ms. When the animation ends,
 * HideAnimatorListener hides the layout.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class ShowAnimationRunnable implements Runnable {
    public final SearchActivity activity;

    public ShowAnimationRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // translationY goes from 0 to the base108dp dimension in pixels, moving the layout down by
        // that amount.
        ObjectAnimator animator = ObjectAnimator.ofFloat(SearchActivity.getFinishLayout(activity), "translationY", 0, activity.getResources().getDimension(R.dimen.base108dp));
        animator.setDuration(500L);
        animator.start();
        animator.addListener(new HideAnimatorListener(this));
    }
}

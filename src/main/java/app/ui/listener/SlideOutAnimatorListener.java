/*
 * Ends the slide started by SlideInRunnable by making the finish bar invisible; the runnable is
 * kept only to reach its activity.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class SlideOutAnimatorListener extends AnimatorListenerAdapter {
    public final SlideInRunnable runnable;

    public SlideOutAnimatorListener(SlideInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Only the visibility changes here; the bar keeps the translation the animator left it at.
        MainActivity.getFinishBar(runnable.activity).setVisibility(View.INVISIBLE);
    }
}

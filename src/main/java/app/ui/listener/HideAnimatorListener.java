/*
 * Runs when the finish layout's slide animation ends and then makes that layout invisible.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final ShowAnimationRunnable owner;

    public HideAnimatorListener(ShowAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The activity is reached through the owning ShowAnimationRunnable, so no activity
        // reference is stored here.
        SearchActivity.getFinishLayout(owner.activity).setVisibility(View.INVISIBLE);
    }
}

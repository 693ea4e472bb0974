/*
 * Slides the download-complete bar of MainActivity down from its place by the base108dp dimension
 * over 500 ms. It attaches SlideOutAnimatorListener so the bar becomes invisible when the slide
 * ends.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class SlideInRunnable implements Runnable {
    public final MainActivity activity;

    public SlideInRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(MainActivity.getFinishBar(activity), "translationY", 0, activity.getResources().getDimension(R.dimen.base108dp));
        animator.setDuration(500);
        animator.start();
        animator.addListener(new SlideOutAnimatorListener(this));
    }
}

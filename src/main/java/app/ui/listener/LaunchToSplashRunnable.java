/*
 * Moves from the launch screen to the splash screen when run. The launch activity is finished
 * right after the start, so it leaves the back stack.
 */
package app.ui.listener;

import android.content.Intent;

import com.ralrilor.app.ivideo.ui.activity.LaunchActivity;
import com.ralrilor.app.ivideo.ui.activity.SplashActivity;

public class LaunchToSplashRunnable implements Runnable {

    public final LaunchActivity activity;

    public LaunchToSplashRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }

}

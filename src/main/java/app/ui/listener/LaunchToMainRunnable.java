/*
 * Moves from the launch screen to the main screen when run. The launch activity is finished after
 * the next one starts, so back navigation does not return to it.
 */
package app.ui.listener;

import android.content.Intent;

import com.ralrilor.app.ivideo.ui.activity.LaunchActivity;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class LaunchToMainRunnable implements Runnable {

    public final LaunchActivity activity;

    public LaunchToMainRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

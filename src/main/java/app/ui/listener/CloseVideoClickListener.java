/*
 * Closes the download-complete bar on MainActivity when its close control is tapped, and logs a
 * close event.
 */
package app.ui.listener;

import android.view.View;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class CloseVideoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloseVideoClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Removing the pending hide runnable first stops a delayed hide from running later on a
        // bar the user has already closed.
        MainActivity.getFinishBar(activity).removeCallbacks(MainActivity.getHideRunnable(activity));
        MainActivity.getFinishBar(activity).setVisibility(View.INVISIBLE);
        AppUtils.logEvent(activity, "popup_download_complete_close");
    }
}

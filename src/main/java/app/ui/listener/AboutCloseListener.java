/*
 * Closes the about screen when the view this listener is attached to is clicked, by finishing the
 * activity it was given.
 */
package app.ui.listener;

import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.AboutActivity;

public class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

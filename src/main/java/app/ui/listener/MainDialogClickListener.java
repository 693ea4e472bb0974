/*
 * Dismisses the given dialog when clicked; the main activity passed to the constructor is neither
 * stored nor used.
 */
package app.ui.listener;

import android.view.View;

import app.ui.dialog.DialogBuilder;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class MainDialogClickListener implements View.OnClickListener {

    public final DialogBuilder dialog;

    public MainDialogClickListener(MainActivity activity, DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}

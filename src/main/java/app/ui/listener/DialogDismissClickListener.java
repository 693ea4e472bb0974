/*
 * Dismisses the dialog it was built with on any click; of the constructor's two arguments only the
 * dialog is stored.
 */
package app.ui.listener;

import android.view.View;

import app.ui.dialog.DialogBuilder;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class DialogDismissClickListener implements View.OnClickListener {

    public final DialogBuilder dialog;

    public DialogDismissClickListener(MainActivity activity, DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

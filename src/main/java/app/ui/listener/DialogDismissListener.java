/*
 * Closes the given dialog when the bound view is clicked. It does the same as
 * DialogCancelListener.
 */
package app.ui.listener;

import android.view.View;

import app.ui.dialog.DialogBuilder;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final DialogBuilder dialog;

    public DialogDismissListener(SearchActivity activity, DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Builds a dialog in steps. setContentLayout inflates the content, and setClickListener and
 * findView reach into it. applyWindowLayout then creates the Dialog and sizes its window, after
 * which show and dismiss act on it. The calls must keep this order: the content view is null
 * before setContentLayout, and the dialog is null before applyWindowLayout, so show and dismiss do
 * nothing until then. gravity, offsetX and offsetY are read only by applyWindowLayout, so they
 * must be set before it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ifun.player.video.R;

public class DialogBuilder {

    public Context context;
    public Dialog dialog;
    public View contentView;

    public int gravity;
    public int offsetX;
    public int offsetY;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public View findView(int resId) {
        // Throws NullPointerException if called before setContentLayout.
        return contentView.findViewById(resId);
    }

    public DialogBuilder applyWindowLayout() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (dialogWindow != null && windowManager != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px display gives an 864 px wide dialog. The height is left as
            // the window's own.
            double w = windowManager.getDefaultDisplay().getWidth();
            double widthRatio = 0.8;
            lp.width = (int)(w * widthRatio);
            // gravity is 0 unless set beforehand, and the x and y offsets are applied relative to
            // it.
            lp.gravity = gravity;
            lp.x = offsetX;
            lp.y = offsetY;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(gravity);
        }
        return this;
    }

    public DialogBuilder setClickListener(int viewId, View.OnClickListener listener) {
        // An id that is missing from the content view makes findViewById return null, and this
        // line then throws.
        contentView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public DialogBuilder dismiss() {
        if (dialog != null && context != null
                && !(context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))) {
            dialog.dismiss();
        }
        return this;
    }

    public DialogBuilder setContentLayout(int layoutId) {
        // Inflated without a parent, so the root layout params from the layout file are not
        // applied.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public DialogBuilder show() {
        // The same activity check as dismiss applies before showing.
        if (dialog != null && context != null
                && !(context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))) {
            dialog.show();
        }
        return this;
    }
}

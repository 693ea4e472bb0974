package com.shuyu.gsyvideoplayer.video.overlay;

import android.view.View;

/** Stand-in for the floating window: the one shown view and its vertical place. */
public class FloatWindow {
    static FloatWindow shown;
    final View view;
    int y;

    FloatWindow(View view) {
        this.view = view;
    }

    public static FloatWindow get() {
        return shown;
    }

    public static void show(View view) {
        shown = new FloatWindow(view);
    }

    public static void dismiss() {
        shown = null;
    }

    public View getView() {
        return view;
    }

    public int getY() {
        return y;
    }

    public void updateY(int y) {
        this.y = y;
    }
}

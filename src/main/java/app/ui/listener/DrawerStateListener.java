package app.ui.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class DrawerStateListener implements DrawerLayout.c_2 {
    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * All three methods are empty, and the stored activity is not read anywhere in this class.
     */
    public void a(int newState) {

    }

    public void a(View drawerView) {

    }

    public void b(View drawerView) {

    }
}

package app.ui.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class DrawerStateListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * All the methods are empty, and the stored activity is not read anywhere in this class.
     */
    public void onDrawerStateChanged(int newState) {

    }

    public void onDrawerOpened(View drawerView) {

    }

    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }
}

/*
 * Tracks which activity counts as the top one in ApplicationStatus. A newly visible activity
 * replaces it only if its recorded state is not 5 or 6.
 */
package app.util;

import android.app.Activity;

import com.ralrilor.app.ivideo.state.ApplicationStatus;

public final class ActivityVisibilityListener implements ApplicationStatus.StatusListenerMarker {

    @Override
    public void onVisibilityChanged(Activity activity, boolean visible) {
        // Hidden activities, and the activity that is already on top, return early.
        if (!visible || activity == ApplicationStatus.topActivity) return;
        if (!ApplicationStatus.isForeground) throw new IllegalStateException("ApplicationStatus has not been initialized yet.");
        // An activity with no state holder keeps the default of 6, so it is never promoted.
        int state = 6;
        if (activity != null) {
            ApplicationStatus.ActivityStateHolder holder = ApplicationStatus.activityStates.get(activity);
            if (holder != null) state = holder.getState();
        }
        if (state != 6 && state != 5) ApplicationStatus.topActivity = activity;
    }
}

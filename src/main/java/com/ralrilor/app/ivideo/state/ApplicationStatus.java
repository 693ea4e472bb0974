package com.ralrilor.app.ivideo.state;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Window;

import app.util.IterationSafeList;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static registry of activity states. State codes are 1 created, 2 started, 3 resumed, 4 paused, 5
 * stopped, 6 destroyed.
 */
public class ApplicationStatus {
    /**
     * Guards cachedState and the computation in getApplicationState.
     */
    final public static Object stateLock = new Object();

    /**
     * An entry is created when state 1 is reported and removed when state 6 is reported.
     */
    final public static Map<Activity, ActivityStateHolder> activityStates = new ConcurrentHashMap<>();

    final public static IterationSafeList<ActivityStateListener> activityListeners = new IterationSafeList<>();

    final public static IterationSafeList<AppStateListener> appStateListeners = new IterationSafeList<>();

    final public static IterationSafeList<StatusListenerMarker> focusListeners = new IterationSafeList<>();

    @SuppressLint("StaticFieldLeak")
    public static Activity topActivity = null;
    @SuppressLint("SupportAnnotationUsage")
    public static Integer cachedState;

    public static boolean isForeground = false;

    public static class ActivityStateHolder {

        public int getState() {
            return state;
        }

        // Activity states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
        public int state = 6;

        public IterationSafeList<ActivityStateListener> listeners = new IterationSafeList<>();
    }

    /**
     * Interface to be implemented when you wish to listen for Activity status changes
     * or register with {@link ApplicationStatus} to listen for Activity state changes.
     */
    public interface ActivityStateListener {
        /**
         * This is called whenever the state of an {@link Activity} changes.
         *
         * @param activity The {@link Activity} that had its state changed.
         * @param newState The active state of {@code activity}.
         */
        void onActivityStateChanged(Activity activity, int newState);
    }

    /**
     * Interface to be implemented when you wish to listen for Application status changes or
     * register with {@link ApplicationStatus} to listen for Application state changes.
     */
    public interface AppStateListener {
        /**
         * This is called whenever the state of the application changes.
         *
         * @param newState The active state of the application.
         */
        void onAppStateChanged(int newState);
    }

    /**
     * Type of the listeners notified about activity window focus events.
     */
    public interface StatusListenerMarker {
        void onVisibilityChanged(Activity activity, boolean visible);
    }

    /**
     * Returns the application state derived from the states of all tracked activities:
     * 1 if any activity is running, else 2 if one is paused, else 3 if one is stopped, else 4.
     */
    public static int getApplicationState() {
        synchronized (stateLock) {
            if (cachedState != null) return cachedState;
            boolean hasPausedActivity = false;
            boolean hasStoppedActivity = false;
            // With no tracked activities the loop does nothing and the result is 4.
            for (ActivityStateHolder holder : activityStates.values()) {
                int state = holder.getState();
                // Any state other than 4, 5 or 6 counts as running and returns 1 at once.
                if (state != 4 && state != 5 && state != 6) {
                    cachedState = 1;
                    return cachedState;
                }
                if (state == 4) hasPausedActivity = true;
                else if (state == 5) hasStoppedActivity = true;
            }

            // Cache the computed state in order to avoid computing it again until next state
            // update.
            if (hasPausedActivity) {
                cachedState = 2;
            } else if (hasStoppedActivity) {
                cachedState = 3;
            } else {
                cachedState = 4;
            }
            return cachedState;
        }
    }


    /**
     * Should be called when an {@link Activity} has a state change.
     */
    public static void onActivityStateChanged(Activity activity, int newState) {
        if (activity == null) throw new IllegalArgumentException("null activity is not supported");

        if (topActivity == null || newState == 1 || newState == 3 || newState == 2) {
            topActivity = activity;
        }
        // Taken before the update so it can be compared with the state after it.
        int lastApplicationState = getApplicationState();
        // A holder exists only once state 1 has been reported, so 1 must be the first state
        // reported for an activity, or the lookup below returns null. Reporting 1 again replaces
        // the holder and drops its listeners.
        if (newState == 1)
            activityStates.put(activity, new ActivityStateHolder());

        synchronized (stateLock) {
            // The earlier call may have cached a value; clearing it makes the call after the
            // update recompute.
            cachedState = null; // Clear the cached result of getApplicationState().
        }

        ActivityStateHolder holder = activityStates.get(activity);

        holder.state = newState;
        // The holder is removed from the map but is still used below, so its listeners receive the
        // 6 event once.
        if (newState == 6) {
            // Remove the reference to the activity so that it can be garbage
            // collected.
            activityStates.remove(activity);
            if (activity == topActivity) topActivity = null;

        }
        // Per-activity listeners are notified before the global ones.
        for (ActivityStateListener listener : holder.listeners) {
            listener.onActivityStateChanged(activity, newState);
        }
        for (ActivityStateListener listener : activityListeners) {
            listener.onActivityStateChanged(activity, newState);
        }
        int appState = getApplicationState();
        // App listeners are notified only when the derived state actually changes.
        if (appState != lastApplicationState) {
            for (AppStateListener listener : appStateListeners) {
                listener.onAppStateChanged(appState);
            }
        }
    }

    /**
     * A proxy for WindowCallbacks that dispatches onWindowFocusChanged to
     * the ApplicationStatus focus listeners.
     */
    public static class WindowCallbackProxy implements InvocationHandler {
        public final Window.Callback windowCallback;
        public final Activity activity;

        public WindowCallbackProxy(Activity activity, Window.Callback callback) {
            this.windowCallback = callback;
            this.activity = activity;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws IllegalAccessException, InvocationTargetException {
            // Focus changes go to the wrapped callback first and then to focusListeners.
            if (method.getName().equals("onWindowFocusChanged") && args.length == 1
                    && args[0] instanceof Boolean) {
                boolean isFocused = (Boolean) args[0];
                // Propagate call to the wrapped callback.
                windowCallback.onWindowFocusChanged(isFocused);
                // Forward event locally.
                for (StatusListenerMarker listener : focusListeners) {
                    listener.onVisibilityChanged(activity, isFocused);
                }
                return null;
            } else {
                // Propagate all other calls to the wrapped callback.
                try {
                    // Every other call is forwarded by reflection to the wrapped callback, and an
                    // InvocationTargetException is rethrown unchanged.
                    return method.invoke(windowCallback, args);
                } catch (InvocationTargetException ite) {
                    boolean isAbstractMethodError = ite.getCause() instanceof AbstractMethodError;
                    throw ite;
                }
            }
        }
    }
}

/*
 * Application class registered as its own lifecycle observer. onCreate sets up utilcode and the
 * ObjectBox store. Each activity callback then reports a numeric state to ApplicationStatus, from
 * 1 for created through 6 for destroyed. Every created activity also has its window callback
 * replaced by a dynamic proxy, built around the original callback with
 * ApplicationStatus.WindowCallbackProxy.
 */
package com.ralrilor.app.ivideo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import app.database.VideoInfoDao;
import app.util.ActivityVisibilityListener;
import app.video.support.VideoInfoRepository;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.ivideo.state.ApplicationStatus;

import io.objectbox.BoxStore;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * Starts the shared parts at launch: utilcode, the video store, and the activity states that
 * ApplicationStatus records.
 */
public class VideoApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // The store must exist before VideoInfoRepository is used; it lives in the app's files
        // directory under objectbox.
        VideoInfoRepository.boxStore = new BoxStore(new File(getFilesDir(), "objectbox"), VideoInfoDao.entityInfo);
        ApplicationStatus.isForeground = true;
        ApplicationStatus.focusListeners.add(new ActivityVisibilityListener());
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ApplicationStatus.onActivityStateChanged(activity, 1);
        // The current callback is read before it is replaced so that the proxy can hold it. The
        // proxy implements only Window.Callback.
        Window.Callback callback = activity.getWindow().getCallback();
        activity.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[]{Window.Callback.class}, new ApplicationStatus.WindowCallbackProxy(activity, callback)));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ApplicationStatus.onActivityStateChanged(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ApplicationStatus.onActivityStateChanged(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ApplicationStatus.onActivityStateChanged(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ApplicationStatus.onActivityStateChanged(activity, 5);
    }

    /**
     * Saving instance state is not reported to ApplicationStatus.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ApplicationStatus.onActivityStateChanged(activity, 6);
    }
}

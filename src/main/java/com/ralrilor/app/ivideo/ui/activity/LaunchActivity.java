/*
 * Starts the app: unless it was relaunched onto a running task, it fetches remote config for
 * LaunchConfigTask, schedules a delayed move to the main or splash screen, and copies saved
 * settings into AppConfig's static fields. The fetch and the navigation run independently.
 */
package com.ralrilor.app.ivideo.ui.activity;

import com.blankj.utilcode.util.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FetchContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import app.settings.AppConfig;
import app.ui.listener.LaunchConfigTask;
import app.ui.listener.LaunchToMainRunnable;
import app.ui.listener.LaunchToSplashRunnable;

public class LaunchActivity extends BaseActivity {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread creating the
     * activity.
     */
    public Handler launchHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Started again on top of an already running task: close this instance
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
            finish();
            return;
        }
        // Fetch the remote config and hand the result to LaunchConfigTask
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        ConfigFetchHandler fetchHandler=remoteConfig.fetchHandler;
        boolean developerMode=remoteConfig.frcMetadata.preferences.getBoolean("is_developer_mode_enabled", false);
        // Chains a fetch after the cached configs load, on the fetch handler's executor, passing
        // the stored developer-mode flag and 0 as the interval.
        Task config = fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, task -> fetchHandler.fetch(developerMode, 0L, task));
        config.addOnCompleteListener(remoteConfig.executor, (OnCompleteListener<Object>) result -> {
            remoteConfig.recordFetch(result);
        });
        // Only a successful fetch passes through FetchContinuation before LaunchConfigTask gets
        // the task.
        config.onSuccessTask(FetchContinuation.INSTANCE).addOnCompleteListener(new LaunchConfigTask(this, remoteConfig));

        // A true flag waits 1500 ms and then goes to main; a missing or false flag waits 600 ms
        // and goes to splash.
        boolean result = SPUtils.getInstance("iFun_player", 0).getBoolean(AppConfig.isStartMainActivityKey, false);
        if (result) {
            launchHandler.postDelayed(new LaunchToMainRunnable(this), 1500);
        } else {
            launchHandler.postDelayed(new LaunchToSplashRunnable(this), 600);
        }

        String downloadPath = SPUtils.getInstance().getString(AppConfig.downloadPathKey, "");
        if(!TextUtils.isEmpty(downloadPath)){
            AppConfig.downloadDir=downloadPath;
        }
        // -1 means the setting was never saved, so AppConfig keeps its default; an empty path and
        // maxNum work the same way.
        int qualityType=SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1);
        if(qualityType!=-1){
            AppConfig.qualityType=qualityType;
        }
        int maxNum=SPUtils.getInstance().getInt(AppConfig.maxNumKey, -1);
        if(maxNum!=-1){
            AppConfig.maxNum=maxNum;
        }

    }
}

package com.ralrilor.app.ivideo.ui.activity;

import com.blankj.utilcode.util.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import c.f.a.a.g.e.ib;
import c.f.a.a.j.c_2;
import c.f.a.a.j.h_2;
import c.f.b.h.a_2;
import c.f.b.h.j;
import app.settings.AppConfig;
import app.ui.listener.LaunchConfigTask;
import app.ui.listener.LaunchToMainRunnable;
import app.ui.listener.LaunchToSplashRunnable;

public class LaunchActivity extends BaseActivity {

    public Handler launchHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Started again on top of an already running task: close this instance
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
            finish();
            // Returning skips the config fetch and the navigation timers for the instance being
            // closed.
            return;
        }
        // Fetch the remote config and hand the result to LaunchConfigTask
        a_2 fm = a_2.a();
        ib fu=fm.f;
        boolean flag=fm.h.c.getBoolean("is_developer_mode_enabled", false);
        h_2 config = fu.j.b().b(fu.g, task -> fu.a(flag, 0L, task));
        config.a(fm.b_4, (c_2<Object>) result -> {
            fm.a(result);
        });
        config.a(j.a).a(new LaunchConfigTask(this, fm));

        // A stored true flag goes to the main screen after 1500 ms; otherwise the splash screen
        // follows after 600 ms.
        boolean result = SPUtils.getInstance("iFun_player", 0).getBoolean(AppConfig.isStartMainActivityKey, false);
        if (result) {
            launchHandler.postDelayed(new LaunchToMainRunnable(this), 1500);
        } else {
            launchHandler.postDelayed(new LaunchToSplashRunnable(this), 600);
        }

        // These reads finish before either posted runnable runs on this thread; an empty stored
        // path keeps the current AppConfig value.
        String downloadPath = SPUtils.getInstance().getString(AppConfig.downloadPathKey, "");
        if(!TextUtils.isEmpty(downloadPath)){
            AppConfig.downloadDir=downloadPath;
        }
        // -1 marks no stored value, so the existing AppConfig value stays.
        int initialPage=SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1);
        if(initialPage!=-1){
            AppConfig.initialPage=initialPage;
        }
        int maxNum=SPUtils.getInstance().getInt(AppConfig.maxNumKey, -1);
        if(maxNum!=-1){
            AppConfig.maxNum=maxNum;
        }

    }
}

/*
 * Shows an about screen with a light status bar and the app's version name; tapping the title row
 * closes it through AboutCloseListener.
 */
package com.ralrilor.app.ivideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.listener.AboutCloseListener;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;

import com.ifun.player.video.R;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar to light mode after BaseActivity has set its color.
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_abount);
        TextView versionTv = findViewById(R.id.tv_version);
        versionTv.setText("version " + AppUtils.getAppVersionName());
        View back = findViewById(R.id.ll_title);
        back.setOnClickListener(new AboutCloseListener(this));
    }
}

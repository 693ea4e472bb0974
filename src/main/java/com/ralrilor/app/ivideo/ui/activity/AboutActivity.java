package com.ralrilor.app.ivideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.listener.AboutCloseListener;

import b.t.O;

import c.b.a.b.a_2;

import com.ifun.player.video.R;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        O.a(this, true);
        setContentView(R.layout.activity_abount);
        TextView versionTv = findViewById(R.id.tv_version);
        // The label is "version " followed by the string from a_2.c().
        versionTv.setText("version " + a_2.c());
        View back = findViewById(R.id.ll_title);
        back.setOnClickListener(new AboutCloseListener(this));
    }
}

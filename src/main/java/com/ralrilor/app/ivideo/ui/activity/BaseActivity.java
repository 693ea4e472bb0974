package com.ralrilor.app.ivideo.ui.activity;

import android.os.Bundle;

import b.b.a.m;
import b.t.O;

public class BaseActivity extends m {

    public void applyStatusBar() {
        try {
            O.a(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. Any exception from O.a is printed and swallowed, so activity
        // creation continues.
        applyStatusBar();
        super.onCreate(savedInstanceState);
    }
}

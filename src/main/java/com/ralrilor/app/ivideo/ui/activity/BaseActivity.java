package com.ralrilor.app.ivideo.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import com.blankj.utilcode.util.BarUtils;

public class BaseActivity extends AppCompatActivity {

    public void applyStatusBar() {
        try {
            BarUtils.setStatusBarColor(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. Any exception from BarUtils is printed and swallowed, so activity
        // creation continues.
        applyStatusBar();
        super.onCreate(savedInstanceState);
    }
}

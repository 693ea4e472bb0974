/*
 * Robolectric test of the launch flow. On a first run LaunchActivity hands off to SplashActivity,
 * and the splash's start button opens MainActivity and stores a preference flag. A second launch
 * then goes straight to MainActivity. The idle periods of 700 ms and 1600 ms let the launch
 * screen's delayed work run before the next started intent is read.
 */
package com.ralrilor.app.ivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.TestServer;
import app.settings.AppConfig;

import com.blankj.utilcode.util.SPUtils;
import com.ifun.player.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    String url;

    @Before
    public void setUp() throws Exception {
        // The url returned here is later compared with AppConfig.serverUrl once LaunchActivity has
        // run.
        url = TestServer.start();
    }

    @Test
    public void firstRunGoesThroughTheSplashLaterRunsStraightToMain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, AppConfig.serverUrl);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        splash.findViewById(R.id.tv_start_app).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The flag is read from the named preference file in private mode (0). The second launch
        // below relies on it being true to skip the splash.
        assertEquals(true, SPUtils.getInstance("iFun_player", 0).getBoolean(AppConfig.isStartMainActivityKey, false));

        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}

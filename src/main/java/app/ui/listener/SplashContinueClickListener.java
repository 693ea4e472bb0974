/*
 * Leaves the splash screen for the main screen on click and records in the named preferences that
 * the main screen has been started. The flag is written after finish(), which only schedules the
 * activity's end, so the put still runs.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.content.Intent;
import android.view.View;

import app.settings.AppConfig;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SplashActivity;

public class SplashContinueClickListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashContinueClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        SPUtils.getInstance("iFun_player", 0).put(AppConfig.isStartMainActivityKey, true);
    }

}

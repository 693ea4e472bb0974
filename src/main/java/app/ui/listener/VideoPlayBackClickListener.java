/*
 * Makes a click act like the system back action by calling the video activity's onBackPressed.
 */
package app.ui.listener;

import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;

public class VideoPlayBackClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public VideoPlayBackClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

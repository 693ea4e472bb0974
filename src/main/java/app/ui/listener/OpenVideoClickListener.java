/*
 * Opens the finished download from the download-complete bar. It hides the bar, starts
 * VideoPlayActivity with the activity's download id under the key_video_id extra, and logs an open
 * event.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;

public class OpenVideoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenVideoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getFinishBar(activity).setVisibility(View.INVISIBLE);
        // The activity itself serves as the Context for this explicit intent.
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("key_video_id", MainActivity.getDownloadId(activity));
        activity.startActivity(intent);
        AppUtils.logEvent(activity, "popup_download_complete_open_video");
    }
}

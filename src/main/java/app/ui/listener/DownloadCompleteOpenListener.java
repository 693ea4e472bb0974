/*
 * On click, hides the download-complete popup, opens the video player for the search screen's
 * current download id, and logs an analytics event.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;

public class DownloadCompleteOpenListener implements View.OnClickListener {

    public final SearchActivity activity;

    public DownloadCompleteOpenListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.getFinishLayout(activity).setVisibility(View.INVISIBLE);
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        // The id is read from the search activity when the click happens, not when the listener is
        // built, so it follows whatever download id the activity holds at that moment.
        intent.putExtra("key_video_id", SearchActivity.getDownloadId(activity));
        activity.startActivity(intent);
        AppUtils.logEvent(activity, "popup_download_complete_open_video");
    }
}

/*
 * Forwards each click to resolveByClick on the video activity's orientationUtils, which must be
 * set before the first click.
 */
package app.ui.listener;

import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;

public class VideoPlayResolveClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public VideoPlayResolveClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orientationUtils.resolveByClick();
    }
}

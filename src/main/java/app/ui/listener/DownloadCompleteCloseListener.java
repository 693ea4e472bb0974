/*
 * Hides the download-complete popup on the search screen when clicked and logs an analytics event
 * for the close.
 */
package app.ui.listener;

import android.view.View;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class DownloadCompleteCloseListener implements View.OnClickListener {

    public final SearchActivity activity;

    public DownloadCompleteCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE hides the popup but keeps its space in the layout, so the rest of the screen
        // does not shift.
        SearchActivity.getFinishLayout(activity).setVisibility(View.INVISIBLE);
        AppUtils.logEvent(activity, "popup_download_complete_close");
    }
}

/*
 * Ties a breadcrumb listener to the download path activity; the class stores only the activity
 * reference and defines no callback bodies.
 */
package app.ui.listener;

import app.download.ui.BreadCrumbAdapter;
import com.ralrilor.app.ivideo.ui.activity.DownloadPathActivity;

public class DownloadPathDialogCallback implements BreadCrumbAdapter.BreadCrumbListener {

    public final DownloadPathActivity activity;

    public DownloadPathDialogCallback(DownloadPathActivity activity) {
        this.activity = activity;
    }

}

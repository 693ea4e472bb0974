/*
 * Wraps a DownloadedFragment so that DownloadMenuListener can reach the fragment's adapter, empty
 * view and activity.
 */
package app.ivideo.ui.listener;

import app.download.ui.DownloadListAdapter;
import com.ralrilor.app.ivideo.ui.fragment.DownloadedFragment;

public class DownloadedFragmentRef implements DownloadListAdapter.ItemClickListener {
    public final DownloadedFragment fragment;

    public DownloadedFragmentRef(DownloadedFragment fragment) {
        this.fragment = fragment;
    }
}

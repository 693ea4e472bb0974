/*
 * Requests the next page of channel videos for a MasterFragment each time LoadMoreScrollListener
 * calls onLoadMore, with MasterLoadMoreCallback handling the reply.
 */
package app.ivideo.ui.listener;

import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import app.common.AppUtils;
import app.ui.paging.LoadMoreScrollListener;

public class MasterLoadMoreTask extends LoadMoreScrollListener {
    public final MasterFragment fragment;

    public MasterLoadMoreTask(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Only one request runs at a time: this flag is set here and cleared by
        // MasterLoadMoreCallback, which also sets was-playing once no pages remain.
        if (MasterFragment.isResumePending(fragment)) {
            return;
        }

        if (!MasterFragment.isWasPlaying(fragment)) {
            if (MasterFragment.getAboutAdapter(fragment) == null) {
                return;
            }
            // The flag and footer state 1 are set before the request. The request passes the
            // stored cursor, the detail's uid and an empty string.
            MasterFragment.setResumePending(fragment, true);
            MasterFragment.getAboutAdapter(fragment).setFooterState(1);
            AppUtils.fetchChannelVideos(MasterFragment.getPendingUrl(fragment),
                    MasterFragment.getDetailInfo(fragment).uid,
                    "",
                    new MasterLoadMoreCallback(MasterLoadMoreTask.this));
        }
    }

}

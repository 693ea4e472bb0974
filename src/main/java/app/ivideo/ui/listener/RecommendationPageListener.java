/*
 * Paging listener for a recommendation tab. When LoadMoreScrollListener calls onLoadMore, it asks
 * AppUtils.fetchRecommendFeed for more items from the fragment's min cursor, with the fragment as
 * the callback.
 */
package app.ivideo.ui.listener;

import app.common.AppUtils;
import app.ui.paging.LoadMoreScrollListener;
import com.ralrilor.app.ivideo.ui.fragment.RecommendationListFragment;

public class RecommendationPageListener extends LoadMoreScrollListener {

    public final RecommendationListFragment fragment;

    public RecommendationPageListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Returns while a load is running or after the end was reached, so repeated calls send no
        // duplicate requests.
        if (RecommendationListFragment.isLoading(fragment) || RecommendationListFragment.isReachedEnd(fragment)) {
            return;
        }

        // Only this tab's mode changes.
        fragment.loadMode = RecommendationListFragment.LOAD_MODE_MORE;

        // Without an adapter the mode is still set, but no request is sent and the loading flag
        // stays false.
        if (RecommendationListFragment.getAdapter(fragment) != null) {
            RecommendationListFragment.setLoading(fragment, true);
            RecommendationListFragment.setReachedEnd(fragment, false);
            RecommendationListFragment.getAdapter(fragment).setFooterState(0x01);
            // An empty fourth argument leaves the max cursor unset. RecommendationRefreshListener
            // does the reverse and passes an empty min cursor.
            AppUtils.fetchRecommendFeed(RecommendationListFragment.getFilter(fragment), RecommendationListFragment.getTypeCode(fragment),
                    RecommendationListFragment.getMinCursor(fragment), "", fragment);
        }
    }
}

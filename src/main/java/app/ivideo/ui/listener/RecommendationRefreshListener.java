package app.ivideo.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.fragment.RecommendationListFragment;

/**
 * Pulling the list down loads the tab's videos newer than those shown.
 */
public class RecommendationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final RecommendationListFragment fragment;

    public RecommendationRefreshListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Only videos newer than the newest cursor seen go in front of the list.
        fragment.loadMode = RecommendationListFragment.LOAD_MODE_NEW;
        fragment.loading = true;
        AppUtils.fetchRecommendFeed(fragment.filter, fragment.typeCode, "", fragment.maxCursor, fragment);
    }

}

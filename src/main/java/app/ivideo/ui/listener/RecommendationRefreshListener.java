package app.ivideo.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrilor.app.ivideo.ui.fragment.RecommendationListFragment;

/**
 * Pulling the list down loads the newest videos of the tab again.
 */
public class RecommendationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final RecommendationListFragment fragment;

    public RecommendationRefreshListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.search(fragment.searchKeyword);
    }

}

package app.ivideo.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrilor.app.ivideo.ui.fragment.RecommendationListFragment;

/**
 * Declares no methods of its own and only keeps a reference to the fragment.
 */
public class RecommendationRefreshListener implements SwipeRefreshLayout.b_2 {

    public final RecommendationListFragment fragment;

    public RecommendationRefreshListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

}

/*
 * Receives the result of a keyword search. On success, it shows a SmallListFragment of the
 * results. On failure, it shows the network error layout. Both paths log a search_result_open
 * event with state 1 or 0, and view changes happen only while the activity is still alive.
 */
package app.ui.listener;

import app.common.AppUtils;

import android.view.View;

import app.video.model.dto.SearchResponse;
import app.video.request.listener.SuccessListener;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.ralrilor.app.ivideo.ui.fragment.SmallListFragment;

public class SearchResultListener implements SuccessListener {
    public final SearchActivity activity;
    public final String query;

    public SearchResultListener(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onFailure() {
        // On failure the source type is set before the lifecycle check, so it becomes failed even
        // when no views are updated.
        SearchActivity.setSourceType(activity, "failed");
        // The failure log uses the current text of the URL input, with null mapped to an empty
        // string, instead of the stored query.
        AppUtils.logSearchWithState(activity, "search_result_open", SearchActivity.getUrlEditText(activity).getText() == null ? "" : SearchActivity.getUrlEditText(activity).getText().toString(), 0);
        // This guard skips view work once the activity is finishing or destroyed, because a late
        // response may arrive after the screen has closed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The retry text is made clickable again on both outcomes.
            SearchActivity.getRetryText(activity).setClickable(true);
            SearchActivity.getLoadingLayout(activity).setVisibility(View.INVISIBLE);
            SearchActivity.getNetworkErrorLayout(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(SearchResponse response) {
        AppUtils.logSearchWithState(activity, "search_result_open", query, 1);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SearchActivity.getRetryText(activity).setClickable(true);
            SearchActivity.getLoadingLayout(activity).setVisibility(View.INVISIBLE);
            SmallListFragment fragment = new SmallListFragment();
            fragment.setData(response.data, query);
            activity.showFragment(fragment);
            // The result source type is set only after the fragment is shown, and only when the
            // activity is still alive.
            SearchActivity.setSourceType(activity, "result");
        }
    }
}

/*
 * Handles the result of a search request for MainActivity. On failure, or on a response with no
 * items, it hides the loading view, shows the network error layout, and hides the tabs and the
 * screen panel. On a non-empty list it builds one RecommendationListFragment per feed group, hands
 * them to the tab adapter and shows tab 0. Every path re-enables the retry text, so the user can
 * try again once the request has ended.
 */
package app.ui.listener;

import android.view.View;

import app.video.model.dto.FeedGroup;
import app.video.model.dto.SearchResponse;
import app.video.request.listener.SuccessListener;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.fragment.RecommendationListFragment;

public class ActivityLoadCallback implements SuccessListener {
    public final MainActivity activity;

    public ActivityLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        MainActivity.hideLoading(activity);
        MainActivity.getNetworkErrorLayout(activity).setVisibility(View.VISIBLE);
        MainActivity.getRetryText(activity).setEnabled(true);
        MainActivity.getTitleTab(activity).setVisibility(View.INVISIBLE);
        MainActivity.getScreenLayout(activity).setVisibility(View.GONE);
        MainActivity.hideScreenPanelOf(activity);
    }

    @Override
    public void onSuccess(SearchResponse response) {
        MainActivity.hideLoading(activity);
        MainActivity.getRetryText(activity).setEnabled(true);
        // A null data, a null list or an empty list is handled the same way as onFailure, and
        // leaves the UI in the same state.
        if (response.data == null || response.data.list == null || response.data.list.size() <= 0) {
            MainActivity.getNetworkErrorLayout(activity).setVisibility(View.VISIBLE);
            MainActivity.getTitleTab(activity).setVisibility(View.INVISIBLE);
            MainActivity.getScreenLayout(activity).setVisibility(View.GONE);
            MainActivity.hideScreenPanelOf(activity);
        } else {
            MainActivity.getNetworkErrorLayout(activity).setVisibility(View.INVISIBLE);
            MainActivity.setTypeList(activity, response.data.list);
            // Fragments are appended to whatever the activity's fragment list already holds, in
            // the same order as the feed groups in the response.
            for (int index = 0; index < MainActivity.getTypeList(activity).size(); index++) {
                FeedGroup feed = (FeedGroup) MainActivity.getTypeList(activity).get(index);
                RecommendationListFragment fragment = new RecommendationListFragment();
                fragment.setFeedInfo(feed);
                MainActivity.getFragments(activity).add(fragment);
            }
            MainActivity.getTabAdapter(activity).setFragments(MainActivity.getFragments(activity));
            MainActivity.getTitleTab(activity).setVisibility(View.VISIBLE);
            MainActivity.refreshTabs(activity,0);
        }
    }
}

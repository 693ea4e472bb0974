/*
 * Handles the search result that fills the detail page's related list, in the same way as
 * DetailLoadCallback. The loading view is always hidden first. The about layout serves as the
 * fallback on failure or an empty response, and is hidden when items are handed to the adapter.
 */
package app.ivideo.ui.listener;

import android.view.View;

import app.video.model.dto.SearchResponse;
import app.video.request.listener.SuccessListener;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailRelatedCallback implements SuccessListener {

    public final DetailFragment fragment;

    public DetailRelatedCallback(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        DetailFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
        DetailFragment.getAboutLayout(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(SearchResponse result) {
        DetailFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
        // The response counts as usable only when data, its list, the first list entry and that
        // entry's itemInfos are all present and the lists are non-empty.
        if (result.data != null && result.data.list != null && result.data.list.size() > 0
                && result.data.list.get(0) != null && result.data.list.get(0).itemInfos != null && result.data.list.get(0).itemInfos.size() > 0) {
            // If the adapter is null, nothing is set and the about layout's visibility is left
            // unchanged.
            if (DetailFragment.getAboutAdapter(fragment) != null) {
                DetailFragment.getAboutAdapter(fragment).setItems(result.data.list.get(0).itemInfos);
                DetailFragment.getAboutLayout(fragment).setVisibility(View.GONE);
            }
        } else {
            DetailFragment.getAboutLayout(fragment).setVisibility(View.VISIBLE);
        }
    }
}

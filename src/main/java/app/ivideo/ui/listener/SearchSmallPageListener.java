/*
 * Paging listener for search results. On each onLoadMore call, unless a load is already running,
 * it requests the next page from searchVideos using the fragment's type code, max cursor and
 * keyword.
 */
package app.ivideo.ui.listener;

import app.common.AppUtils;
import app.ui.paging.LoadMoreScrollListener;
import com.ralrilor.app.ivideo.ui.fragment.SearchSmallListFragment;

public class SearchSmallPageListener extends LoadMoreScrollListener {
    public final SearchSmallListFragment fragment;

    public SearchSmallPageListener(SearchSmallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Only the loading flag is checked here; the reached-end flag is not consulted before a
        // request.
        if (SearchSmallListFragment.isLoading(fragment)) {
            return;
        }

        // loadMode is static, so setting it to 2 applies across every SearchSmallListFragment.
        SearchSmallListFragment.loadMode = 2;

        // Without an adapter no request is made, and the loading flag is left as it was.
        if (SearchSmallListFragment.getAdapter(fragment) != null) {
            SearchSmallListFragment.setLoading(fragment, true);
            SearchSmallListFragment.setReachedEnd(fragment, false);
            SearchSmallListFragment.getAdapter(fragment).setFooterState(0x01);
            AppUtils.searchVideos(SearchSmallListFragment.getTypeCode(fragment), SearchSmallListFragment.getMaxCursor(fragment),
                    SearchSmallListFragment.getKeyword(fragment), fragment);
        }
    }
}

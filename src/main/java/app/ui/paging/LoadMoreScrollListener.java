/*
 * Triggers a paging callback when a RecyclerView comes to rest with its last item visible, but
 * only if the most recent scroll moved downward. onScrolled records the direction, and
 * onScrollStateChanged checks the position once scrolling stops.
 */
package app.ui.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Overwritten by every onScrolled call, so it reflects only the last scroll delta before the
     * list went idle.
     */
    public boolean scrollingDown = false;

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 当前已滑动到的item角标
        int scrolledItem;
        // 当前item的总数量
        int totalItemCount;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The position check runs only when scrolling settles to idle, and it assumes the layout
        // manager is a LinearLayoutManager.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            scrolledItem = layoutManager.findLastVisibleItemPosition();
            totalItemCount = layoutManager.getItemCount();
            if (scrolledItem >= totalItemCount - 1) {
                if (scrollingDown) {
                    // Example: with 20 items and last visible position 19, the check 19 >= 19
                    // passes and onLoadMore receives 18.
                    onLoadMore(scrolledItem - 1);
                }
            }
        }
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollingDown = (dy > 0);
    }

    public abstract void onLoadMore(int position);
}

/*
 * Item decoration that spaces grid cells evenly. It splits each row's gaps across the columns, so
 * every cell gets the same total horizontal inset.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 为网格列表的item设置间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    // spanCount水平方向上的item个数
    public int spanCount;
    // 间距
    public int spacing;
    // 是否包含边界
    public boolean includeEdge;

    /**
     *
     * @param spanCount 水平方向上的item个数
     * @param spacing 间距
     * @param includeEdge 是否包含边界
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // A spanCount of 0 throws ArithmeticException.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With edges, each cell's left and right insets add up to the spacing plus one extra
            // share. With spanCount 3 and spacing 30, columns 0, 1 and 2 get 30/10, 20/20 and
            // 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top inset, and every item gets a bottom inset.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, with spanCount 3 and spacing 30, the columns get 0/20, 10/10 and
            // 20/0. Top spacing starts at the second row.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}

/*
 * Tells a GridLayoutManager how many columns each position of a SearchAboutAdapter fills: view
 * type 2 spans two columns, and every other type, including 1, spans one.
 */
package app.download.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局
 */
public class SearchAboutSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchAboutAdapter adapter;

    public SearchAboutSpanLookup(SearchAboutAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.getItemViewType(position) == 1) {
            return 1;
        }

        if (adapter.getItemViewType(position) == 2) {
            return 2;
        }

        return 1;
    }
}

/*
 * Handles the clear-history click on the search screen. It empties the activity's history word
 * list in place, marks the history as empty, and hides the clear icon, the search text and the
 * hot-words layout.
 */
package app.ui.listener;

import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class ClearHistoryClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public ClearHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is cleared in place rather than replaced, so anything else holding the same
        // list also sees it empty.
        SearchActivity.getHistoryWords(activity).clear();
        SearchActivity.setHistoryEmpty(activity, true);
        SearchActivity.getClearImage(activity).setVisibility(View.INVISIBLE);
        SearchActivity.getSearchText(activity).setVisibility(View.INVISIBLE);
        SearchActivity.getHotWordsLayout(activity).setVisibility(View.INVISIBLE);
    }
}

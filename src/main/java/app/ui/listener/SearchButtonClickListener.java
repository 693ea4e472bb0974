/*
 * Starts a search with the text typed in the URL box when clicked, and does nothing if the box is
 * empty.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SearchButtonClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(SearchActivity.getUrlEditText(activity).getText())) {
            // Retry is made unclickable before the search runs, and nothing in this listener turns
            // it back on.
            SearchActivity.getRetryText(activity).setClickable(false);
            activity.search(SearchActivity.getUrlEditText(activity).getText().toString(), 4);
        }
    }
}

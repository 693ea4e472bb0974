/*
 * Runs a search for a tapped suggestion. It reads the word at the captured index from the adapter,
 * puts it in the SearchActivity URL field with the cursor at the end, starts the search with 1 as
 * the second argument, and logs it under the source "suggestion".
 */
package app.download.ui;

import android.view.View;

import app.common.AppUtils;
import app.ui.listener.SearchCallbackAdapter;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SuggestionClickListener implements View.OnClickListener {
    public final int position;
    public final SuggestionAdapter adapter;

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            String text = this.adapter.suggestions.get(this.position);
            // The adapter's listener must be a SearchCallbackAdapter, or this cast throws.
            SearchCallbackAdapter secondarySearchCallback = (SearchCallbackAdapter) this.adapter.listener;
            SearchActivity.getUrlEditText(secondarySearchCallback.activity).setText(text);
            SearchActivity.getUrlEditText(secondarySearchCallback.activity).setSelection(text == null ? 0 : text.length());
            secondarySearchCallback.activity.search(text, 1);
            AppUtils.logSearchByKeyword(secondarySearchCallback.activity, "suggestion", text);
        }
    }

    public SuggestionClickListener(SuggestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

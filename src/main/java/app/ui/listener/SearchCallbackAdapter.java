/*
 * Binds a suggestion listener to the search activity; only the activity reference is stored, and
 * there are no callback bodies here.
 */
package app.ui.listener;

import app.download.ui.SuggestionAdapter;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SearchCallbackAdapter implements SuggestionAdapter.SuggestionListener {

    public final SearchActivity activity;

    public SearchCallbackAdapter(SearchActivity activity) {
        this.activity = activity;
    }

}

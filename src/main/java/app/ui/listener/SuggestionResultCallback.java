/*
 * Receives the suggestion strings for a SearchTextWatcher request and shows them in the search
 * result list. The results are applied only if the box still has text and focus, so a reply that
 * arrives after the box was cleared or left is dropped.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.video.request.listener.EmptyListener;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultCallback implements EmptyListener {

    public final Editable editable;
    public final SearchTextWatcher owner;

    public SuggestionResultCallback(SearchTextWatcher owner, Editable editable) {
        this.owner = owner;
        this.editable = editable;
    }

    public void onNoResult() {
        // ignore
    }

    public void onResult(List<String> suggestions) {
        if (editable.length() > 0 && SearchActivity.getUrlEditText(owner.activity).hasFocus()) {
            List<String> list = new ArrayList<>();
            // Null or empty entries are skipped and the rest pass through decodeUnicodeEscapes, so
            // three items with one empty among them show as two.
            for (int i = 0; i < suggestions.size(); i++) {
                if (!TextUtils.isEmpty(suggestions.get(i))) {
                    list.add(owner.activity.decodeUnicodeEscapes(suggestions.get(i)));
                }
            }
            SearchActivity.getResultList(owner.activity).setVisibility(View.VISIBLE);
            // The adapter is given the box's current text, not the text at request time, along
            // with the list.
            SearchActivity.getResultAdapter(owner.activity).setSuggestions(list, SearchActivity.getUrlEditText(owner.activity).getText().toString());
        }
    }
}

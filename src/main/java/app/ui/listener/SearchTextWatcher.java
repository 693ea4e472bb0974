/*
 * Drives live suggestions for the search box. After each edit, non-empty text shows the clear icon
 * and sends a suggestion request. Empty text hides the icon and the result list and empties the
 * adapter's list. Replies go to a SuggestionResultCallback, which reaches the search activity
 * through this watcher's activity field.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.download.ui.SuggestionAdapter;
import app.network.NetworkClient;
import app.network.ResultCallback;
import app.settings.AppConfig;
import app.video.api.DownloadUrlApi;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import java.util.ArrayList;

public class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignore
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            SearchActivity.getDeleteImage(activity).setVisibility(View.VISIBLE);

            String searchUrl = SearchActivity.getUrlEditText(activity).getText().toString();
            // The Editable is passed on so that, when the reply arrives, the callback can check
            // whether the box still holds text.
            SuggestionResultCallback cb = new SuggestionResultCallback(SearchTextWatcher.this, editable);
            // The request URL is AppConfig.suggestUrl with the typed text appended directly to it.
            NetworkClient.getInstance().retrofit.create(DownloadUrlApi.class)
                .fetchDownloadUrl(AppConfig.suggestUrl + searchUrl)
                .enqueue(new ResultCallback(cb));
        } else {
            SearchActivity.getDeleteImage(activity).setVisibility(View.INVISIBLE);
            SearchActivity.getResultList(activity).setVisibility(View.INVISIBLE);
            SuggestionAdapter adapter = SearchActivity.getResultAdapter(activity);
            // A null list is replaced with a new empty one instead of being cleared, so the
            // adapter always holds a list before notifyDataSetChanged runs.
            if (adapter.suggestions != null) {
                adapter.suggestions.clear();
            } else {
                adapter.suggestions = new ArrayList<>();
            }
            adapter.notifyDataSetChanged();
        }
    }

}

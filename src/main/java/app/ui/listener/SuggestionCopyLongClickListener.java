/*
 * On a long press, copies a suggestion's text into the URL box, puts the cursor at the end and
 * logs an event, without starting a search.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SuggestionCopyLongClickListener implements View.OnLongClickListener {

    public final SearchActivity activity;
    public final TextView view;

    public SuggestionCopyLongClickListener(SearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        SearchActivity.getUrlEditText(activity).setText(view.getText());
        SearchActivity.getUrlEditText(activity).setSelection(view.getText() == null ? 0
                : view.getText().length());

        AppUtils.logEvent(activity, "search_ui_copy_suggestion");
        // Returning true consumes the long press, so no click is delivered to the view afterwards.
        return true;
    }
}

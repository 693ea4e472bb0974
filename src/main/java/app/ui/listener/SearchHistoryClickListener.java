/*
 * Re-runs a past search when its history entry is tapped. It copies the entry's text into the URL
 * box, puts the cursor at the end, searches for that text and logs the keyword with "history" as
 * its source.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SearchHistoryClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final TextView view;

    public SearchHistoryClickListener(SearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.getUrlEditText(activity).setText(this.view.getText());
        // Null text puts the cursor at 0; otherwise it goes to the end, for example position 11
        // for an 11-character entry.
        SearchActivity.getUrlEditText(activity).setSelection(this.view.getText() == null ? 0 : this.view.getText().length());

        activity.search(this.view.getText().toString(), 2);

        AppUtils.logSearchByKeyword(activity, "history", this.view.getText().toString());
    }
}

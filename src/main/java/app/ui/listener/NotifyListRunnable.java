/*
 * Opens the soft keyboard on the search screen's URL input when run.
 */
package app.ui.listener;

import com.blankj.utilcode.util.KeyboardUtils;

import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class NotifyListRunnable implements Runnable {
    public final SearchActivity activity;

    public NotifyListRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.showSoftInput(SearchActivity.getUrlEditText(activity));
    }
}

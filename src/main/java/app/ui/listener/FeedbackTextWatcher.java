/*
 * Enforces a 500-character limit on the feedback box and keeps a counter view showing the current
 * length out of 500. The counter is updated on every change, and trimming happens after the edit
 * has been applied.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.FeedbackActivity;

public class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Shows, for example, "120/500". The setText call in afterTextChanged fires this watcher
        // again, so the counter is refreshed after a trim.
        FeedbackActivity.getResidueWordsView(activity).setText(text.length() + "/500");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int editStart = FeedbackActivity.getSuggestEdit(activity).getSelectionStart();
        int editEnd = FeedbackActivity.getSuggestEdit(activity).getSelectionEnd();

        // Past 500 characters, the excess just before the selection start is removed up to the
        // selection end, and a limit toast is shown.
        if (editable.length() > 500) {
            // For example, pasting 10 characters at the end of 495 gives 505 with the cursor at
            // 505. delete(505 - 5, 505) then removes the range 500 to 505, which leaves 500
            // characters.
            editable.delete(editStart - (editable.length() - 500), editEnd);
            FeedbackActivity.getSuggestEdit(activity).setText(editable);
            ToastUtils.showLong(R.string.problem_feedback_limit);
        }
    }
}

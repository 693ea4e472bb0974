/*
 * Collects a suggestion and a contact email, checks both, and passes them to AppUtils.sendFeedback
 * with a FeedbackSubmitCallback. FeedbackTextWatcher watches the suggestion field. Leaving by the
 * back row, the back key or a submit all goes through finishWithResult, which reports result code
 * 1 with a page extra.
 */
package com.ralrilor.app.ivideo.ui.activity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.AppUtils;
import app.ui.listener.FeedbackSubmitCallback;
import app.ui.listener.FeedbackTextWatcher;



import com.ifun.player.video.R;

import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    public EditText suggestEdit;
    public EditText contactEdit;
    public TextView sendButton;
    public TextView residueWordsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.problem_feedback_activity);
        LinearLayout ll_title = findViewById(R.id.ll_title);
        findViewById(R.id.ll_back).setOnClickListener(this);
        TextView tv_problem_feedback = findViewById(R.id.tv_problem_feedback);
        suggestEdit = findViewById(R.id.ed_suggest);
        contactEdit = findViewById(R.id.ed_contact);
        sendButton = findViewById(R.id.bt_send_feedback);
        sendButton.setOnClickListener(this);
        LinearLayout rl_content = findViewById(R.id.problem_rl_content);
        residueWordsView = findViewById(R.id.tv_residue_words);
        suggestEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    /**
     * Sets result code 1 with the extra page set to FeedbackActivity before finishing, so the
     * caller receives both in its result.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("page", "FeedbackActivity");
        setResult(1, intent);
        FeedbackActivity.this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finishWithResult();
                break;
            case R.id.bt_send_feedback:
                // The button is disabled first so repeated taps cannot submit twice;
                // submitFeedback enables it again on each validation failure.
                sendButton.setEnabled(false);
                String content = suggestEdit.getText().toString().trim();
                String email = contactEdit.getText().toString().trim();
                submitFeedback(content, email);
                break;
        }
    }

    public void submitFeedback(String content, String email) {
        try {
            // The caller trims both fields, so input made only of whitespace counts as empty.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(email)) {
                ToastUtils.showLong(R.string.input_not_empty);
                sendButton.setEnabled(true);
                return;
            }
            // Runs of letters and digits joined by single separators, at least two characters,
            // read with no nested repetition, so a long address that fails is refused at once.
            String regex = "^(?![a-z0-9A-Z]@)[a-z0-9A-Z]+([-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            boolean isMatched = Pattern.matches(regex, email);
            if (!isMatched) {
                ToastUtils.showLong(R.string.problem_feedback_email_error);
                sendButton.setEnabled(true);
                return;
            }
            AppUtils.sendFeedback(content, email, new FeedbackSubmitCallback(this, content, email));
        } catch (Exception e) {

        }
        // Reached once sendFeedback returns, and also when the try block throws, so the toast and
        // finish do not depend on the outcome of the callback.
        ToastUtils.showShort(R.string.feedback_success);
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so leaving always reports the result through
        // finishWithResult.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessors for the residue counter view and the suggestion field of a given activity;
     * both are null until onCreate has run.
     */
    public static TextView getResidueWordsView(FeedbackActivity activity) {
        return activity.residueWordsView;
    }

    public static EditText getSuggestEdit(FeedbackActivity activity) {
        return activity.suggestEdit;
    }
}

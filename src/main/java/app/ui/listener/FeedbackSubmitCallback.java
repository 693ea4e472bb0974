/*
 * Logs the outcome of a feedback submission as one analytics event that carries the submitted
 * message, the email and a success flag. Both outcomes use the same event name, so only the flag
 * tells them apart.
 */
package app.ui.listener;

import android.os.Bundle;

import app.common.AppUtils;
import app.video.request.listener.SimpleFailureListener;
import com.ralrilor.app.ivideo.ui.activity.FeedbackActivity;

public class FeedbackSubmitCallback implements SimpleFailureListener {

    public final FeedbackActivity activity;
    /**
     * Message and email are fixed at construction, so the logged values are the ones that were
     * submitted, even if the form changes afterwards.
     */
    public final String message;
    public final String email;

    public FeedbackSubmitCallback(FeedbackActivity activity, String message, String email) {
        this.activity = activity;
        this.message = message;
        this.email = email;
    }

    @Override
    public void onFailure() {
        Bundle bundle = new Bundle();
        bundle.putString("message",message);
        bundle.putString("email",email);
        // The flag is the string "false", not a boolean, matching the string "true" written on
        // success.
        bundle.putString("success", "false");
        AppUtils.logEventWithBundle(activity,"feedback_clicked_data",bundle);
    }

    @Override
    public void onSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("message",message);
        bundle.putString("email",email);
        bundle.putString("success", "true");
        AppUtils.logEventWithBundle(activity,"feedback_clicked_data",bundle);
    }
}

package app.video.request.listener;

/**
 * Adds onSuccess, so implementers handle both outcomes.
 */
public interface SimpleFailureListener extends FailureListener {
    void onSuccess();
}

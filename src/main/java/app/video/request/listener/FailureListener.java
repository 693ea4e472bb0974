/*
 * Single callback for a failed outcome, passing no cause or details.
 */
package app.video.request.listener;

public interface FailureListener {
    void onFailure();
}

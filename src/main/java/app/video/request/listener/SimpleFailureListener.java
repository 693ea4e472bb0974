package app.video.request.listener;

/**
 * Adds no methods, so implementers only need onFailure.
 */
public interface SimpleFailureListener extends FailureListener {
}

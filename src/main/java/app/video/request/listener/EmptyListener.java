/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package app.video.request.listener;

public interface EmptyListener {
}

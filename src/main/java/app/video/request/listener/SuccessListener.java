/*
 * Adds onSuccess with a SearchResponse to FailureListener; UrlResponseCallback calls one.
 */
package app.video.request.listener;

import app.video.model.dto.SearchResponse;

public interface SuccessListener extends FailureListener {
    void onSuccess(SearchResponse searchResponse);
}

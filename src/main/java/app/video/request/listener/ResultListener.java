/*
 * Two callbacks: onEmpty for no result, onResult delivering a FeedResponse.
 */
package app.video.request.listener;

import app.video.model.dto.FeedResponse;

public interface ResultListener {
    void onEmpty();

    void onResult(FeedResponse response);
}

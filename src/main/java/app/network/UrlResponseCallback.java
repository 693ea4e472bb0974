package app.network;

import app.video.request.listener.SuccessListener;
import app.video.model.dto.SearchResponse;

import i.E;
import i.b_2;
import i.d_2;

/**
 * Sends search results to the listener; the listener may be null, and then the result is dropped
 * without error.
 */
public final class UrlResponseCallback implements d_2<SearchResponse> {
    public final SuccessListener successListener;

    public UrlResponseCallback(SuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void a(b_2<SearchResponse> call, E<SearchResponse> response) {
        boolean isSuccessful = response.a() && response.b != null;
        // Success needs a() true, a non-null body and body code 0; any other response, or a thrown
        // call, goes to onFailure.
        boolean codeOK = isSuccessful && response.b.code == 0;
        if (codeOK) {
            // 成功
            if (successListener != null) successListener.onSuccess(response.b);
        } else {
            // 失败
            if (successListener != null) successListener.onFailure();
        }
    }

    @Override
    public void a(b_2<SearchResponse> call, Throwable t) {
        if (successListener != null) successListener.onFailure();
    }
}

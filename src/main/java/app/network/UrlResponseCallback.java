/*
 * Adapts a Retrofit callback for SearchResponse to a SuccessListener. onResponse passes the body
 * on when the response is accepted, and every other outcome ends in onFailure. With a null
 * listener, both outcomes do nothing.
 */
package app.network;

import app.video.request.listener.SuccessListener;
import app.video.model.dto.SearchResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UrlResponseCallback implements Callback<SearchResponse> {
    /**
     * May be null. Each callback checks it before use.
     */
    public final SuccessListener successListener;

    public UrlResponseCallback(SuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
        // The && stops before body() is dereferenced, so a 2xx with an empty body counts as
        // failure instead of throwing.
        boolean isSuccessful = response.isSuccessful() && response.body() != null;
        // Success needs a 2xx, a non-null body and body code 0; any other response, or a thrown
        // call, goes to onFailure.
        boolean codeOK = isSuccessful && response.body().code == 0;
        if (codeOK) {
            // 成功
            if (successListener != null) successListener.onSuccess(response.body());
        } else {
            // 失败
            if (successListener != null) successListener.onFailure();
        }
    }

    @Override
    public void onFailure(Call<SearchResponse> call, Throwable t) {
        if (successListener != null) successListener.onFailure();
    }
}

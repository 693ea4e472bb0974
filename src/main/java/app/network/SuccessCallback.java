/*
 * Retrofit callback that reduces every outcome to onSuccess or onFailure, calling exactly one of
 * them per request.
 */
package app.network;

import app.video.model.VideoResponse;
import app.video.request.listener.SimpleFailureListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Tells the listener whether the server took the feedback (error_code 0). */
public final class SuccessCallback implements Callback<VideoResponse> {
    public final SimpleFailureListener listener;

    public SuccessCallback(SimpleFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
        // Success requires both a 2xx status and a body whose error_code equals
        // VideoResponse.SUCCESS. A missing body or any other code reports failure, the same as a
        // network error.
        if (response.isSuccessful() && response.body() != null && response.body().error_code == VideoResponse.SUCCESS) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    @Override
    public void onFailure(Call<VideoResponse> call, Throwable t) {
        listener.onFailure();
    }
}

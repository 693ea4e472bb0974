/*
 * Retrofit callback for a feed request that calls exactly one of onResult or onEmpty per request.
 * onResult is called only for an HTTP success whose body has code 0.
 */
package app.network;

import app.video.model.dto.FeedResponse;
import app.video.request.listener.ResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a channel's videos to the listener, or onEmpty on any failure. */
public final class ActionCallback implements Callback<FeedResponse> {
    public final ResultListener resultListener;

    public ActionCallback(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        // A 2xx status with a null body or a nonzero code also ends in onEmpty, so the listener
        // never receives a failed answer.
        if (response.isSuccessful() && response.body() != null && response.body().code == 0) {
            resultListener.onResult(response.body());
        } else {
            resultListener.onEmpty();
        }
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        resultListener.onEmpty();
    }
}

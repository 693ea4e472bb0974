/*
 * Retrofit callback that passes the first item of the first list in a channel answer to the detail
 * page's callback. When that item is absent, nothing is called at all.
 */
package app.network;

import app.ivideo.ui.listener.DetailViewCallback;
import app.video.model.dto.ChannelListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the channel of a video, the first item of the answer, to the detail page. */
public final class DetailInfoCallback implements Callback<ChannelListResponse> {
    public final DetailViewCallback callback;

    public DetailInfoCallback(DetailViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
        ChannelListResponse body = response.body();
        // Each step of data.list[0].itemInfos[0] is checked for null and for emptiness, so a short
        // answer ends quietly instead of throwing.
        if (response.isSuccessful() && body != null && body.code == 0 && body.data != null && body.data.list != null
                && !body.data.list.isEmpty() && body.data.list.get(0).itemInfos != null && !body.data.list.get(0).itemInfos.isEmpty()) {
            callback.onResult(body.data.list.get(0).itemInfos.get(0));
        }
    }

    /**
     * A network failure is dropped too, so the callback hears nothing on either failure path.
     */
    @Override
    public void onFailure(Call<ChannelListResponse> call, Throwable t) {
    }
}

/*
 * Retrofit interface that fetches a ChannelListResponse by POSTing a string map body to a URL
 * given in full by the caller.
 */
package app.video.api;

import retrofit2.Call;
import retrofit2.http.*;

import app.video.model.dto.ChannelListResponse;

import java.util.Map;

public interface ChannelListApi {
    @POST
    Call<ChannelListResponse> fetchChannelList(@Url String fullUrl, @Body Map<String, String> body);
}

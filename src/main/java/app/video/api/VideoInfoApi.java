/*
 * Retrofit interface that POSTs a string map to a caller-given URL and returns the parsed
 * VideoDetail.
 */
package app.video.api;

import retrofit2.Call;
import retrofit2.http.*;

import app.video.model.VideoDetail;

import java.util.Map;

public interface VideoInfoApi {

    @POST
    Call<VideoDetail> fetchVideoInfo(@Url String url, @Body Map<String, String> body);
}

/*
 * Retrofit POST of a feedback map. With encoded=true, the signature is appended right after
 * ifunplayer in the relative path without being URL-encoded.
 */
package app.video.api;

import retrofit2.Call;
import retrofit2.http.*;

import app.video.model.VideoResponse;

import java.util.Map;

public interface FeedbackApi {
    @POST("v1/feedback/ifunplayer{signature}")
    Call<VideoResponse> postUnplayerFeedback(@Path(value = "signature", encoded = true) String fullSignature, @Body Map<String, String> body);
}

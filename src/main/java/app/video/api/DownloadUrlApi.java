/*
 * Retrofit GET to a caller-given URL. @Streaming hands back the body as a stream instead of
 * reading it fully into memory.
 */
package app.video.api;

import retrofit2.Call;
import retrofit2.http.*;

import okhttp3.ResponseBody;

public interface DownloadUrlApi {

    @GET
    @Streaming
    Call<ResponseBody> fetchDownloadUrl(@Url String url);
}

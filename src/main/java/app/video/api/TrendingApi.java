/*
 * Retrofit interface that fetches trending items as a SearchResponse by POSTing a map body to a
 * full URL.
 */
package app.video.api;

import retrofit2.Call;
import retrofit2.http.*;

import app.video.model.dto.SearchResponse;

import java.util.Map;

public interface TrendingApi {

    @POST
    Call<SearchResponse> fetchTrending(@Url String fullUrl, @Body Map<String, String> body);
}

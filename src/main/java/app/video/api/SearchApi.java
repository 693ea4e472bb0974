/*
 * Retrofit interface that POSTs a string map to a caller-given URL and parses the reply as a
 * SearchResponse.
 */
package app.video.api;

import retrofit2.Call;
import retrofit2.http.*;

import app.video.model.dto.SearchResponse;

import java.util.Map;

public interface SearchApi {

    @POST
    Call<SearchResponse> fetchSearchResults(@Url String url, @Body Map<String, String> body);
}

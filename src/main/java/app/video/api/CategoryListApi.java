/*
 * Retrofit interface that POSTs a string map as the body to a full URL passed in at each call and
 * returns a FeedResponse.
 */
package app.video.api;

import retrofit2.Call;
import retrofit2.http.*;

import app.video.model.dto.FeedResponse;

import java.util.Map;

public interface CategoryListApi {
    @POST
    Call<FeedResponse> fetchCategoryList(@Url String url, @Body Map<String, String> body);
}

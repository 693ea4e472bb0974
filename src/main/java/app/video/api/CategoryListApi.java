package app.video.api;

import app.video.model.dto.FeedResponse;

import i.b.l;
import i.b.u;

import java.util.Map;

public interface CategoryListApi {
    /**
     * The URL comes from the caller on each call. The result parses into FeedResponse.
     */
    @l
    i.b_2<FeedResponse> fetchCategoryList(@u String url, @i.b.a_2 Map<String, String> body);
}

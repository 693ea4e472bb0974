package app.video.api;

import app.video.model.dto.SearchResponse;

import i.b.l;
import i.b.u;

import java.util.Map;

public interface TrendingApi {

    /**
     * Shares SearchResponse with SearchApi, so both parse the same shape.
     */
    @l
    i.b_2<SearchResponse> fetchTrending(@u String fullUrl, @i.b.a_2 Map<String, String> body);
}

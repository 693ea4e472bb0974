package app.video.api;

import app.video.model.dto.SearchResponse;

import i.b.l;
import i.b.u;

import java.util.Map;

public interface SearchApi {


    /**
     * Returns the same SearchResponse type as TrendingApi.
     */
    @l
    i.b_2<SearchResponse> fetchSearchResults(@u String url, @i.b.a_2 Map<String, String> body);
}

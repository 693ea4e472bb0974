package app.video.api;

import app.video.model.VideoDetail;

import i.b.l;
import i.b.u;

import java.util.Map;

public interface VideoInfoApi {

    /**
     * The result parses into VideoDetail, including its formats and their headers.
     */
    @l
    i.b_2<VideoDetail> fetchVideoInfo(@u String url, @i.b.a_2 Map<String, String> body);
}

package app.video.api;

import app.video.model.dto.ChannelListResponse;

import i.b.l;
import i.b.u;

import java.util.Map;

public interface ChannelListApi {
    /**
     * The caller supplies the whole URL on each call, with string pairs as the body.
     */
    @l
    i.b_2<ChannelListResponse> fetchChannelList(@u String fullUrl, @i.b.a_2 Map<String, String> body);
}

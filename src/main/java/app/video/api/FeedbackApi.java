package app.video.api;

import app.video.model.VideoResponse;

import i.b.l;
import i.b.p;

import java.util.Map;

public interface FeedbackApi {
    /**
     * The {signature} placeholder and the parameter value "signature" must keep the same name.
     */
    @l("v1/feedback/ifunplayer{signature}")
    i.b_2<VideoResponse> postUnplayerFeedback(@p(value = "signature", encoded = true) String fullSignature, @i.b.a_2 Map<String, String> body);
}

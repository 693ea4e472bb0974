package app.video.api;

import f.P;

import i.b.t;
import i.b.u;

public interface DownloadUrlApi {

    /**
     * Takes only a URL and no body map, unlike the other interfaces here.
     */
    @t
    @i.b.e_2
    i.b_2<P> fetchDownloadUrl(@u String url);
}

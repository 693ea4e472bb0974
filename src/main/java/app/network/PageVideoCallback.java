/*
 * Retrofit callback for the resolver. On success it fills a VideoInfo and passes it to onSuccess,
 * reusing the stored row for the same page so the row's other fields carry over. Otherwise
 * onFailed gets a flag, the page URL and any known title.
 */
package app.network;

import app.video.model.VideoDetail;
import app.video.request.listener.VideoUrlListener;
import app.video.support.VideoInfoRepository;

import com.ralrilor.app.ivideo.data.VideoInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the resolver's answer for a page into its VideoInfo: the stored row of that page when
 * there is one, with the first format's media URL and the page's details.
 */
public final class PageVideoCallback implements Callback<VideoDetail> {
    public final String pageUrl;
    public final VideoUrlListener listener;

    public PageVideoCallback(String pageUrl, VideoUrlListener listener) {
        this.pageUrl = pageUrl;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<VideoDetail> call, Response<VideoDetail> response) {
        VideoDetail detail = response.body();
        if (!response.isSuccessful() || detail == null || !detail.success
                || detail.formats == null || detail.formats.isEmpty()) {
            // The flag is true when there is no body at all, and otherwise it is the body's
            // whitelists value. A title is passed only when a body exists.
            listener.onFailed(detail == null || detail.whitelists, pageUrl, detail == null ? null : detail.title);
            return;
        }
        VideoInfo info = VideoInfoRepository.findByPath(pageUrl);
        if (info == null) {
            info = new VideoInfo();
            info.pageUrl = pageUrl;
        }
        // Only the first format's URL is taken; formats is known to be non-empty here. The filled
        // info is handed on but is not saved by this method.
        info.url = detail.formats.get(0).url;
        info.title = detail.title;
        info.description = detail.description;
        info.duration = detail.duration;
        info.thumbnail = detail.thumbnail;
        info.category = detail.category;
        info.channelId = detail.channelId;
        listener.onSuccess(info);
    }

    @Override
    public void onFailure(Call<VideoDetail> call, Throwable t) {
        // On a network failure the flag is always true, and the title comes from the stored row if
        // there is one.
        VideoInfo stored = VideoInfoRepository.findByPath(pageUrl);
        listener.onFailed(true, pageUrl, stored == null ? null : stored.title);
    }
}

/*
 * Page-resolution callbacks: onSuccess gets the VideoInfo, onFailed the page URL and flags.
 */
package app.video.request.listener;

import com.ralrilor.app.ivideo.data.VideoInfo;

public interface VideoUrlListener {
    void onSuccess(VideoInfo videoInfo);
    void onFailed(boolean isWhiteList, String pageUrl, String videoTitle);
}

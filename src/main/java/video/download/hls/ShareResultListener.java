/*
 * HlsDownloader calls onStart first, then onSuccess with a file URL.
 */
package video.download.hls;

/** Told when a local HLS download starts to be prepared and given the URL that plays it. */
public interface ShareResultListener {
    void onStart();

    void onSuccess(String url);
}

/*
 * Reports to a listener when a downloaded HLS folder can be played: always the start, then a file
 * URL for its index.m3u8, only if that file exists.
 */
package video.download.hls;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * Plays a finished HLS download from its folder: the local index.m3u8, whose segments the download
 * rewrote to the decrypted files beside it.
 */
public class HlsDownloader {
    public static void startDownload(Activity activity, String path, ShareResultListener listener) {
        listener.onStart();
        File index = new File(path, "index.m3u8");
        // Without the index file, onSuccess never comes and the listener hears only onStart.
        if (index.isFile()) {
            listener.onSuccess(Uri.fromFile(index).toString());
        }
    }

    /** The local playlist needs nothing released when the screen closes. */
    public static void release(Activity activity) {
    }
}

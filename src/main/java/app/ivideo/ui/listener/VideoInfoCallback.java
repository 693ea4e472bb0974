/*
 * Takes the playable URL that HlsDownloader reports for a finished M3u8 download and starts it in
 * the MasterFragment, using the saved record's thumbnail.
 */
package app.ivideo.ui.listener;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import video.download.hls.ShareResultListener;

public class VideoInfoCallback implements ShareResultListener {
    public final VideoInfo info;
    public final MasterDataCallback displaycallback;

    public VideoInfoCallback(MasterDataCallback data,VideoInfo info) {
        this.displaycallback=data;
        this.info=info;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String url) {
        // A report arriving after the activity is gone, destroyed or finishing, or before the
        // player view exists, is ignored.
        if (displaycallback.fragment.getActivity() == null
                || displaycallback.fragment.getActivity().isDestroyed()
                || displaycallback.fragment.getActivity().isFinishing()
                || MasterFragment.getVideoPlayer(displaycallback.fragment) == null) {
            return;
        }
        MasterFragment.startPlaybackFor(displaycallback.fragment, url, info.thumbnail);
    }


}

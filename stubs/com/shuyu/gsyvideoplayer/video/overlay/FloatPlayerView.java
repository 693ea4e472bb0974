package com.shuyu.gsyvideoplayer.video.overlay;

import android.content.Context;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Stand-in for the floating player: its player, and a tap that opens the detail again. */
public class FloatPlayerView extends FrameLayout {
    public final StandardGSYVideoPlayer videoPlayer;

    public FloatPlayerView(Context context, OverLaySmallVideoCallback callback) {
        super(context);
        videoPlayer = new StandardGSYVideoPlayer(context);
        addView(videoPlayer);
        setOnClickListener(v -> callback.onOpenDetail());
    }
}

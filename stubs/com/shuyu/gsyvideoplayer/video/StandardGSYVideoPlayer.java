package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer. Not a renderer: a plain view that keeps
 * the url, the title, the state and the play position, and calls the app's callbacks.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    protected long mSeekOnStart = -1;
    protected String mUrl;
    protected int mCurrentState = GSYVideoView.CURRENT_STATE_NORMAL;
    protected com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack callBack;
    long position, playingSince;
    final TextView titleView, fullscreenButton;
    final ImageView backButton;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        backButton = new ImageView(context);
        fullscreenButton = new TextView(context);
        fullscreenButton.setText("Full screen");
        // A black video area with its controls in a row: a white square for back, the title and
        // the full-screen button.
        setBackgroundColor(Color.BLACK);
        GradientDrawable back = new GradientDrawable();
        back.setColor(Color.WHITE);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        back.setSize(size, size);
        backButton.setImageDrawable(back);
        titleView.setTextColor(Color.WHITE);
        fullscreenButton.setTextColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(backButton);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(fullscreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        titleView.setText(title);
        mCurrentState = GSYVideoView.CURRENT_STATE_NORMAL;
        position = 0;
        return true;
    }

    public String getUrl() {
        return mUrl;
    }

    public void startPlayLogic() {
        startPrepare();
    }

    /** Prepares the url: playing from the seek position, or the error state without a url. */
    public void startPrepare() {
        if (mUrl == null || mUrl.isEmpty()) {
            onError(-1, 0);
            return;
        }
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().current = this;
        position = Math.max(mSeekOnStart, 0);
        playingSince = SystemClock.uptimeMillis();
        mCurrentState = GSYVideoView.CURRENT_STATE_PLAYING;
        if (callBack != null) callBack.onPrepared(mUrl, titleView.getText());
    }

    public void onError(int what, int extra) {
        mCurrentState = GSYVideoView.CURRENT_STATE_ERROR;
    }

    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Worked out from the uptime clock, where the library asks its media player. A seek of 1000
     * and 3000 ms since startPrepare give 4000; after onVideoPause the position stays at 4000.
     */
    public int getCurrentPositionWhenPlaying() {
        long now = mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING ? SystemClock.uptimeMillis() - playingSince : 0;
        return (int) (position + now);
    }

    public void onVideoPause() {
        if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            position = getCurrentPositionWhenPlaying();
            mCurrentState = GSYVideoView.CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            playingSince = SystemClock.uptimeMillis();
            mCurrentState = GSYVideoView.CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        position = 0;
        mCurrentState = GSYVideoView.CURRENT_STATE_NORMAL;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * This method and setThumbImageView ignore their argument; the library's versions switch touch
     * gestures and show the view as the cover.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setThumbImageView(View view) {
    }

    public void setVideoAllCallBack(com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns this same player and ignores its arguments; GSYVideoPlayer builds a new full-screen
     * player in the window and returns that one.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }
}

/*
 * Plays one local video, picked by the "key_video_id" intent extra and loaded from the VideoInfo
 * box store. On create it hides the floating small-video overlay and pauses the floating player.
 * It then either hands an HLS path to HlsDownloader with a VideoPlayCallback, or turns a file path
 * into a URL and calls setupPlayer directly. setupPlayer configures the GSY player and posts a
 * delayed start. The lifecycle methods pause and resume the player, and onDestroy releases all GSY
 * videos, the orientation listener and HlsDownloader.
 */
package com.ralrilor.app.ivideo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import video.download.hls.HlsDownloader;
import app.settings.AppConfig;
import app.ui.listener.VideoPlayBackClickListener;
import app.ui.listener.VideoPlayCallback;
import app.ui.listener.VideoPlayResolveClickListener;
import app.ui.listener.VideoPlayStartRunnable;
import app.ui.listener.VideoPlayerStateListener;
import app.video.support.FloatVideoManager;
import app.video.support.VideoInfoRepository;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.custom.VideoPlayer;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoPlayActivity extends AppCompatActivity {

	public VideoPlayer player;
	public OrientationUtils orientationUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		if (FloatVideoManager.smallVideoHelper != null) {
			FloatVideoManager.smallVideoHelper.hideSmallVideoOverlay();
		}
		if (FloatVideoManager.playerView != null) {
			FloatVideoManager.playerView.onVideoPause();
		}

		player = findViewById(R.id.video_view);
		player.setPlayType(1);

		player.getBackButton().setVisibility(View.VISIBLE);
		player.getBackButton().setOnClickListener(new VideoPlayBackClickListener(this));
		orientationUtils = new OrientationUtils(this, player);
		// Automatic rotation is turned off, so fullscreen changes come only from the
		// fullscreen-button listener.
		orientationUtils.setEnable(false);
		if (getIntent() != null) {
			if (getVideoInfo() != null) {
				// HLS playlists are handed to HlsDownloader with a callback instead of calling
				// setupPlayer here.
				if (getVideoInfo().isM3u8) {
					try {
						VideoInfo videoInfo = getVideoInfo();
						// Any exception thrown while starting the HLS path is swallowed, and in
						// that case onCreate configures no player.
						if (videoInfo != null) HlsDownloader.startDownload(this, videoInfo.path
								, new VideoPlayCallback(this));
					} catch (Exception ignored) {
					}
				} else {
					// toURI percent-encodes the path, e.g. "/sdcard/a b.mp4" becomes
					// "file:/sdcard/a%20b.mp4", and decoding gives back "file:/sdcard/a b.mp4".
					// A "+" is kept from the decoder, which would read it as a space.
					// UTF-8 is always supported, so the catch is not reached in practice.
					String source1 = "";
					try {
						if (getVideoInfo() != null)
							source1 = URLDecoder.decode(new File(getVideoInfo().path).toURI()
									.toString().replace("+", "%2B"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					setupPlayer(source1);
				}

			}
		}
	}

	public final void setupPlayer(String url) {
		VideoInfo videoInfo = getVideoInfo();
		new GSYVideoOptionBuilder()
				.setIsTouchWiget(true)
				.setRotateViewAuto(false)
				.setLockLand(false)
				.setShowFullAnimation(false)
				.setNeedLockFull(true)
				.setSeekRatio(10)
				.setUrl(url)
				.setCacheWithPlay(false)
				.setVideoTitle(videoInfo != null ? videoInfo.title : "")
				.setVideoAllCallBack(new VideoPlayerStateListener(this))
				.build(player);

		//增加全屏按钮事件
		player.getFullscreenButton().setOnClickListener(new VideoPlayResolveClickListener(this));

		// AppConfig.maxListSize is used as the delay in milliseconds before VideoPlayStartRunnable
		// runs.
		new Handler().postDelayed(new VideoPlayStartRunnable(this), AppConfig.maxListSize);
	}

	@Override
	public void onBackPressed() {
		if (orientationUtils == null || player == null) {
			return;
		}
		// A screen type of 0 matches ActivityInfo's landscape value. In that state, back clicks
		// the fullscreen button to leave fullscreen instead of closing the screen.
		if (orientationUtils.getScreenType() == 0) {
			player.getFullscreenButton().performClick();
			return;
		}
		// The callback is cleared first, so releasing the videos does not report state changes to
		// VideoPlayerStateListener.
		player.setVideoAllCallBack(null);
		GSYVideoManager.releaseAllVideos();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// player is set unconditionally in onCreate, so it is non-null here.
		player.onVideoPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		player.onVideoResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GSYVideoManager.releaseAllVideos();
		if (orientationUtils != null)
			orientationUtils.releaseListener();
		HlsDownloader.release(this);
	}

	/**
	 * The store is queried on every call, and onCreate calls this several times. A missing extra
	 * or an id of 0 or less returns null without a lookup.
	 */
	public final VideoInfo getVideoInfo() {
		Intent intent = getIntent();
		long videoId = -1;

		if (intent != null) {
			videoId = intent.getLongExtra("key_video_id", -1L);
		}

		return videoId > 0 ? VideoInfoRepository.boxStore.boxFor(VideoInfo.class).get(videoId) : null;
	}

}

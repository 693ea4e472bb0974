/*
 * Shows one video's detail page: an inline player, a download button, publisher info and a
 * two-column grid of related items. A caller picks the source with setSource. onActivityCreated
 * then builds the grid and hands off to showDetail for a VideoData or showVideoInfo for a
 * VideoInfo. Each of these fills the views, plays a finished local copy when the repository has
 * one for the URL, and starts requests whose callbacks get this fragment back. Pausing during
 * playback moves the video to the floating window, and resuming takes it back when this player is
 * on screen. EventBus registration is held from onResume to onPause.
 */
package com.ralrilor.app.ivideo.ui.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import android.graphics.Bitmap;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.ralrilor.app.ivideo.ui.custom.VideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatPlayerView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatWindow;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.AppUtils;
import video.download.hls.HlsDownloader;
import app.model.EmptyModel;
import app.network.DetailInfoCallback;
import app.network.NetworkClient;
import app.video.api.ChannelListApi;
import app.video.model.dto.VideoData;
import app.settings.AppConfig;
import app.video.support.FloatVideoManager;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;
import app.download.ui.SearchAboutAdapter;
import app.ui.grid.GridSpacingItemDecoration;
import app.ivideo.ui.listener.DetailAutoPlayTask;
import app.ivideo.ui.listener.DetailDownloadClickListener;
import app.ivideo.ui.listener.DetailExpandClickListener;
import app.ivideo.ui.listener.DetailFullscreenClickListener;
import app.ivideo.ui.listener.DetailLoadCallback;
import app.ivideo.ui.listener.DetailPlayCallback;
import app.ivideo.ui.listener.DetailRelatedCallback;
import app.ivideo.ui.listener.DetailScrollListener;
import app.ivideo.ui.listener.DetailShareCallback;
import app.ivideo.ui.listener.DetailShareClickListener;
import app.ivideo.ui.listener.DetailVideoInfoCallback;
import app.ivideo.ui.listener.DetailViewCallback;

public class DetailFragment extends Fragment {
    public RecyclerView aboutList;
    public SearchAboutAdapter aboutAdapter;
    public LinearLayout loadingLayout, aboutLayout, noSearchLayout;
    public RelativeLayout dataLayout;
    public TextView titleView, downloadButton, masterNameView, masterSubView, descriptionView, pubDateView, playNumView, durationView;
    public VideoPlayer videoPlayer;
    /**
     * Chooses whether detailInfo or videoInfo drives the page. It is compared with
     * AppConfig.detailModeFeedItem and AppConfig.detailModeRecord in onActivityCreated and
     * getPlayUrl.
     */
    public int mode;
    public VideoData detailInfo;
    public VideoInfo videoInfo;
    public ImageView foldButton, masterLogo, playNumIcon, durationIcon;
    public RelativeLayout masterLayout;
    public boolean autoPlay;
    public FrameLayout progressLayout;
    /**
     * In feed mode this holds info.url, and in record mode it holds info.pageUrl rather than the
     * stream URL that gets played.
     */
    public String url;
    /**
     * Holds the video title, set by both show methods. onResume shows it as the activity title.
     */
    public String pageUrl;
    /**
     * The last URL handed to playVideo. onResume restarts playback only when this is set.
     */
    public String playingUrl = null;
    /**
     * Read from the floating player in onResume. playVideo applies it as the start position only
     * when it is above zero.
     */
    public int seekPosition = 0;
    public NestedScrollView scrollView;
    public View rootView;

    /**
     * Stores info only for mode 1 with a VideoData or mode 2 with a VideoInfo. The mode is stored
     * in every case, so a mismatched pair keeps the earlier info field and onActivityCreated may
     * then show nothing.
     */
    public void setSource(int mode, Object info) {
        if (mode == 1 && info instanceof VideoData) {
            this.detailInfo = (VideoData) info;
        } else if (mode == 2 && info instanceof VideoInfo) {
            this.videoInfo = (VideoInfo) info;
        }
        this.mode = mode;
    }

    /**
     * When getActivity() is null the root is returned unbound, so every view field stays null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_detail_list, container, false);
        if (getActivity() == null) {
            return rootView;
        }
        aboutLayout = rootView.findViewById(R.id.ll_about);
        loadingLayout = rootView.findViewById(R.id.iv_loading);
        dataLayout = rootView.findViewById(R.id.rl_data);
        noSearchLayout = rootView.findViewById(R.id.ll_no_search);
        titleView = rootView.findViewById(R.id.tv_title);
        downloadButton = rootView.findViewById(R.id.tv_detail_download);
        aboutList = rootView.findViewById(R.id.rcy_detail_about);
        videoPlayer = rootView.findViewById(R.id.video_view);
        // Each listener gets this fragment and reaches its views through the static accessors at
        // the end of the class.
        downloadButton.setOnClickListener(new DetailDownloadClickListener(this));
        View view4 = rootView.findViewById(R.id.v4_line);
        foldButton = rootView.findViewById(R.id.iv_fold);
        masterLogo = rootView.findViewById(R.id.iv_master_logo);
        masterNameView = rootView.findViewById(R.id.tv_master_name);
        masterSubView = rootView.findViewById(R.id.tv_master_sub);
        descriptionView = rootView.findViewById(R.id.tv_detail_description);
        pubDateView = rootView.findViewById(R.id.tv_pubDate);
        // The separator view is found here only to be handed to the expand listener, and it is
        // held nowhere else.
        foldButton.setOnClickListener(new DetailExpandClickListener(this, view4));
        masterLayout = rootView.findViewById(R.id.rl_master);
        progressLayout = rootView.findViewById(R.id.fl_prb);
        playNumIcon = rootView.findViewById(R.id.iv_detail_num);
        playNumView = rootView.findViewById(R.id.tv_detail_play_num);
        durationIcon = rootView.findViewById(R.id.iv_detail_duration);
        durationView = rootView.findViewById(R.id.tv_detail_duration);
        rootView.findViewById(R.id.tv_detail_share).setOnClickListener(new DetailShareClickListener(this));
        scrollView = rootView.findViewById(R.id.nestedscrollview);
        scrollView.setOnScrollChangeListener(new DetailScrollListener(this));
        return rootView;
    }

    /**
     * Sets up the player for info and remembers it in playingUrl. After AppConfig.autoPlayDelay it
     * runs DetailAutoPlayTask. Any exception is swallowed, so a failure part way leaves the player
     * half configured and posts no autoplay task.
     */
    public final void playVideo(String info, String imgUrl) {
        try {
            videoPlayer.setPlayType(2);
            this.playingUrl = info;
            videoPlayer.setUp(info, false, "");
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setOnClickListener(new DetailFullscreenClickListener(this));
            videoPlayer.setIsTouchWiget(true);
            // A thumbnail is made only while the floating window is playing.
            if (getActivity() != null && FloatVideoManager.isSmallVideoPlaying()) {
                ImageView imageView = new ImageView(getActivity());
                loadImage(imgUrl, imageView, true);
                videoPlayer.setThumbImageView(imageView);
            }
            List<VideoOptionModel> options = this.createPlayerOptions();
            // The options go to the shared GSYVideoManager singleton, so they must be set before
            // autoplay starts the video.
            GSYVideoManager.instance().setOptionModelList(options);
            if (this.seekPosition > 0) {
                videoPlayer.setSeekOnStart(this.seekPosition);
            }

            // The Handler binds to the calling thread's looper, so the task runs on the thread
            // that called playVideo.
            new Handler().postDelayed(new DetailAutoPlayTask(this), AppConfig.autoPlayDelay);

        } catch (Exception e) {
        }
    }

    /**
     * A true flag hands the local path to HlsDownloader.startDownload with a DetailShareCallback.
     * Otherwise the file plays straight from its URI.
     */
    public final void playLocalOrRemote(boolean downloadFinish, String local, String imgUrl) {
        // Callers pass a record's isM3u8 flag here, so playlist downloads go through the
        // downloader and other files play directly.
        if (downloadFinish) {
            HlsDownloader.startDownload(getActivity(), local, new DetailShareCallback(this, imgUrl));
        } else {
            try {
                // toURI percent-encodes the path and decoding undoes it. For example, "/a b/x.mp4"
                // becomes "file:/a%20b/x.mp4" and then "file:/a b/x.mp4". A "+" is kept.
                playVideo(URLDecoder.decode(new File(local).toURI().toString().replace("+", "%2B"), "UTF-8"), imgUrl);
            } catch (UnsupportedEncodingException e) {
                // Java requires every platform to support UTF-8, and a failure here is only
                // logged, so nothing plays.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matches onCreateView: without an activity the views were never bound, so nothing is set
        // up.
        if (getActivity() == null) {
            return;
        }
        aboutAdapter = new SearchAboutAdapter(getActivity(), 1);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Every item keeps the default span size of one, so two items fill each row.
        layoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        aboutList.setLayoutManager(layoutManager);
        aboutList.addItemDecoration(new GridSpacingItemDecoration(2, (int) getActivity().getResources().getDimension(R.dimen.base12dp), false));
        aboutList.setAdapter(aboutAdapter);
        // Nothing is shown unless mode and the matching info field agree.
        if (mode == AppConfig.detailModeFeedItem && detailInfo != null) {
            showDetail(detailInfo);
        } else if (mode == AppConfig.detailModeRecord && videoInfo != null) {
            showVideoInfo(videoInfo);
        }
    }

    public void showDetail(VideoData info) {
        // Mode is set here as well, so calling this directly on a new item switches the page to
        // feed mode.
        mode = AppConfig.detailModeFeedItem;
        pageUrl = info.title;
        url = info.url;
        noSearchLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        titleView.setText(info.title);
        loadingLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.description)) {
            descriptionView.setText(info.description);
        }
        if (!TextUtils.isEmpty(info.pubDate)) {
            pubDateView.setText(info.pubDate);
        }
        // AppConfig.lastUrl is assigned inside the condition, so it is set on both branches. The
        // repository is queried again in the next lines to get the record.
        if (null != VideoInfoRepository.findFinishedByUrl(AppConfig.lastUrl = info.url)) {
            updateDownloadButton(info.url);
            VideoInfo video = VideoInfoRepository.findFinishedByUrl(info.url);
            progressLayout.setVisibility(View.GONE);
            // A finished copy plays right away, while the download info below is still fetched
            // with a DetailVideoInfoCallback.
            playLocalOrRemote(video.isM3u8, video.path, video.thumbnail);
            AppUtils.fetchVideoDownload(info.url, new DetailVideoInfoCallback(this, info));
        } else {
            updateDownloadButton(info.url);
            // With no finished copy, the download info request is the only step left that can
            // start playback, through DetailPlayCallback.
            AppUtils.fetchVideoDownload(info.url, new DetailPlayCallback(this, info));
        }
        // The loading view is shown just before related items are requested by title and id.
        loadingLayout.setVisibility(View.VISIBLE);
        AppUtils.fetchRecommendations(info.title, info.id, new DetailRelatedCallback(this));
        // The play count row hides entirely when downloadCnt is null or empty.
        if (!TextUtils.isEmpty(info.downloadCnt)) {
            playNumView.setVisibility(View.VISIBLE);
            playNumIcon.setVisibility(View.VISIBLE);
            playNumView.setText(info.downloadCnt);
        } else {
            playNumView.setVisibility(View.GONE);
            playNumIcon.setVisibility(View.GONE);
        }
        // A zero or negative duration hides the duration row instead of showing a formatted zero.
        if (info.duration > 0) {
            durationView.setVisibility(View.VISIBLE);
            durationIcon.setVisibility(View.VISIBLE);
            durationView.setText(FormatUtils.formatDuration(info.duration));
        } else {
            durationView.setVisibility(View.GONE);
            durationIcon.setVisibility(View.GONE);
        }
        // The channel is loaded only when channelId is non-empty. showVideoInfo, by contrast,
        // always loads it.
        if (!TextUtils.isEmpty(info.channelId)) {
            loadChannel(info.channelId, info.channel);
        }
    }

    public void showVideoInfo(VideoInfo info) {
        mode = AppConfig.detailModeRecord;
        pageUrl = info.title;
        // Without a stream URL, the no-result layout shows and the search is logged with -1.
        // Otherwise it is logged with 1.
        if (TextUtils.isEmpty(info.url)) {
            noSearchLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
            AppUtils.logSearchByUrl(getActivity(), mode, info.pageUrl, -1);
        } else {
            // pageUrl becomes both url and AppConfig.lastUrl, and finished downloads are looked up
            // by it, while info.url is the stream given to playVideo.
            url = AppConfig.lastUrl = info.pageUrl;
            progressLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            titleView.setText(info.title);
            if (!TextUtils.isEmpty(info.description)) {
                descriptionView.setText(info.description);
            } else {
                // INVISIBLE rather than GONE, so the fold button still takes up its space.
                foldButton.setVisibility(View.INVISIBLE);
            }
            // The channel request uses an empty channel name in record mode.
            loadChannel(info.channelId, "");
            videoInfo = info;
            if (null != VideoInfoRepository.findFinishedByUrl(info.pageUrl)) {
                updateDownloadButton(info.pageUrl);
                VideoInfo video = VideoInfoRepository.findFinishedByUrl(info.pageUrl);
                playLocalOrRemote(video.isM3u8, video.path, video.thumbnail);
            } else {
                updateDownloadButton(info.pageUrl);
                playVideo(info.url, info.thumbnail);
            }
            AppUtils.logSearchByUrl(getActivity(), mode, info.pageUrl, 1);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // Recommendations in record mode use an empty id and a DetailLoadCallback.
        AppUtils.fetchRecommendations(info.title, "", new DetailLoadCallback(this));
    }

    public void updateDownloadButton(String url) {
        // With an empty URL the button is updated only when isAdded() is true.
        if (TextUtils.isEmpty(url)) {
            if (!isAdded()) {
                return;
            }
        }
        // downloadButton is null when onCreateView returned before binding views.
        if (downloadButton != null) {
            if (null != VideoInfoRepository.findFinishedByUrl(url)) {
                downloadButton.setTextColor(getResources().getColor(R.color.download_bg));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_download_finish);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                downloadButton.setCompoundDrawables(null, drawable, null, null);
                downloadButton.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base2dp));
                // A finished download shows the finish icon with the download_bg colour. The else
                // branch restores the plain icon and selector colour.
                downloadButton.setText("Downloaded");
            } else {
                downloadButton.setTextColor(getResources().getColor(R.color.selector_text_color));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_download);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                downloadButton.setCompoundDrawables(null, drawable, null, null);
                downloadButton.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base2dp));
                downloadButton.setText("Download");
            }
        }
    }

    /**
     * Returns early when getActivity() is null or destroyed, or when path is null. A true flag also crops the
     * image to the centre.
     */
    public void loadImage(String path, ImageView imageView, boolean centerCrop) {
        if (getActivity() == null || getActivity().isDestroyed() || path == null) {
            return;
        }
        RequestBuilder<Bitmap> thumbnailRequest;
        // Both branches use the same placeholder for loading and error, and they differ only in
        // centerCrop.
        if (centerCrop) {
            RequestBuilder<Bitmap> request = Glide.with(getActivity()).asBitmap();
            request.load(path);
            thumbnailRequest = request.placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).centerCrop();
        } else {
            RequestBuilder<Bitmap> request = Glide.with(getActivity()).asBitmap();
            request.load(path);
            thumbnailRequest = request.placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder);
        }
        thumbnailRequest.into(imageView);
    }

    /**
     * Unlike loadImage, this also stops when getActivity() is finishing, and it does not check path for
     * null.
     */
    public void loadCover(String path, ImageView imageView) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(getActivity()).asBitmap();
        thumbnailRequest.load(path);
        // A circular crop is applied through RequestOptions, and the photo placeholder shows while
        // loading or on error.
        thumbnailRequest.placeholder(R.drawable.icon_photo_placeholder)
                .error(R.drawable.icon_photo_placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Posts an asynchronous channel request with region, app id, item id and channel name as
     * parameters. DetailInfoCallback hands the response to a DetailViewCallback that holds this
     * fragment.
     */
    public void loadChannel(String imgId, String category) {
        DetailViewCallback callback = new DetailViewCallback(this);
        ChannelListApi api = NetworkClient.getInstance().retrofit.create(ChannelListApi.class);
        Map map = new HashMap<>();
        map.put("regionCode", AppConfig.regionCode);
        map.put("appId", AppConfig.appId);
        map.put("itemId", imgId);
        map.put("channel", category);
        // enqueue returns at once, and the response arrives later through the callback chain.
        api.fetchChannelList(AppConfig.feedUrl + "/api/ifun/channel", map).enqueue(new DetailInfoCallback(callback));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The shared player is left alone while the floating window plays.
        if (!FloatVideoManager.isSmallVideoPlaying()) {
            // This stops every player in the shared manager, not only this fragment's.
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        // Unregistered before the floating window opens, so onEvent is only delivered between
        // onResume and onPause.
        EventBus.getDefault().unregister(this);
        // A video that is playing or preparing moves to the floating window.
        if (videoPlayer != null) {
            if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING || videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PREPAREING) {
                // Called when the state is playing or preparing. Other states, such as paused or
                // completed, do not open the window.
                FloatVideoManager.checkPermissionAndShow();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoPlayer != null) {
                if (FloatVideoManager.isSmallVideoPlaying()) {
                    // Take playback back from the floating window when this player is on screen.
                    if (FloatVideoManager.isPlayingUrl(getPlayUrl())) {
                        // getLocalVisibleRect fills rect with the on-screen part of the player. If
                        // the player is scrolled fully above the viewport, bottom is not above
                        // zero and the floating window keeps playing.
                        Rect rect = new Rect();
                        videoPlayer.getLocalVisibleRect(rect);
                        // A rect of all zeros is also accepted as visible.
                        if (rect.bottom > 0 || (rect.top == 0 && rect.bottom == 0)) {
                            // The position is read before the window is hidden, so playback
                            // resumes where the floating player was.
                            seekPosition = ((FloatPlayerView) FloatWindow.get().getView()).videoPlayer.getCurrentPositionWhenPlaying();
                            FloatVideoManager.hideSmallVideo();
                            if (playingUrl != null) {
                                videoPlayer.setSeekOnStart(seekPosition);
                                videoPlayer.startPlayLogic();
                            }
                        }
                    }
                } else {
                    videoPlayer.onVideoResume();
                }
            }
        } catch (Exception e) {
        }

        // EventBus throws when an object registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host activity must be a SearchActivity, or the cast throws.
        if (getActivity() != null && !TextUtils.isEmpty(pageUrl)) {
            ((SearchActivity) getActivity()).setTitleText(pageUrl);
        }
    }

    /**
     * Delivered on the main thread while registered. It tags the player with detailInfo, which is
     * null in record mode, and hands it to the floating window under getPlayUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyModel empty) {
        videoPlayer.setTag(detailInfo);
        FloatVideoManager.showFloatVideo(getContext(), videoPlayer, getPlayUrl());
    }

    public List<VideoOptionModel> createPlayerOptions() {
        // A new list is built on each call, and playVideo installs it on the shared manager.
        List<VideoOptionModel> options = new ArrayList<>();
        options.add(new VideoOptionModel(1, "probesize", 1024 * 5));
        options.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        options.add(new VideoOptionModel(1, "infbuf", 0));
        options.add(new VideoOptionModel(4, "packet-buffering", 1));
        options.add(new VideoOptionModel(4, "max_cached_duration", 0));
        options.add(new VideoOptionModel(4, "framedrop", 1));
        options.add(new VideoOptionModel(4, "start-on-prepared", 0));
        options.add(new VideoOptionModel(2, "skip_loop_filter", 36));
        return options;
    }

    /**
     * Gives the key the floating window uses to tell whether it is playing this page's video. It
     * returns the empty string when mode and info do not match.
     */
    public final String getPlayUrl() {
        if (mode == AppConfig.detailModeFeedItem && detailInfo != null) {
            return detailInfo.url;
        } else if (mode == AppConfig.detailModeRecord && videoInfo != null) {
            return videoInfo.pageUrl;
        }
        return "";
    }

    /**
     * These static helpers let the listener and callback classes read and set fields. None of them
     * checks fragment for null.
     */
    public static String getUrl(DetailFragment fragment) {
        return fragment.url;
    }

    public static TextView getDescriptionView(DetailFragment fragment) {
        return fragment.descriptionView;
    }

    public static ImageView getFoldButton(DetailFragment fragment) {
        return fragment.foldButton;
    }

    public static VideoPlayer getVideoPlayer(DetailFragment fragment) {
        return fragment.videoPlayer;
    }

    public static FrameLayout getProgressLayout(DetailFragment fragment) {
        return fragment.progressLayout;
    }

    public static LinearLayout getNoSearchLayout(DetailFragment fragment) {
        return fragment.noSearchLayout;
    }

    public static RelativeLayout getDataLayout(DetailFragment fragment) {
        return fragment.dataLayout;
    }

    public static LinearLayout getLoadingLayout(DetailFragment fragment) {
        return fragment.loadingLayout;
    }

    public static LinearLayout getAboutLayout(DetailFragment fragment) {
        return fragment.aboutLayout;
    }

    public static SearchAboutAdapter getAboutAdapter(DetailFragment fragment) {
        return fragment.aboutAdapter;
    }

    public static int getMode(DetailFragment fragment) {
        return fragment.mode;
    }

    public static VideoData getDetailInfo(DetailFragment fragment) {
        return fragment.detailInfo;
    }

    public static VideoInfo getVideoInfo(DetailFragment fragment) {
        return fragment.videoInfo;
    }

    public static boolean isAutoPlay(DetailFragment fragment) {
        return fragment.autoPlay;
    }

    public static TextView getPubDateView(DetailFragment fragment) {
        return fragment.pubDateView;
    }

    public static NestedScrollView getScrollView(DetailFragment fragment) {
        return fragment.scrollView;
    }

    public static void playVideoOf(DetailFragment fragment, String info, String imgUrl) {
        fragment.playVideo(info, imgUrl);
    }

    public static String getPlayUrlOf(DetailFragment fragment) {
        return fragment.getPlayUrl();
    }

    /**
     * autoPlay is set only here and read only through isAutoPlay.
     */
    public static void setAutoPlay(DetailFragment fragment, boolean value) {
        fragment.autoPlay = value;
    }
}

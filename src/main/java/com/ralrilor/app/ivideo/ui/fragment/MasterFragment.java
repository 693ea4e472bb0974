/*
 * Shows a channel detail page. It has header images and text from a FeedItemInfo, a two-column
 * grid of related videos, and an inline VideoPlayer. onCreateView binds the views.
 * onActivityCreated fills the header from detailInfo and requests the channel's videos through
 * AppUtils.fetchChannelVideos. Playback starts in startPlayback and moves between the inline
 * player and a floating window through FloatVideoManager: onPause may show the floating window,
 * onResume takes its position back, and onStop releases all players unless a small video is
 * playing. Static methods expose the fields and startPlayback.
 */
package com.ralrilor.app.ivideo.ui.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import android.graphics.Bitmap;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import com.ifun.player.video.R;
import app.common.AppUtils;
import com.ralrilor.app.ivideo.ui.custom.VideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatPlayerView;
import com.shuyu.gsyvideoplayer.video.overlay.FloatWindow;
import app.settings.AppConfig;
import app.video.model.dto.FeedItemInfo;
import app.model.EmptyModel;
import app.download.ui.SearchAboutAdapter;
import app.ui.grid.GridSpacingItemDecoration;
import app.ivideo.ui.listener.FoldToggleListener;
import app.ivideo.ui.listener.MasterDataCallback;
import app.ivideo.ui.listener.MasterLoadMoreTask;
import app.ivideo.ui.listener.MasterPlayClickListener;
import app.ivideo.ui.listener.PlayerResumeTask;
import app.ivideo.ui.listener.VisibilityTask;
import app.video.support.FloatVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class MasterFragment extends Fragment {
    public View rootView;
    /**
     * Repeating task created in onEvent; onPause cancels it and clears this field.
     */
    public ThreadUtils.Task progressTask;
    public ImageView bgImage;
    public ImageView logoImage;
    public TextView subText;
    public TextView nameText;
    public TextView durationText;
    public LinearLayout loadingLayout;
    public VideoPlayer videoPlayer;
    public SearchAboutAdapter aboutAdapter;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Position read from the floating window's player in onResume and passed to setSeekOnStart, in
     * the units of getCurrentPositionWhenPlaying.
     */
    public int seekPosition = 0;
    /**
     * This class reads and writes this flag, pendingUrl and resumePending only through the static
     * accessors.
     */
    public boolean wasPlaying;
    public String pendingUrl;
    public boolean resumePending;
    /**
     * Key passed to FloatVideoManager.showFloatVideo and compared with isPlayingUrl in onResume.
     */
    public String playKey;
    /**
     * Set by startPlayback. While it is null, onResume still hides the floating video but does not
     * restart the inline player.
     */
    public String playUrl = null;
    public FeedItemInfo detailInfo;

    public TextView descriptionText;
    public ImageView rightArrow;
    public RecyclerView aboutList;
    public LinearLayout aboutLayout;
    public TextView titleText;
    public TextView playNumText;
    public ImageView downloadButton;
    public ImageView durationIcon;
    public ImageView numIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_master_detail, container, false);
        // Without a host activity the bare layout is returned and every view field stays null;
        // onActivityCreated makes the same check and also stops.
        if (getActivity() == null) {
            return rootView;
        }
        bgImage = rootView.findViewById(R.id.iv_master_bg);
        logoImage = rootView.findViewById(R.id.iv_master_logo);
        nameText = rootView.findViewById(R.id.tv_master_name);
        subText = rootView.findViewById(R.id.tv_master_sub);
        descriptionText = rootView.findViewById(R.id.tv_master_description);
        videoPlayer = rootView.findViewById(R.id.video_view);
        downloadButton = rootView.findViewById(R.id.iv_download);
        titleText = rootView.findViewById(R.id.tv_title);
        playNumText = rootView.findViewById(R.id.tv_detail_play_num);
        durationText = rootView.findViewById(R.id.tv_detail_duration);
        numIcon = rootView.findViewById(R.id.iv_master_num);
        durationIcon = rootView.findViewById(R.id.iv_master_duration);
        aboutList = rootView.findViewById(R.id.rcv_about);
        aboutLayout = rootView.findViewById(R.id.ll_about);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        rightArrow = rootView.findViewById(R.id.iv_master_right);
        // Taps on the title go to a MasterPlayClickListener built with this fragment.
        titleText.setOnClickListener(new MasterPlayClickListener(this));
        return rootView;
    }

    /**
     * Must be called before onActivityCreated, which is the only place that reads detailInfo to
     * fill the header and start the channel query.
     */
    public void setDetailInfo(FeedItemInfo info) {
        detailInfo = info;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        aboutAdapter = new SearchAboutAdapter(getActivity(), 2);
        // Two-column grid with caching of span index lookups turned on.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        // getDimension returns a float, and the cast truncates it to whole pixels for the grid
        // spacing.
        int spacingInPixels = (int) getActivity().getResources().getDimension(R.dimen.base12dp);
        aboutList.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, false));
        aboutList.setLayoutManager(layoutManager);
        aboutList.setAdapter(aboutAdapter);
        if (detailInfo != null) {
            if (detailInfo.channelInfo != null) {
                if (!TextUtils.isEmpty(detailInfo.channelInfo.bannerMobileImageUrl)) {
                    loadImageWithPlaceholder(detailInfo.channelInfo.bannerMobileImageUrl, bgImage, true);
                } else {
                    bgImage.setImageResource(R.drawable.placeholder);
                }
                // The subscriber count arrives as a string. It is parsed as a long and grouped, so
                // "1234567" becomes "1,234,567" inside master_sub_count. A non-numeric or null
                // count throws, the exception is caught, and subText keeps its layout text.
                try {
                    if (!TextUtils.isEmpty(detailInfo.channelInfo.subscriberCount) && getActivity() != null) {
                        DecimalFormat df = new DecimalFormat("#,###");
                        String subText2 = String.format(getActivity().getResources().getString(R.string.master_sub_count),
                                df.format(Long.parseLong(detailInfo.channelInfo.subscriberCount)));
                        subText.setText(subText2);
                    }
                } catch (Exception e) {
                    //ignored
                }
            }
            // The thumbnail goes through loadImage, so it is circle-cropped; an empty thumbnail
            // gets the photo placeholder instead.
            if (!TextUtils.isEmpty(detailInfo.thumbnail) && getActivity() != null) {
                loadImage(detailInfo.thumbnail, logoImage);
            } else {
                logoImage.setImageResource(R.drawable.icon_photo_placeholder);
            }
            nameText.setText(detailInfo.title);
            // The arrow and its fold toggle are wired only when there is a description to show.
            if (!TextUtils.isEmpty(detailInfo.description)) {
                rightArrow.setVisibility(View.VISIBLE);
                descriptionText.setText(detailInfo.description);
                rightArrow.setOnClickListener(new FoldToggleListener(this));
            } else {
                rightArrow.setVisibility(View.INVISIBLE);
            }
            // Requests the channel's videos by detailInfo.uid, with empty strings in the other two
            // text arguments; results go to a MasterDataCallback built with this fragment.
            AppUtils.fetchChannelVideos("", detailInfo.uid, "", new MasterDataCallback(this));
        }
        // The load-more listener is attached even when detailInfo is null.
        aboutList.addOnScrollListener(new MasterLoadMoreTask(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // A playing small video keeps its player; otherwise every GSY player is released when the
        // fragment stops.
        if (!FloatVideoManager.isSmallVideoPlaying()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        // Stops the 100 ms VisibilityTask that onEvent started; nulling the field lets a later
        // onEvent start a new one.
        if (progressTask != null) {
            progressTask.cancel(true);
            progressTask = null;
        }
        // Pairs with the registration in onResume, so onEvent is delivered only while the fragment
        // is resumed.
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) {
            // The floating-window call is made only while the inline player is playing or
            // preparing.
            if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                    || videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PREPAREING) {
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
                // The inline player takes playback back only when the floating player is showing
                // this page's playKey.
                if (FloatVideoManager.isSmallVideoPlaying()) {
                    if (FloatVideoManager.isPlayingUrl(playKey)) {
                        Rect rect = new Rect();
                        videoPlayer.getLocalVisibleRect(rect);
                        // getLocalVisibleRect fills rect with the player's visible part. A bottom
                        // above 0 means some of it is on screen, and an all-zero top and bottom is
                        // also accepted. For example, a rect of (0, 0, 1080, 600) passes because
                        // its bottom is 600.
                        if (rect.bottom > 0 || (rect.top == 0 && rect.bottom == 0)) {
                            // The position is read from the floating window's player before it is
                            // hidden, then used as the seek start, so inline playback continues
                            // where the floating player was.
                            seekPosition = ((FloatPlayerView) FloatWindow.get().getView()).videoPlayer.getCurrentPositionWhenPlaying();
                            FloatVideoManager.hideSmallVideo();
                            if (playUrl != null) {
                                videoPlayer.setSeekOnStart(seekPosition);
                                videoPlayer.startPlayLogic();
                            }
                        }
                    }
                } else {
                    // No floating video is showing, so the inline player simply resumes.
                    videoPlayer.onVideoResume();
                }
            }
        } catch (Exception e) {
            //ignored
        }
        // EventBus rejects a second registration of the same subscriber, so the check guards the
        // call.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread when an EmptyModel is posted on the default bus. It hands the
     * player, tagged with detailInfo, and playKey to FloatVideoManager.showFloatVideo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyModel emptyModel) {
        videoPlayer.setTag(detailInfo);
        FloatVideoManager.showFloatVideo(getContext(), videoPlayer, playKey);
        progressTask = new VisibilityTask(this);
        // With a delay of 0 and a period of 100 in milliseconds, VisibilityTask runs at once and
        // then every 100 ms on a single-thread executor until onPause cancels it. toMillis on a
        // millisecond unit returns its input unchanged.
        long delay = 0;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long delay2 = unit.toMillis(delay);
        long period = unit.toMillis(100);
        ThreadUtils.executeBySingleAtFixRate(progressTask, delay2, period, unit);
    }

    /**
     * Sets up the inline player for url with its cache flag false and hides its back, title and
     * fullscreen controls. It then sets a thumbnail from picUrl, installs the createPlayerOptions
     * list and posts PlayerResumeTask. Any exception is swallowed, leaving the player in whatever
     * state it had reached.
     */
    public final void startPlayback(String url, String picUrl) {
        try {
            videoPlayer.setPlayType(2);
            playUrl = url;
            videoPlayer.setUp(url, false, "");
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            videoPlayer.setIsTouchWiget(true);
            if (getActivity() != null) {
                ImageView imageView = new ImageView(getActivity());
                loadImageWithPlaceholder(picUrl, imageView, true);
                videoPlayer.setThumbImageView(imageView);
            }
            List<VideoOptionModel> optionModelList = createPlayerOptions();
            // The options are set on the shared GSYVideoManager instance rather than on this
            // player.
            GSYVideoManager.instance().setOptionModelList(optionModelList);
            Handler handler = new Handler();
            // The Handler is bound to the calling thread's looper, and PlayerResumeTask runs after
            // AppConfig.maxListSize milliseconds.
            handler.postDelayed(new PlayerResumeTask(this), AppConfig.maxListSize);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Loads url as a circle-cropped bitmap, with icon_photo_placeholder shown while loading and on
     * error. It returns early when the activity is missing, finishing or destroyed, because
     * Glide.with rejects a destroyed activity.
     */
    public void loadImage(String url, ImageView imageView) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing() || getActivity().isDestroyed()) return;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
        requestBuilder.load(url);
        requestBuilder = requestBuilder.placeholder(R.drawable.icon_photo_placeholder);
        requestBuilder = requestBuilder.error(R.drawable.icon_photo_placeholder);
        requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        requestBuilder.into(imageView);
    }

    /**
     * Both branches load with the same placeholder. Passing true only adds the centre crop.
     * Unlike loadImage, this checks only isDestroyed, not isFinishing.
     */
    public void loadImageWithPlaceholder(String url, ImageView imageView, boolean hasPlaceholder) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) return;
        if (hasPlaceholder) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
            requestBuilder.load(url);
            requestBuilder = requestBuilder.placeholder(R.drawable.placeholder);
            requestBuilder = requestBuilder.error(R.drawable.placeholder);
            requestBuilder = requestBuilder.centerCrop();
            requestBuilder.into(imageView);
        } else {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
            requestBuilder.load(url);
            requestBuilder = requestBuilder.placeholder(R.drawable.placeholder);
            requestBuilder = requestBuilder.error(R.drawable.placeholder);
            requestBuilder.into(imageView);
        }
    }

    /**
     * Builds the option list that startPlayback installs; each entry pairs a number and an option
     * name with a value, in the order added.
     */
    public List<VideoOptionModel> createPlayerOptions() {
        List<VideoOptionModel> optionModelList = new ArrayList<>();
        optionModelList.add(new VideoOptionModel(1, "probesize", 5120));
        optionModelList.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        optionModelList.add(new VideoOptionModel(1, "infbuf", 0));
        optionModelList.add(new VideoOptionModel(4, "packet-buffering", 1));
        optionModelList.add(new VideoOptionModel(4, "max_cached_duration", 0));
        optionModelList.add(new VideoOptionModel(4, "framedrop", 1));
        optionModelList.add(new VideoOptionModel(4, "start-on-prepared", 0));
        optionModelList.add(new VideoOptionModel(2, "skip_loop_filter", 36));
        return optionModelList;
    }

    /**
     * These static accessors read or write the fields directly, without checks. View getters
     * return null when onCreateView stopped early.
     */
    public static void setPendingUrl(MasterFragment fragment, String value) {
        fragment.pendingUrl = value;
    }

    public static SearchAboutAdapter getAboutAdapter(MasterFragment fragment) {
        return fragment.aboutAdapter;
    }

    public static LinearLayout getAboutLayout(MasterFragment fragment) {
        return fragment.aboutLayout;
    }

    public static LinearLayout getLoadingLayout(MasterFragment fragment) {
        return fragment.loadingLayout;
    }

    public static TextView getTitleText(MasterFragment fragment) {
        return fragment.titleText;
    }

    public static TextView getDurationText(MasterFragment fragment) {
        return fragment.durationText;
    }

    public static ImageView getDurationIcon(MasterFragment fragment) {
        return fragment.durationIcon;
    }

    public static ImageView getNumIcon(MasterFragment fragment) {
        return fragment.numIcon;
    }

    public static TextView getPlayNumText(MasterFragment fragment) {
        return fragment.playNumText;
    }

    public static void setPlayKey(MasterFragment fragment, String value) {
        fragment.playKey = value;
    }

    public static String getPlayKey(MasterFragment fragment) {
        return fragment.playKey;
    }

    public static FeedItemInfo getDetailInfo(MasterFragment fragment) {
        return fragment.detailInfo;
    }

    public static ImageView getDownloadButton(MasterFragment fragment) {
        return fragment.downloadButton;
    }

    public static VideoPlayer getVideoPlayer(MasterFragment fragment) {
        return fragment.videoPlayer;
    }

    public static boolean isResumePending(MasterFragment fragment) {
        return fragment.resumePending;
    }

    public static boolean isWasPlaying(MasterFragment fragment) {
        return fragment.wasPlaying;
    }

    public static void setResumePending(MasterFragment fragment, boolean value) {
        fragment.resumePending = value;
    }

    public static String getPendingUrl(MasterFragment fragment) {
        return fragment.pendingUrl;
    }

    public static void setWasPlaying(MasterFragment fragment, boolean value) {
        fragment.wasPlaying = value;
    }

    public static TextView getDescriptionText(MasterFragment fragment) {
        return fragment.descriptionText;
    }

    public static ImageView getRightArrow(MasterFragment fragment) {
        return fragment.rightArrow;
    }

    public static void setSeekPosition(MasterFragment fragment, int value) {
        fragment.seekPosition = value;
    }

    public static int getSeekPosition(MasterFragment fragment) {
        return fragment.seekPosition;
    }

    public static View getRootView(MasterFragment fragment) {
        return fragment.rootView;
    }

    public static void setCoordinatorLayout(MasterFragment fragment, CoordinatorLayout value) {
        fragment.coordinatorLayout = value;
    }

    public static CoordinatorLayout getCoordinatorLayout(MasterFragment fragment) {
        return fragment.coordinatorLayout;
    }

    /**
     * Static entry point to startPlayback, which swallows its exceptions in the same way.
     */
    public static void startPlaybackFor(MasterFragment fragment, String url, String picUrl) {
        fragment.startPlayback(url, picUrl);
    }
}

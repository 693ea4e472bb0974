/*
 * Shows a list of downloads in a RecyclerView and keeps each row in step with download progress.
 * onBindViewHolder fills a row from a VideoInfo, tags its progress bar with the video id and
 * records the holder in holders. onEvent runs when EventBus delivers a DownloadCounters event. It
 * looks the video up again, then either removes a finished row or refreshes the holder still bound
 * to that id. Starting work is gated by hasSpace, which compares the stored count of status-1
 * videos with AppConfig.maxNum. Status 0 shows waiting text, 1 shows speed and remaining time, 3
 * shows stopped text and 4 shows error text.
 */
package app.download.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppConfig;
import app.video.download.DownloadManager2;
import app.model.DownloadCounters;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;
import app.common.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.DownloadActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps a video id to the last holder bound to it. A recycled holder also stays under its old
     * id, so lookups must confirm the progress bar tag still matches the id.
     */
    public HashMap<Long, DownloadHolder> holders = new HashMap<>();

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Rows in display order. It is null until setVideos or clearVideos creates it, and
     * getItemCount reports 0 while it is null.
     */
    public List<VideoInfo> videos;

    /**
     * Counts status-1 videos in the repository, not in this list. For example, with
     * AppConfig.maxNum 3 and two such videos stored there is space; with three there is none.
     */
    public final boolean hasSpace() {
        return VideoInfoRepository.countByStatus(1) < AppConfig.maxNum;
    }

    /**
     * Starts at most one video per call: the first status-0 entry in list order, and only while
     * hasSpace holds. It does nothing if no entry is waiting.
     */
    public final void startNextTask() {
        if (hasSpace()) {
            for (VideoInfo item : videos) {
                if (item.status == 0) {
                    startDownload(item);
                    return;
                }
            }
        }
    }

    public DownloadAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Static access to hasSpace, used by DownloadHolder.onStartClick.
     */
    public static boolean canStartNext(DownloadAdapter adapter) {
        return adapter.hasSpace();
    }

    /**
     * All starts from this adapter go through here, handing the video to
     * DownloadManager2.startIfSlotFree.
     */
    public void startDownload(VideoInfo info) {
        DownloadManager2.startIfSlotFree(info);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_download, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // Skips binding when the list is missing, the position is past its end or the entry is
        // null. The recycled row then keeps whatever it showed before.
        if ((this.videos != null) && (position < this.videos.size()) && (this.videos.get(position) != null)) {
            DownloadHolder holder = (DownloadHolder) rawHolder;
            if (holder.adapter().context != null) {
                holder.video = holder.adapter().videos.get(position);
                // The tag records which video this row now shows. onEvent and refreshStatus
                // compare it with a video id before writing, so updates for a video this holder no
                // longer shows are dropped.
                holder.progressBar.setTag(holder.video.id);
                holder.adapter().holders.put(holder.video.id, holder);

                // A thumbnail is loaded only when the video has one; otherwise no request is made
                // and the view keeps its current image. The error drawable serves as both
                // placeholder and failure image, and RoundedBitmapTarget receives the
                // centre-cropped bitmap.
                if (!TextUtils.isEmpty(holder.video.thumbnail)) {
                    RequestBuilder<Bitmap> request = Glide
                            .with(holder.adapter().context)
                            .asBitmap();
                    request.load(holder.video.thumbnail);
                    request
                            .placeholder(R.drawable.error)
                            .error(R.drawable.error)
                            .centerCrop()
                            .into(new RoundedBitmapTarget(holder, holder.thumbnail));
                }

                // Darkens the thumbnail on every bind, whether or not an image was loaded.
                holder.thumbnail.setColorFilter(holder.adapter().context.getResources().getColor(R.color.alpha_black_20));
                holder.titleText.setText(holder.video.title);
                holder.progressBar.setProgress(holder.video.progress);
                holder.sizeText.setText(FormatUtils.formatSize(holder.video.totalSize));
                // Follows the same text rules as updateStatusViews and also sets the icon: 4 and 3
                // show the stop icon, 0 shows waiting text, and any other value, not just 1, shows
                // speed and remaining time.
                if (holder.video.status == 4) {
                    holder.statusIcon.setImageResource(R.drawable.icon_video_stop);
                    holder.timeText.setVisibility(View.INVISIBLE);
                    holder.speedText.setText(R.string.text_download_error);
                } else if (holder.video.status == 3) {
                    holder.statusIcon.setImageResource(R.drawable.icon_video_stop);
                    holder.timeText.setVisibility(View.INVISIBLE);
                    holder.speedText.setText(R.string.tv_stoping);
                } else if (holder.video.status == 0) {
                    holder.statusIcon.setImageResource(R.drawable.icon_video_doing);
                    holder.timeText.setVisibility(View.INVISIBLE);
                    holder.speedText.setText(R.string.tv_waiting);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.icon_video_doing);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.speedText.setText(FormatUtils.formatSpeed(holder.video.speed));
                    holder.timeText.setText(FormatUtils.formatDurationOrPlaceholder(holder.video.remainingTime, holder.video.speed));
                }
                // New listeners are made on each bind so they capture this holder and the current
                // position. removeVideo rebinds later rows so their captured positions follow the
                // shift.
                holder.startLayout.setOnClickListener(new DownloadStatusClickListener(holder));
                holder.moreLayout.setOnClickListener(new MoreMenuClickListener(holder, position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (this.videos == null) ? 0 : this.videos.size();
    }

    /**
     * Copies the entries into this adapter's own list rather than keeping the caller's. A null
     * argument is ignored and the current rows remain; an empty list clears them.
     */
    public void setVideos(List<VideoInfo> videos) {
        if (videos == null) {
            return;
        }
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        } else {
            this.videos.clear();
        }
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Reloads every unfinished video from the repository. With isCancel true, those with status 0
     * or 1 are cancelled. With false, every one is reset to status 0, saved and passed to
     * startDownload. Either way the reloaded list then replaces the rows.
     */
    public void setPaused(boolean isCancel) {
        List<VideoInfo> videos = VideoInfoRepository.findAllUnfinished();

        for (int i = 0; i < videos.size(); i++) {
            VideoInfo info = videos.get(i);
            if (isCancel) {
                if ((info.status == 0) || (info.status == 1)) {
                    DownloadManager2.cancelDownload(info);
                }
            } else {
                // The status is saved before startDownload is called, so the stored record already
                // reads 0 when the start request is made.
                info.status = 0;
                VideoInfoRepository.updateVideo(info);
                startDownload(info);
            }
        }
        setVideos(videos);
    }

    /**
     * Empties the rows but leaves holders untouched; stale entries there are filtered out by the
     * tag check in onEvent.
     */
    public void clearVideos() {
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        } else {
            this.videos.clear();
        }
        notifyDataSetChanged();
    }

    public void removeVideo(int position) {
        // An empty list, or a position at or past the end, does nothing.
        if ((this.videos == null) || (this.videos.isEmpty()) || (position >= this.videos.size())) {
            return;
        }
        VideoInfo info = this.videos.get(position);
        DownloadManager2.deleteVideo(info);
        holders.remove(info.id);
        this.videos.remove(info);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their click listeners get corrected positions.
        // Example: with five rows, removing position 1 leaves four and refreshes rows 1 to 3.
        // Removing the last row needs no refresh.
        if (position != this.videos.size()) {
            notifyItemRangeChanged(position, this.videos.size() - position);
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly. The video is read fresh from the
     * repository's box store, using event.totalBytes as its id. event.count selects the kind: 4
     * removes the row, 1 to 3 update a bound holder, and other values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadCounters event) {
        VideoInfo video = VideoInfoRepository.boxStore.boxFor(VideoInfo.class).get(event.totalBytes);
        if (video == null) {
            return;
        }

        if (event.count == 4) {
            String tip = context.getResources().getString(R.string.str_downloaded);
            // Titles over 30 characters are cut to their first 30 and joined to the tip with an
            // ellipsis; shorter titles are joined with two spaces. A 45-character title shows 30
            // characters, then "...", then the tip.
            ToastUtils.showShort((video.title.length() > 30) ? (video.title.substring(0, 30) + "..." + tip) : (video.title + "  " + tip));
            // remove item when download complete
            int position = -1;
            for (int i = 0; i < this.videos.size(); i++) {
                if (this.videos.get(i).id == video.id) {
                    position = i;
                    break;
                }
            }
            // If the video is not in the list, nothing is removed. The next-task start, fragment
            // refreshes, media scan and logging below still run.
            if ((position > -1) && (!this.videos.isEmpty())) {
                this.holders.remove(video.id);
                this.videos.remove(position);
                notifyItemRemoved(position);
                if (position != this.videos.size()) {
                    // Passes the number of rows after the removed one as a change payload. Only
                    // the single row that moved into the removed row's place is notified.
                    notifyItemChanged(position, Integer.valueOf(this.videos.size() - position));
                }
            }
            // A finished download frees a slot, so the next waiting video is tried first. The
            // casts that follow require context to be a DownloadActivity; otherwise a
            // ClassCastException is thrown.
            startNextTask();
            ((DownloadActivity) context).refreshDownloadedFragment();
            ((DownloadActivity) context).refreshDownloadingFragment();
            ((DownloadActivity) context).pauseDownloadingFragment();
            // M3U8 downloads are not sent to the media scanner; other files are scanned at their
            // stored path.
            if (!video.isM3u8) {
                FormatUtils.scanMediaFile(context, video.path);
            }
            // log event
            Bundle bundle = new Bundle();
            bundle.putString("category", video.category);
            bundle.putString("duration", video.duration);
            bundle.putLong("totalSize", video.totalSize);
            // The decoded page URL and the title share one try block. A decode failure therefore
            // drops both from the bundle, while category, duration and size are still logged.
            try {
                String mUrl = URLDecoder.decode(video.pageUrl, "utf-8");
                // Values of 100 characters or more are cut to their first 95. A 120-character URL
                // logs 95 characters; a 99-character one is kept whole.
                bundle.putString("pageUrl", (mUrl.length() >= 100) ? mUrl.substring(0, 95) : mUrl);
                String mTitle = video.title;
                bundle.putString("title", (mTitle.length() >= 100) ? mTitle.substring(0, 95) : mTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.logEventWithBundle(context, "video_download_success", bundle);
        } else {
            // Other kinds only update a row that currently has a bound holder. Rows never bound,
            // and holders since rebound to another video, are skipped.
            final DownloadHolder holder = this.holders.get(video.id);
            if (holder != null && Long.valueOf(video.id).equals(holder.progressBar.getTag())) {
                // The holder takes the freshly loaded object so the refresh below reads current
                // fields. The entry in videos is not replaced.
                holder.video = video;
                // 1 rewrites the size text, 2 redraws the status views and 3 reports an error.
                // Other values change nothing beyond the assignment above.
                switch (event.count) {
                    case 1:
                        DownloadHolder.updateTotalSize(holder);
                        break;
                    case 2:
                        DownloadHolder.refreshStatus(holder);
                        break;
                    case 3:
                        ToastUtils.showShort(context.getResources().getString(R.string.text_download_error));

                        DownloadHolder.refreshStatus(holder);
                        // log event
                        String mPageUrl1 = holder.video.pageUrl;
                        Bundle bundle1 = new Bundle();
                        long mTotal1 = holder.video.totalSize;
                        String mDuration1 = String.valueOf(holder.video.duration);
                        bundle1.putLong("totalsize", mTotal1);
                        bundle1.putString("duration", mDuration1);
                        try {
                            String mUrl = URLDecoder.decode(mPageUrl1, "utf-8");
                            bundle1.putString("pageUrl", (mUrl.length() >= 100) ? mUrl.substring(0, 95) : mUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtils.logEventWithBundle(context, "video_download_failed", bundle1);
                        // M3U8 failures log a second event with the same fields, sent straight to
                        // FirebaseAnalytics instead of through AppUtils.
                        if (holder.video.isM3u8) {
                            String mPageUrl = holder.video.pageUrl;
                            Bundle bundle = new Bundle();
                            long mTotal = holder.video.totalSize;
                            String mDuration = String.valueOf(holder.video.duration);
                            bundle.putLong("totalsize", mTotal);
                            bundle.putString("duration", mDuration);
                            try {
                                String mUrl = URLDecoder.decode(mPageUrl, "utf-8");
                                bundle.putString("pageUrl", (mUrl.length() >= 100) ? mUrl.substring(0, 95) : mUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            FirebaseAnalytics.getInstance(context).logEvent("video_download_m3u8_failed", bundle);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Inner class so adapter() reaches the adapter's list, context and slot check.
     */
    class DownloadHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final ImageView statusIcon;
        public final ImageView thumbnail;
        public final TextView sizeText;
        public final TextView timeText;
        public final TextView speedText;
        public final ProgressBar progressBar;
        public final FrameLayout startLayout;
        public final FrameLayout moreLayout;
        public final ImageView moreButton;
        public VideoInfo video;
        /**
         * Holds the same reference that adapter() returns; both point at the enclosing adapter.
         */
        public final DownloadAdapter adapter = DownloadAdapter.this;

        public static ImageView getThumbnail(DownloadHolder holder) {
            return holder.thumbnail;
        }

        public static VideoInfo getVideo(DownloadHolder holder) {
            return holder.video;
        }

        public static VideoInfo setVideo(DownloadHolder holder, VideoInfo video) {
            holder.video = video;
            return video;
        }

        public static ImageView getStatusIcon(DownloadHolder holder) {
            return holder.statusIcon;
        }

        public static TextView getSpeedText(DownloadHolder holder) {
            return holder.speedText;
        }

        public static ImageView getMoreButton(DownloadHolder holder) {
            return holder.moreButton;
        }

        /**
         * Looks up each child view once when the row is created, so every later bind reuses the
         * references.
         */
        public DownloadHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tv_video_name);
            this.statusIcon = itemView.findViewById(R.id.iv_video_start);
            this.sizeText = itemView.findViewById(R.id.tv_video_total);
            this.timeText = itemView.findViewById(R.id.tv_video_time);
            this.speedText = itemView.findViewById(R.id.tv_video_speed);
            this.progressBar = itemView.findViewById(R.id.pb_progress);
            RelativeLayout startDownloadLayout = itemView.findViewById(R.id.ll_start_download);
            this.thumbnail = itemView.findViewById(R.id.iv_list_thumbnail);

            this.startLayout = itemView.findViewById(R.id.fl_start);

            this.moreLayout = itemView.findViewById(R.id.iv_recommend_download);
            this.moreButton = itemView.findViewById(R.id.download_more);
        }

        /**
         * Redraws the row from holder.video; onEvent uses it for status changes and errors.
         * Statuses other than 0, 1, 3 and 4 leave the row as it is.
         */
        public static void refreshStatus(DownloadHolder holder) {
            // Writes nothing unless the holder still shows this video. The Long tag is unboxed and
            // compared with the id by value.
            if ((holder.video == null) || (holder.progressBar.getTag() == null) || (((Long) holder.progressBar.getTag()) != holder.video.id)) {
                return;
            }
            switch (holder.video.status) {
                // Only status 1 moves the progress bar; the other cases keep the last progress
                // shown.
                case 1:
                    holder.statusIcon.setImageResource(R.drawable.icon_video_doing);
                    if (holder.timeText.getVisibility() != View.VISIBLE) {
                        holder.timeText.setVisibility(View.VISIBLE);
                    }
                    holder.speedText.setText(FormatUtils.formatSpeed(holder.video.speed));
                    holder.timeText.setText(FormatUtils.formatDurationOrPlaceholder(holder.video.remainingTime, holder.video.speed));
                    holder.progressBar.setProgress(holder.video.progress);
                    break;

                case 0:
                    holder.statusIcon.setImageResource(R.drawable.icon_video_doing);
                    holder.updateStatusViews();
                    break;

                case 3:
                    // the status message is built but not written anywhere
                    String stoppedMessage = "status=STOPPED, position=" + holder.adapter().videos.indexOf(holder.video);

                    holder.statusIcon.setImageResource(R.drawable.icon_video_stop);
                    holder.updateStatusViews();
                    break;

                case 4:
                    // the status message is built but not written anywhere
                    String failedMessage = "status=FAILED, position=" + holder.adapter().videos.indexOf(holder.video);

                    holder.statusIcon.setImageResource(R.drawable.icon_video_stop);
                    holder.updateStatusViews();
                    break;

            }
        }

        /**
         * Sets speed and time text from video.status but not the icon, which callers set first.
         * video must be non-null. Status 1 shows formatted speed and remaining time; 0, 3 and 4
         * hide the time; other values leave the views unchanged.
         */
        public final void updateStatusViews() {
            if (video.status == 4) {
                this.timeText.setVisibility(View.INVISIBLE);
                this.speedText.setText(R.string.text_download_error);
            } else if (video.status == 3) {
                this.timeText.setVisibility(View.INVISIBLE);
                this.speedText.setText(R.string.tv_stoping);
            } else if (video.status == 0) {
                this.timeText.setVisibility(View.INVISIBLE);
                this.speedText.setText(R.string.tv_waiting);
            } else if (video.status == 1) {
                this.timeText.setVisibility(View.VISIBLE);
                this.speedText.setText(FormatUtils.formatSpeed(video.speed));
                this.timeText.setText(FormatUtils.formatDurationOrPlaceholder(video.remainingTime, video.speed));
            }
        }

        /**
         * Needs holder.video to be set; onEvent assigns it just before calling this.
         */
        public static void updateTotalSize(DownloadHolder holder) {
            holder.sizeText.setText(FormatUtils.formatSize(holder.video.totalSize));
        }

        private DownloadAdapter adapter() {
            return DownloadAdapter.this;
        }

        /**
         * With a free slot, a video whose data has expired is fetched again through
         * DownloadCallback; otherwise it is started at once. Without a free slot it is only stored
         * with status 0, the waiting state that startNextTask looks for.
         */
        public static void onStartClick(DownloadHolder holder) {
            if (DownloadAdapter.canStartNext(holder.adapter())) {
                boolean expired = false;
                if (holder.video != null) {
                    // Times are in milliseconds. Example: with updateTime 1,000 and expire
                    // 600,000, the data counts as expired once the clock passes 601,000. A null
                    // video counts as not expired.
                    expired = (System.currentTimeMillis() - holder.video.updateTime) > holder.video.expire;
                }
                if (!expired) {
                    holder.adapter().startDownload(holder.video);
                } else {
                    // the stored video data has expired, so it is requested again first
                    AppUtils.fetchVideoDownload(holder.video.pageUrl, new DownloadCallback(holder));
                }
            } else {
                VideoInfoRepository.updateStatus(holder.video, 0);
            }
        }
    }

}

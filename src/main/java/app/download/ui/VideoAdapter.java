/*
 * Shows a feed of videos and channels in a RecyclerView, followed by one load-more footer row.
 * getItemViewType picks a layout for each position: 1 for videos and unknown kinds, 3 for channels
 * and 2 for the footer. onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills the video and channel rows from the FeedItemInfo list. setVideos replaces the list and
 * prependVideos adds to its front, while the footer is driven separately through setFooterState on
 * the last footer holder created.
 */
package app.download.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.video.model.dto.FeedItemInfo;
import app.video.support.FormatUtils;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Null until the first non-empty list arrives; getItemCount is 0 while it is null, so no
     * footer row is shown either.
     */
    public List<FeedItemInfo> videos;
    public long lastUpdateTime = 0;
    /**
     * The most recently created footer holder, kept so setFooterState can reach the footer outside
     * binding; it stays null until the footer row is first created.
     */
    public FooterHolder footerHolder;


    public final LayoutInflater inflater;

    public VideoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay; otherwise the adapter's own
     * list is emptied and refilled with the new items in order.
     */
    public void setVideos(List<FeedItemInfo> newVideos) {
        if (newVideos == null || newVideos.size() == 0)  //刷不出新feed
            return;

        if (videos != null)
            videos.clear();
        else
            videos = new ArrayList<>();

        videos.addAll(newVideos);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: 10 videos give 11 rows, with the footer at position
        // 10.
        return videos == null ? 0 : videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 10 videos, position 9 gives 9 + 1 = 10, which does
        // not match 11, while position 10 gives 10 + 1 = 11, which does and yields type 2.
        if(position+1 == (videos == null ? 0 : videos.size()+1)){
            return 2;
        }


        // A null entry falls back to the video layout, and onBindViewHolder then leaves that row
        // unbound.
        if (videos == null || videos.get(position)==null) {
            return 1; // default is video layout
        } else {
            FeedItemInfo item = videos.get(position);
            if("video".equals(item.kind)) {
                return 1;
            }

            if("channel".equals(item.kind)) {
                return 3; // channel layout
            }
            return 1; // default is video layout
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases here must match the types returned by getItemViewType; any other type leaves
        // vh null.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 1:
                View itemView = inflater.inflate(R.layout.item_recommend_list, parent, false);
                vh = new VideoHolder(itemView);
                break;
            case 2:
                View footView = inflater.inflate(R.layout.foot_load_more_item, parent, false);
                footerHolder = new FooterHolder(footView);
                vh = footerHolder;
                break;
            case 3:
                View derivedView = inflater.inflate(R.layout.item_master, parent, false);
                vh = new ChannelHolder(derivedView);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The footer position lies past the end of videos, so binding returns here and the footer
        // keeps whatever state setFooterState gave it. Null entries are skipped the same way, and
        // neither gets a click listener.
        if(videos == null || position >= videos.size() || videos.get(position) == null) return;

        FeedItemInfo item = videos.get(position);
        if(holder instanceof VideoHolder) {
            VideoHolder h = (VideoHolder) holder;

            // Only the first row in a MainActivity shows the blank spacer; every other row hides
            // it, which also resets recycled holders that were once at position 0.
            if(context instanceof MainActivity && position == 0){
                h.getBlankView().setVisibility(View.VISIBLE);
            }else{
                h.getBlankView().setVisibility(View.GONE);
            }

            // With an empty thumbnail URL nothing is loaded, and the image view is left as it is.
            if(!TextUtils.isEmpty(item.thumbnail)) {
                String thumbUrl = item.thumbnail;
                final ImageView thumbnailView = h.getThumbnailView();
                if (context != null) {
                    // Glide.with does not accept a destroyed Activity, so loading is skipped once
                    // the hosting Activity is gone; a context that is not an Activity is always
                    // used.
                    if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                        requestBuilder.load(thumbUrl);
                        requestBuilder = requestBuilder
                                .placeholder(R.drawable.icon_list_placeholder)
                                .error(R.drawable.icon_list_placeholder);

                        // The bitmap is center-cropped and delivered to a ThumbnailTarget rather
                        // than straight into the view.
                        requestBuilder.centerCrop().into(new ThumbnailTarget(this, thumbnailView, 20, thumbnailView));
                    }
                }
            }

            h.getTitleView().setText(item.title);

            if (item.video != null) {
                // A zero duration shows empty text instead of a formatted time, and setting the
                // text either way replaces text left by a recycled row.
                if (item.video.duration != 0)
                    h.getDurationView().setText(FormatUtils.formatDuration(item.video.duration));
                else
                    h.getDurationView().setText("");

                // An empty download count also clears the text and hides the badge icon when one
                // is present.
                if (!TextUtils.isEmpty(item.video.downloadCnt)) {
                    h.getDownloadCountView().setText(item.video.downloadCnt);
                } else {
                    h.getDownloadCountView().setText("");
                    // the badge view is never looked up in the layout, so it may be null
                    if (h.getBadgeIcon() != null) {
                        h.getBadgeIcon().setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The download area gets its own listener, built with this adapter and the bound item,
            // separate from the listener on the whole row.
            h.getDownloadLayout().setOnClickListener(new MoreClickListener(this, item));
        } else if (holder instanceof ChannelHolder) {
            ChannelHolder h = (ChannelHolder) holder;

            // The subscriber text is only set when the channel has a non-empty count; otherwise
            // the view keeps whatever text it already had.
            if (item.channelInfo != null && !TextUtils.isEmpty(item.channelInfo.subscriberCount)) {
                // A count that parses as a long is grouped: "1234567" is shown as "1,234,567".
                // Any other text, such as "1.2M", is shown as it is.
                String subscriberNum = item.channelInfo.subscriberCount;
                try {
                    subscriberNum = new DecimalFormat("#,###").format(Long.parseLong(item.channelInfo.subscriberCount));
                } catch (NumberFormatException ignored) {
                }
                // The count, grouped or raw, fills the placeholder of the master_sub_count string
                // resource.
                h.getSubCountView().setText(String.format(context.getResources().getString(R.string.master_sub_count), subscriberNum));
            }

            if(!TextUtils.isEmpty(item.thumbnail)) {
                String thumbUrl = item.thumbnail;
                final ImageView thumbnailView = h.getLogoView();
                if (context != null) {
                    if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                        requestBuilder.load(thumbUrl);
                        requestBuilder = requestBuilder
                                .placeholder(R.drawable.icon_photo_placeholder)
                                .error(R.drawable.icon_photo_placeholder);

                        // Channel logos are cropped to a circle and loaded straight into the view,
                        // with the photo placeholder shown while loading and on error.
                        requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(thumbnailView);
                    }
                }
            }

            h.getNameView().setText(item.title);
        }

        // Set on every video and channel row that is bound, replacing the listener from any
        // earlier item the holder showed.
        holder.itemView.setOnClickListener(new ItemClickListener(this,holder,item));
    }


    /**
     * Caches the views of a video row, looked up once when the holder is created.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private TextView titleView;
        private View blankView;
        private TextView downloadCountView;
        private ImageView badgeIcon;
        private FrameLayout downloadLayout;
        private TextView durationView;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_recommend_thumbnail);
            titleView = itemView.findViewById(R.id.tv_recommend_title);
            blankView = itemView.findViewById(R.id.view_blank);
            downloadCountView = itemView.findViewById(R.id.tv_download_num);
            downloadLayout = itemView.findViewById(R.id.iv_recommend_download);
            durationView = itemView.findViewById(R.id.tv_duration);
        }

        public View getBlankView() {
            return blankView;
        }

        public ImageView getThumbnailView() {
            return thumbnailView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getDurationView() {
            return durationView;
        }

        public TextView getDownloadCountView() {
            return downloadCountView;
        }

        public ImageView getBadgeIcon() {
            return badgeIcon;
        }

        public FrameLayout getDownloadLayout() {
            return downloadLayout;
        }
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        private TextView subCountView;

        public ChannelHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_master_logo);
            ImageView rightIcon = itemView.findViewById(R.id.iv_master_right);
            nameView = itemView.findViewById(R.id.tv_master_name);
            subCountView = itemView.findViewById(R.id.tv_master_sub);
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getSubCountView() {
            return subCountView;
        }

        public ImageView getLogoView() {
            return logoView;
        }
    }

    /**
     * Holds the load-more footer, whose children are a progress bar, an end message and a
     * no-network message.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout footLayout;
        private final LinearLayout endLayout;
        private final LinearLayout noNetworkLayout;
        private final ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);

            footLayout = itemView.findViewById(R.id.foot_ll);
            endLayout = itemView.findViewById(R.id.ll_the_end);
            progressBar = itemView.findViewById(R.id.pgb);
            noNetworkLayout = itemView.findViewById(R.id.ll_no_network);
        }

        /**
         * States 1, 2 and 4 each show exactly one of the progress bar, end message and no-network
         * message and hide the other two. State 3 hides the whole footer layout, and any other
         * value changes nothing.
         */
        private void applyState(int state) {
            switch (state) {
                case 1:
                    progressBar.setVisibility(View.VISIBLE);
                    endLayout.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    endLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    footLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    progressBar.setVisibility(View.GONE);
                    endLayout.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Does nothing until the footer row has been created at least once, so a state set before then
     * is lost.
     */
    public void setFooterState(int state) {
        if (footerHolder != null) {
            footerHolder.applyState(state);
        }
    }

    /**
     * Inserts the new items at the front in their given order and shows a toast with their number.
     * For example, prepending 3 items to 10 moves the old first item to position 3 and gives 14
     * rows with the footer. A null or empty list does nothing.
     */
    public void prependVideos(List<FeedItemInfo> top) {
        if (top != null && top.size() != 0) {
            if (videos == null) {
                videos = new ArrayList<>();
            }

            videos.addAll(0, top);
            notifyDataSetChanged();

            ToastUtils.showShort(String.format(context.getResources().getString(R.string.update_message_str),
                    top.size()));
        }
    }
}

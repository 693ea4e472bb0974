/*
 * Backs a RecyclerView of videos from its own copy of a list passed to setVideos. Each bind fills
 * one row. The thumbnail is the remote one or else the saved local one, loaded through Glide into
 * a VideoThumbnailTarget. When neither exists, a ThumbnailTask runs on an IO thread to extract a
 * frame from the file. The row also shows the title, styled by whether the video was played, plus
 * the creation date, size and duration. It gets click listeners for the whole row and for the
 * recommend view.
 */
package app.download.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.video.support.FormatUtils;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.blankj.utilcode.util.ThreadUtils;

public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setVideos gets a non-null list; getItemCount and onBindViewHolder treat
     * null as an empty list.
     */
    public List<VideoInfo> videos;
    public final Context context;
    public ItemClickListener listener;
    public final LayoutInflater inflater;


    public DownloadListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }


    public void setVideos(List<VideoInfo> videos) {
        // A null argument is ignored and leaves the current rows on screen instead of clearing
        // them.
        if (videos == null) {
            return;
        }
        // The adapter keeps its own list and copies the entries in. Later changes to the caller's
        // list are not seen until setVideos is called again.
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        } else {
            this.videos.clear();
        }
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_download_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Positions past the end or holding a null entry are skipped, so a recycled holder keeps
        // whatever it last showed.
        if (null != videos && position < videos.size() && videos.get(position) != null) {
            VideoInfo video = videos.get(position);
            VideoViewHolder viewHolder = (VideoViewHolder) holder;

            ImageView thumbnailView = viewHolder.thumbnailView;

            String thumbImage;
            // A remote thumbnail wins; localThumbnail holds a saved file, such as the one a
            // ThumbnailTask records after an earlier bind.
            if (!TextUtils.isEmpty(video.thumbnail)) {
                thumbImage = video.thumbnail;
            } else {
                thumbImage = video.localThumbnail;
            }

            if (!TextUtils.isEmpty(thumbImage)) {
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                builder.load(thumbImage);
                builder.centerCrop()
                    .into(new VideoThumbnailTarget(this, thumbnailView, thumbnailView));
            } else {
                ThumbnailTask task = new ThumbnailTask(this, video, thumbnailView);
                ThreadUtils.executeByIo(task);
            }


            // Unplayed titles are drawn bold in one color, played titles in normal weight in
            // another.
            if (video.isPlayed) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.time_color));
                viewHolder.nameView.getPaint().setFakeBoldText(false);
            } else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.radioButton_selector));
                viewHolder.nameView.getPaint().setFakeBoldText(true);
            }
            viewHolder.nameView.setText(video.title);
            viewHolder.timeView.setText(FormatUtils.formatDate(video.createTime, "yyyy-MM-dd"));
            viewHolder.sizeView.setText(FormatUtils.formatSize(video.totalSize));
            // duration is a string that may carry a fraction. It is cut at the first dot and
            // parsed as a whole number, so "125.7" becomes 125 before FormatUtils.formatDuration.
            // Empty or "0" sets empty text so a recycled row shows no stale value.
            if (!TextUtils.isEmpty(video.duration) && !"0".equals(video.duration)) {
                String duration = video.duration;
                if (video.duration.contains(".")) {
                    duration = duration.substring(0, duration.indexOf("."));
                }
                viewHolder.durationView.setText(FormatUtils.formatDuration(Long.parseLong(duration)));
            } else {
                viewHolder.durationView.setText("");
            }
            holder.itemView.setOnClickListener(new VideoClickListener(this, holder, video));

            ((VideoViewHolder) holder).recommendView.setOnClickListener(new VideoMenuClickListener(this, video, holder, position));
        }
    }

    public interface ItemClickListener {

    }


    class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView sizeView;
        public final FrameLayout recommendView;
        public final ImageView moreButton;
        public final TextView durationView;


        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
            nameView = itemView.findViewById(R.id.tv_video_name);
            timeView = itemView.findViewById(R.id.tv_video_time);
            sizeView = itemView.findViewById(R.id.tv_video_total_size);
            recommendView = itemView.findViewById(R.id.iv_recommend_download);
            moreButton = itemView.findViewById(R.id.download_more);
            durationView = itemView.findViewById(R.id.tv_download_duration);

        }

        public static ImageView getMoreButton(VideoViewHolder holder) {
            return holder.moreButton;
        }

        public static TextView getNameView(VideoViewHolder holder) {
            return holder.nameView;
        }
    }
}

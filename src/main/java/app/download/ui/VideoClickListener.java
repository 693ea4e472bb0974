/*
 * Handles a tap on a downloaded video row. It marks the title as seen, then opens
 * VideoPlayActivity if the video's file is still on disk, records the first play in
 * VideoInfoRepository, and logs an event.
 */
package app.download.ui;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.VideoPlayActivity;

import app.common.AppUtils;
import app.video.support.VideoInfoRepository;

import java.io.File;

public class VideoClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final VideoInfo video;
    public final DownloadListAdapter owner;

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            // The title is restyled before the file check, so this happens even when the file
            // turns out to be missing.
            DownloadListAdapter.VideoViewHolder.getNameView((DownloadListAdapter.VideoViewHolder) this.holder).setTextColor(this.owner.context.getResources().getColor(R.color.time_color));
            DownloadListAdapter.VideoViewHolder.getNameView((DownloadListAdapter.VideoViewHolder) this.holder).getPaint().setFakeBoldText(false);
            File file = FileUtils.getFileByPath(this.video.path);
            // If the File is null or its path does not exist, a toast is shown and nothing opens.
            boolean exists = file != null && file.exists();
            if (!exists) {
                ToastUtils.showLong(R.string.file_not_exist);
            } else if (!(this.owner.context instanceof Activity) || !(((Activity) this.owner.context).isDestroyed() || ((Activity) this.owner.context).isFinishing())) {
                Intent intent = new Intent(this.owner.context, VideoPlayActivity.class);
                // The player receives only the video id, under key_video_id.
                intent.putExtra("key_video_id", this.video.id);
                this.owner.context.startActivity(intent);
                // Only the first play writes to the repository.
                if (!video.isPlayed) {
                    video.isPlayed = true;
                    VideoInfoRepository.updateVideo(video);
                }
                AppUtils.logEvent(this.owner.context, "download_ui_play_video");
            }
        }
    }

    public VideoClickListener(DownloadListAdapter owner, RecyclerView.ViewHolder viewHolder, VideoInfo video) {
        this.owner = owner;
        this.holder = viewHolder;
        this.video = video;
    }
}

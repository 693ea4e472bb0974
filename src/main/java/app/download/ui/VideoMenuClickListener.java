/*
 * Opens a video's popup menu when the more button on its row is tapped. The chosen menu entry is
 * handled by a DownloadMenuListener built from the fragment reference, the video and the row
 * index.
 */
package app.download.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.PopupMenu;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;

import app.ivideo.ui.listener.DownloadMenuListener;
import app.ivideo.ui.listener.DownloadedFragmentRef;

public class VideoMenuClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final VideoInfo video;
    public final DownloadListAdapter owner;
    public final int position;

    @Override
    public void onClick(View v) {
        // Nothing happens while the adapter has no listener.
        if (this.owner.listener != null) {
            VideoInfo video = this.video;
            ImageView moreButton = DownloadListAdapter.VideoViewHolder.getMoreButton((DownloadListAdapter.VideoViewHolder) this.holder);
            int i = this.position;
            // The adapter's listener must be a DownloadedFragmentRef; its fragment supplies the
            // Activity the menu is attached to.
            DownloadedFragmentRef ref = (DownloadedFragmentRef) this.owner.listener;
            // The menu is shown only if getActivity() returns non-null and that object is neither finishing
            // nor destroyed.
            if (ref.fragment.getActivity() != null && !ref.fragment.getActivity().isFinishing() && !ref.fragment.getActivity().isDestroyed()) {
                // Show the per-video popup menu anchored to the more button
                PopupMenu menu = new PopupMenu(ref.fragment.getActivity(), moreButton);
                menu.getMenuInflater().inflate(R.menu.download_menu, menu.getMenu());
                // The video and index are the values captured when the row was bound, and these
                // are what the menu actions receive.
                menu.setOnMenuItemClickListener(new DownloadMenuListener(ref, video, i));
                menu.show();
            }
        }
    }

    public VideoMenuClickListener(DownloadListAdapter owner, VideoInfo video, RecyclerView.ViewHolder viewHolder, int position) {
        this.owner = owner;
        this.video = video;
        this.holder = viewHolder;
        this.position = position;
    }
}

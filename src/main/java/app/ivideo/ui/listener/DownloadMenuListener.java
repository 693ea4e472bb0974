/*
 * Handles the popup menu on one downloaded-video row, which offers delete, detail and share
 * actions. The listener is built with a DownloadedFragmentRef for reaching the fragment, the
 * clicked VideoInfo and the row position. Delete works through the fragment's DownloadListAdapter
 * by position. It removes the file and the repository record, updates the adapter, and then either
 * requests storage permission through StoragePermissionCallback or rescans the path. It also shows
 * the empty view once no rows remain. Detail hands its data over through AppConfig.cachedVideo
 * before starting SearchActivity, and share sends a text intent through a chooser.
 */
package app.ivideo.ui.listener;

import com.blankj.utilcode.constant.PermissionConstants;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.blankj.utilcode.util.PermissionUtils;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.ralrilor.app.ivideo.ui.fragment.DownloadedFragment;

import app.common.AppUtils;
import app.download.ui.DownloadListAdapter;
import app.download.ui.StoragePermissionCallback;
import app.settings.AppConfig;
import com.blankj.utilcode.util.FileUtils;
import app.video.model.dto.VideoData;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;

import java.net.URLEncoder;
import java.util.List;

public class DownloadMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DownloadedFragmentRef holder;
    public final VideoInfo info;
    /**
     * Delete indexes the adapter's current list with position, so position must still point at
     * this row; detail and share read info instead.
     */
    public final int position;

    public DownloadMenuListener(DownloadedFragmentRef holder, VideoInfo info, int position) {
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every path, including each handled item, returns false, so the click is never reported
        // as consumed.
        switch (item.getItemId()) {
            case R.id.download_delete: {
                //删除该视频
                DownloadListAdapter adapter = DownloadedFragment.getDownloadAdapter(holder.fragment);
                int index = position;
                List<VideoInfo> videoList = adapter.videos;
                // Deletion is skipped when the list is null or empty, or when position is past its
                // end, such as a stale 5 in a 3-item list; the empty-view check and the event log
                // still run.
                if (videoList != null && !videoList.isEmpty() && index < adapter.videos.size()) {
                    VideoInfo video = adapter.videos.get(index);
                    if (video.isM3u8) {
                        FileUtils.delete(video.path);
                    } else {
                        FileUtils.delete(video.path);
                    }
                    // The record leaves the repository and the list before the adapter is
                    // notified. The range change then rebinds every row from index to the end:
                    // removing index 1 of 4 leaves 3 items and rebinds 2 rows, 1 and 2, so their
                    // positions stay current.
                    VideoInfoRepository.deleteVideo(video);
                    adapter.videos.remove(video);
                    adapter.notifyItemRemoved(index);
                    adapter.notifyItemRangeChanged(index, adapter.videos.size() - index);
                    // Without both storage permissions, the STORAGE group is requested and the
                    // adapter and video go to StoragePermissionCallback. Otherwise the deleted
                    // path is scanned at once through FormatUtils with the adapter's context.
                    if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE")) {
                        PermissionUtils permissionUtils = PermissionUtils.permission(PermissionConstants.STORAGE);
                        permissionUtils.callback(new StoragePermissionCallback(adapter, video));
                        permissionUtils.request();
                    } else {
                        FormatUtils.scanMediaFile(adapter.context, video.path);
                    }
                }
                // The adapter is fetched again and a null list counts as zero items, so the empty
                // view appears once the last row is gone.
                if (DownloadedFragment.getEmptyView(holder.fragment) != null) {
                    List<VideoInfo> remaining = DownloadedFragment.getDownloadAdapter(holder.fragment).videos;
                    if ((remaining == null ? 0 : remaining.size()) == 0) {
                        DownloadedFragment.getEmptyView(holder.fragment).setVisibility(View.VISIBLE);
                    }
                }
                AppUtils.logEvent(holder.fragment.getActivity(), "download_ui_delete_video");
                break;
            }
            case R.id.download_detail: {
                // The VideoData is built from the stored VideoInfo, with pubDate set to an empty
                // string and sourceType set to 2.
                VideoData videoInfo = new VideoData();
                videoInfo.title = info.title;
                videoInfo.thumbnail = info.thumbnail;
                videoInfo.description = info.description;
                videoInfo.pubDate = "";
                videoInfo.sourceType = 2;
                videoInfo.isM3u8 = info.isM3u8;
                videoInfo.path = info.path;
                // Everything from the first dot on is dropped before parsing, so "125.7" becomes
                // 125. A non-numeric value makes Long.parseLong throw, and an empty one leaves
                // duration at its default.
                if (!TextUtils.isEmpty(info.duration)) {
                    if (info.duration.contains(".")) {
                        String dur = info.duration.substring(0, info.duration.indexOf("."));
                        videoInfo.duration = Long.parseLong(dur);
                    } else {
                        videoInfo.duration = Long.parseLong(info.duration);
                    }
                }
                videoInfo.url = info.pageUrl;
                videoInfo.channelId = info.channelId;
                // The detail screen gets the video through the static AppConfig.cachedVideo; the
                // intent itself carries only type 3.
                AppConfig.cachedVideo = videoInfo;
                Intent detailIntent = new Intent(holder.fragment.getActivity(), SearchActivity.class);
                detailIntent.putExtra("type", 3);
                holder.fragment.startActivity(detailIntent);
                AppUtils.logEvent(holder.fragment.getActivity(), "download_ui_enter_detail");
                break;
            }
            case R.id.download_share: {
                // Sharing gives up with false when the activity is missing, finishing or
                // destroyed, because the chooser is started from it.
                if (holder.fragment.getActivity() == null || holder.fragment.getActivity().isFinishing() || holder.fragment.getActivity().isDestroyed()) {
                    return false;
                }
                try {
                    // Nothing is shared when pageUrl is empty. Otherwise the text is the formatted
                    // share_description, then "#" and a newline, then AppConfig.downloadPageUrl
                    // followed by the URL-encoded page URL. Any exception here is swallowed.
                    if (!TextUtils.isEmpty(info.pageUrl)) {
                        String descs = holder.fragment.getActivity().getResources().getString(R.string.share_description);
                        descs = String.format(descs, "iFunPlayer");
                        String share = descs + "#\n" + AppConfig.downloadPageUrl + URLEncoder.encode(info.pageUrl);
                        Intent textIntent = new Intent(Intent.ACTION_SEND);
                        textIntent.setType("text/plain");
                        textIntent.putExtra(Intent.EXTRA_TEXT, share);
                        holder.fragment.getActivity().startActivity(Intent.createChooser(textIntent, ""));
                        AppUtils.logEvent(holder.fragment.getActivity(), "download_ui_share");
                    }
                } catch (Exception ignored) {

                }
                break;
            }

            // Items other than the three handled ones return false untouched.
            default:
                return false;
        }
        return false;
    }
}

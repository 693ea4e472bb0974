/*
 * Receives the result of resolving a video's download URL for one row holder. A non-empty URL is
 * saved with a fresh update time, and with a creation time if none is set yet. The video then
 * starts downloading when the adapter reports free space, or is marked status 0 (waiting) when it
 * does not. An empty URL or a failure marks it status 4, saves it and shows an error toast. Every
 * outcome logs an "again_download" event with a boolean state. Each path except the started
 * download ends by refreshing the row.
 */
package app.download.ui;

import com.blankj.utilcode.util.ToastUtils;

import android.os.Bundle;
import android.text.TextUtils;

import app.common.AppUtils;
import app.video.request.listener.VideoUrlListener;
import app.video.support.VideoInfoRepository;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;


public class DownloadCallback implements VideoUrlListener {
    public final DownloadAdapter.DownloadHolder holder;

    public DownloadCallback(DownloadAdapter.DownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(VideoInfo info) {
        if (!TextUtils.isEmpty(info.url)) {

            DownloadAdapter.DownloadHolder.getVideo(holder).url = info.url;
            DownloadAdapter.DownloadHolder.getVideo(holder).updateTime = System.currentTimeMillis();
            // createTime is set only while it is still 0, so a re-resolved URL keeps the first
            // creation time.
            if (DownloadAdapter.DownloadHolder.getVideo(holder).createTime == 0) {
                DownloadAdapter.DownloadHolder.getVideo(holder).createTime = System.currentTimeMillis();
            }
            VideoInfoRepository.updateVideo(DownloadAdapter.DownloadHolder.getVideo(holder));

            if (holder.adapter.hasSpace()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("state", true);
                AppUtils.logEventWithBundle(holder.adapter.context, "again_download", bundle);
                //开始下载
                holder.adapter.startDownload(DownloadAdapter.DownloadHolder.getVideo(holder));
                // Returning here skips the refreshStatus call below, unlike the waiting and error
                // paths.
                return;
            } else {
                //等待中
                VideoInfoRepository.updateStatus(DownloadAdapter.DownloadHolder.getVideo(holder), 0);
            }


        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("state", false);
            AppUtils.logEventWithBundle(holder.adapter.context, "again_download", bundle);

            //暂停下载
            DownloadAdapter.DownloadHolder.getVideo(holder).status = 4;
            VideoInfoRepository.updateVideo(DownloadAdapter.DownloadHolder.getVideo(holder));
            ToastUtils.showShort(holder.adapter.context.getResources().getString(R.string.text_download_error));
        }

        //刷新界面
        DownloadAdapter.DownloadHolder.refreshStatus(holder);

    }

    /**
     * The failure arguments are not read; the result is the same as the empty-URL branch of
     * onSuccess.
     */
    @Override
    public void onFailed(boolean isInvalidUrl, String message, String thumbnail) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("state", false);
        AppUtils.logEventWithBundle(holder.adapter.context, "again_download", bundle);
        //暂停下载
        DownloadAdapter.DownloadHolder.getVideo(holder).status = 4;
        VideoInfoRepository.updateVideo(DownloadAdapter.DownloadHolder.getVideo(holder));
        ToastUtils.showShort(holder.adapter.context.getResources().getString(R.string.text_download_error));

        DownloadAdapter.DownloadHolder.refreshStatus(holder);
    }
}

/*
 * Toggles a download row when its status control is tapped. Status 0 or 1 cancels the download
 * through DownloadManager2 and refreshes the row. Status 3 or 4 shows the waiting icon and text,
 * then restarts the download if the network is connected. Any other status changes nothing except
 * the downloading fragment refresh at the end.
 */
package app.download.ui;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import android.view.View;
import android.widget.Toast;

import app.video.download.DownloadManager2;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.DownloadActivity;


public class DownloadStatusClickListener implements View.OnClickListener {
    public final DownloadAdapter.DownloadHolder holder;

    public DownloadStatusClickListener(DownloadAdapter.DownloadHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int status = DownloadAdapter.DownloadHolder.getVideo(holder).status;
        if (status == 0
            || status == 1) {
            DownloadManager2.cancelDownload(DownloadAdapter.DownloadHolder.getVideo(holder));
            DownloadAdapter.DownloadHolder.refreshStatus(holder);
        } else if ((status == 3)
            || (status == 4)) {

            DownloadAdapter.DownloadHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_video_doing);
            DownloadAdapter.DownloadHolder.getSpeedText(holder).setText(R.string.tv_waiting);
            // With no connection, the row returns to the stopped icon and text, and the method
            // exits before the fragment refresh.
            if (NetworkUtils.isConnected()) {
                DownloadAdapter.DownloadHolder.onStartClick(holder);
            } else {
                ToastUtils.showLong(R.string.bad_network_tip);
                DownloadAdapter.DownloadHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_video_stop);
                DownloadAdapter.DownloadHolder.getSpeedText(holder).setText(R.string.tv_stoping);
                return;
            }
        }
        ((DownloadActivity) holder.adapter.context).refreshDownloadingFragment();
    }
}

/*
 * Switches every download shown in a DownloadingFragment between paused and running when its pause
 * control is clicked. The direction is chosen from the repository's record counts for status
 * values 1 and 0. The choice is passed to the fragment's adapter through setPaused, and the pause
 * text's left drawable and label are swapped to match.
 */
package app.ivideo.ui.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.DownloadingFragment;

import app.video.support.VideoInfoRepository;

public class DownloadingClickListener implements View.OnClickListener {
    public final DownloadingFragment fragment;

    public DownloadingClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the adapter exists and fragment.getContext() is not null.
        if (DownloadingFragment.getAdapter(fragment) == null || fragment.getContext() == null) {
            return;
        }

        // If any record has status 1 or 0, the adapter is paused and the control then offers
        // start; only when both counts are zero does it resume and offer stop.
        if (VideoInfoRepository.countByStatus(1) > 0
                || VideoInfoRepository.countByStatus(0) > 0) {
            //状态改为全停止
            DownloadingFragment.getAdapter(fragment).setPaused(true);
            Drawable topDrawable = fragment.getResources().getDrawable(R.drawable.all_start);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height before going into the left slot.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            DownloadingFragment.getPauseText(fragment).setCompoundDrawables(topDrawable, null, null, null);
            DownloadingFragment.getPauseText(fragment).setText(fragment.getResources().getString(R.string.str_start));
        } else {
            DownloadingFragment.getAdapter(fragment).setPaused(false);
            Drawable topDrawable = fragment.getResources().getDrawable(R.drawable.all_stop);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            DownloadingFragment.getPauseText(fragment).setCompoundDrawables(topDrawable, null, null, null);
            DownloadingFragment.getPauseText(fragment).setText(fragment.getResources().getString(R.string.str_stop));
        }
    }
}

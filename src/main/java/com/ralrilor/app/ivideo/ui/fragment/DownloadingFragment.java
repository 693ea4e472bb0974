/*
 * Lists unfinished downloads from VideoInfoRepository in a RecyclerView, with one control that
 * either starts or stops all of them. onCreateView binds the views. onActivityCreated builds the
 * adapter, fills it and sets the blank image. The adapter is registered with the default EventBus
 * in onResume and unregistered in onPause. updateStartStopButton and updateBlankView query the
 * repository again on every call, so they can be called again after statuses change.
 */
package com.ralrilor.app.ivideo.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import app.download.ui.DownloadAdapter;
import app.ivideo.ui.listener.DownloadingClickListener;
import app.video.support.VideoInfoRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 此Fragment用来显示正在下载和暂停的视频.
 */
public class DownloadingFragment extends Fragment {

    public DownloadAdapter adapter;
    public RecyclerView downloadList;
    public ImageView blankView;
    public TextView pauseText;

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the adapter receives events only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects registering the same subscriber twice, so the call is skipped when the
        // adapter is already registered.
        if (!EventBus.getDefault().isRegistered(adapter))
            EventBus.getDefault().register(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the host activity is gone or going, the method stops here and the list is left
        // without an adapter.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        downloadList.setLayoutManager(layoutManager);
        adapter = new DownloadAdapter(getActivity());
        downloadList.setAdapter(adapter);

        // This runs before the list is filled, which is fine because it makes its own repository
        // queries and does not read the adapter.
        updateStartStopButton();

        // 查询没有完成的任务
        List<VideoInfo> videoInfoList = VideoInfoRepository.findAllUnfinished();
        // Any unfinished item hides the blank image and fills the adapter; an empty result clears
        // the adapter and shows the image.
        if (videoInfoList.size() > 0) {
            blankView.setVisibility(View.INVISIBLE);
            adapter.setVideos(videoInfoList);
        } else {
            adapter.clearVideos();
            blankView.setVisibility(View.VISIBLE);
        }

        pauseText.setOnClickListener(new DownloadingClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloading, container, false);
        downloadList = rootView.findViewById(R.id.rl_list_content);
        blankView = rootView.findViewById(R.id.iv_blank_place);
        pauseText = rootView.findViewById(R.id.tv_pause);
        return rootView;
    }

    /**
     * 根据下载数目更新提示框的文本.
     */
    public void updateStartStopButton() {
        // pauseText is null until onCreateView has run; until then the call does nothing.
        if (pauseText != null) {
            pauseText.setVisibility(View.VISIBLE);
            // Status codes 1 and 0 are counted separately, and either count being above zero shows
            // the stop label. Otherwise the unfinished count decides: zero hides the control, and
            // any other count shows the start label. For example, counts of 0 and 0 with two
            // unfinished items give the start label.
            if ((VideoInfoRepository.countByStatus(1) > 0)
                    || (VideoInfoRepository.countByStatus(0) > 0)
            ) {
                Drawable drawable = getResources().getDrawable(R.drawable.all_stop);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are first set to the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                pauseText.setCompoundDrawables(drawable, null, null, null);
                pauseText.setText(getResources().getString(R.string.str_stop));
            } else {
                if (VideoInfoRepository.findAllUnfinished().size() <= 0) {
                    pauseText.setVisibility(View.INVISIBLE);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.all_start);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    pauseText.setCompoundDrawables(drawable, null, null, null);
                    pauseText.setText(getResources().getString(R.string.str_start));
                }
            }
        }
    }


    /**
     * 更新提示框.
     */
    public void updateBlankView() {
        // Does nothing before onCreateView has bound blankView.
        if (blankView != null) {
            // 查询没有完成的任务
            List<VideoInfo> videoInfoList = VideoInfoRepository.findAllUnfinished();
            blankView.setVisibility(videoInfoList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Static accessors return the fields as they stand, so the adapter is null until
     * onActivityCreated has built it.
     */
    public static DownloadAdapter getAdapter(DownloadingFragment fragment) {
        return fragment.adapter;
    }

    public static TextView getPauseText(DownloadingFragment fragment) {
        return fragment.pauseText;
    }
}

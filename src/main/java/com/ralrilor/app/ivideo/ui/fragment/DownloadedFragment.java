/*
 * Lists finished downloads: records whose status is 2, ordered by creation time, in a vertical
 * list, with a blank image when none remain. onCreateView finds the list and blank views.
 * onActivityCreated attaches a DownloadListAdapter whose listener wraps this fragment, then calls
 * loadDownloads. loadDownloads queries the ObjectBox store, deletes records whose files are gone,
 * and passes the rest to the adapter.
 */
package com.ralrilor.app.ivideo.ui.fragment;

import com.blankj.utilcode.util.FileUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.ifun.player.video.R;
import app.database.VideoInfoDao;
import app.video.support.VideoInfoRepository;
import app.download.ui.DownloadListAdapter;
import app.ivideo.ui.listener.DownloadedFragmentRef;

import com.ralrilor.app.ivideo.data.VideoInfo;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class DownloadedFragment extends Fragment {
    public RecyclerView recyclerView;
    public DownloadListAdapter downloadAdapter;
    public ImageView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = rootView.findViewById(R.id.rl_list_content);
        emptyView = rootView.findViewById(R.id.iv_blank_place);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is bound when getActivity() is null, finishing or destroyed, so downloadAdapter stays
        // null.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        downloadAdapter = new DownloadListAdapter(getActivity());
        recyclerView.setAdapter(downloadAdapter);
        // The listener gets this fragment through DownloadedFragmentRef, so adapter events can
        // reach it.
        downloadAdapter.listener = new DownloadedFragmentRef(this);
        loadDownloads();
    }

    public void loadDownloads() {
        QueryBuilder<VideoInfo> queryBuilder = VideoInfoRepository.boxStore.boxFor(VideoInfo.class).query();
        // Only status 2 is fetched, the same status counted further down for the blank image.
        queryBuilder.equal(VideoInfoDao.statusProperty, 2);
        // Results come back in ascending creation-time order, and the adapter keeps that order.
        queryBuilder.order(VideoInfoDao.createTimeProperty);
        Query<VideoInfo> query = queryBuilder.build();
        List<VideoInfo> stored = query.find();
        // When the adapter is null the query still runs, but no record is pruned or shown.
        if (downloadAdapter != null && stored != null) {
            List<VideoInfo> videos = new ArrayList<>();
            // Records whose files are gone from storage are deleted instead of listed.
            for (int i = 0; i < stored.size(); i++) {
                // A null result from getFileByPath counts as a missing file.
                File tsFile = FileUtils.getFileByPath(stored.get(i).path);
                boolean exist = tsFile != null && tsFile.exists();
                if (!exist) {
                    // Deleting changes only the store, not the list being iterated, so the loop
                    // covers every fetched record.
                    VideoInfoRepository.deleteVideo(stored.get(i));
                } else {
                    videos.add(stored.get(i));
                }
            }
            downloadAdapter.setVideos(videos);
        }
        if (emptyView == null) {
            return;
        }
        // The blank image shows when no finished record is left once missing files are dropped.
        if (stored == null || VideoInfoRepository.countByStatus(2) <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors for other classes. Neither checks fragment for null.
     */
    public static DownloadListAdapter getDownloadAdapter(DownloadedFragment fragment) {
        return fragment.downloadAdapter;
    }

    public static ImageView getEmptyView(DownloadedFragment fragment) {
        return fragment.emptyView;
    }
}

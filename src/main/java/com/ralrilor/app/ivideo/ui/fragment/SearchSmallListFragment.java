/*
 * Displays one group of search results in a vertical list and applies responses for further pages
 * to it. setData stores the group and keyword, usually before the view exists. onActivityCreated
 * then builds the adapter, attaches a SearchSmallPageListener given this fragment, and shows
 * either the group's items or the blank placeholder. Responses arrive through onSuccess and
 * onFailure, which both clear loading; onSuccess also carries the response's cursor and type code
 * forward. The static accessors expose these paging fields to code holding a fragment reference.
 */
package com.ralrilor.app.ivideo.ui.fragment;

import com.blankj.utilcode.util.ToastUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;


import app.ivideo.ui.listener.SearchSmallPageListener;
import app.video.model.dto.FeedGroup;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.SearchResponse;
import app.video.request.listener.SuccessListener;
import app.download.ui.VideoAdapter;

import com.ifun.player.video.R;

import java.util.List;

public class SearchSmallListFragment extends Fragment implements SuccessListener {

    public View rootView;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * Static, so one value is shared by every instance of this fragment; only mode 2 changes how
     * onSuccess applies a response.
     */
    public static int loadMode = 0;
    public FeedGroup searchResult;
    public LinearLayout blankPlace;
    /**
     * Cleared by both onSuccess and onFailure, and set from outside through setLoading.
     */
    public boolean loading;
    public boolean reachedEnd;

    /**
     * Paging state, seeded from the group in setData and replaced by the first group of each
     * non-empty response in onSuccess.
     */
    public String typeCode,maxCursor,keyword;

    @Override
    public void onFailure() {
        // Clearing the flag lets isLoading report false again after the failed request.
        loading = false;
        ToastUtils.showLong(R.string.bad_network_tip);
        if (adapter != null) {
            // footer state shown after a failed request
            adapter.setFooterState(4);
        }
    }

    // creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_small_list, container, false);
        blankPlace = rootView.findViewById(R.id.iv_small_blank_place);
        recyclerView = rootView.findViewById(R.id.rcy_small_search);
        return rootView;
    }

    // called once the hosting activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // flags the lifecycle callback as handled
        super.onActivityCreated(savedInstanceState);

        // Returning here leaves adapter null, which is why onSuccess and onFailure check it before
        // use.
        if (getActivity() == null){
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VideoAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new SearchSmallPageListener(this));

        // A null group, a null item list or an empty one all count as no results.
        if (searchResult == null || searchResult.itemInfos == null || searchResult.itemInfos.size() <= 0) {
            blankPlace.setVisibility(View.VISIBLE);
        } else {
            blankPlace.setVisibility(View.INVISIBLE);
            adapter.setVideos(searchResult.itemInfos);
        }
    }

    @Override
    public void onSuccess(SearchResponse bean) {
        // blankPlace is touched before any check, so onSuccess relies on onCreateView having
        // already run.
        blankPlace.setVisibility(View.INVISIBLE);
        // Only the first group of the response is read; any of these null or empty cases leaves
        // maxCursor, typeCode and the list unchanged.
        if (bean.data == null
                || bean.data.list == null
                || bean.data.list.size() == 0
                || bean.data.list.get(0) == null
                || bean.data.list.get(0).itemInfos == null
                || bean.data.list.get(0).itemInfos.size() == 0) {
            // mode 2 appends a further page of results
            if (loadMode == 2) {
                if (adapter != null) {
                    // footer state shown when no more results arrive
                    adapter.setFooterState(2);
                }
            }
        } else {
            if (adapter != null) {
                FeedGroup list = bean.data.list.get(0);
                // Cursor and type code are taken from the response whenever the adapter exists,
                // even when loadMode is not 2 and nothing is appended.
                maxCursor = list.maxCursor;
                typeCode = list.typeCode;

                if (loadMode == 2) {
                    List<FeedItemInfo> videos = adapter.videos;
                    if (videos != null && list.itemInfos != null) {
                        // The new items are added to the adapter's own list in place, and
                        // notifyDataSetChanged then rebinds every row.
                        videos.addAll(list.itemInfos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Reached on every path, including an empty response, so the flag never stays set after a
        // success.
        loading = false;
    }

    /**
     * Can run before the view exists, because it only stores values that onActivityCreated reads
     * later. A null group still stores the keyword but leaves typeCode and maxCursor as they were.
     */
    public void setData(FeedGroup group, String keyword){
        searchResult = group;
        this.keyword = keyword;

        if(searchResult != null){
            typeCode = searchResult.typeCode;
            maxCursor = searchResult.maxCursor;
        }
    }

    /**
     * These static helpers read and write the instance fields for callers that hold a fragment
     * reference, and each dereferences its argument directly.
     */
    public static boolean isLoading(SearchSmallListFragment fragment) {
        return fragment.loading;
    }

    public static VideoAdapter getAdapter(SearchSmallListFragment fragment) {
        return fragment.adapter;
    }

    public static void setLoading(SearchSmallListFragment fragment, boolean value) {
        fragment.loading = value;
    }

    public static String getTypeCode(SearchSmallListFragment fragment) {
        return fragment.typeCode;
    }

    public static String getMaxCursor(SearchSmallListFragment fragment) {
        return fragment.maxCursor;
    }

    public static String getKeyword(SearchSmallListFragment fragment) {
        return fragment.keyword;
    }

    public static void setReachedEnd(SearchSmallListFragment fragment, boolean value) {
        fragment.reachedEnd = value;
    }
}

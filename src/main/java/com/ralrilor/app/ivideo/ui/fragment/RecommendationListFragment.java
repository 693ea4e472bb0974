/*
 * Shows one tab of recommended videos in a pull-to-refresh list. It fetches more through
 * AppUtils.fetchRecommendFeed and receives each result as the SuccessListener. setFeedInfo seeds
 * the tab's type code and cursors. onActivityCreated shows the seeded items or a blank image and
 * attaches the refresh and paging listeners. search starts a new request, and onSuccess prepends
 * or appends the reply according to loadMode, widens the cursor range and clears the loading flag;
 * onFailure also clears it.
 */
package com.ralrilor.app.ivideo.ui.fragment;

import com.blankj.utilcode.util.ToastUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.ifun.player.video.R;
import app.common.AppUtils;
import app.video.request.listener.SuccessListener;
import app.video.model.dto.FeedGroup;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.SearchResponse;
import app.download.ui.VideoAdapter;
import app.ivideo.ui.listener.RecommendationPageListener;
import app.ivideo.ui.listener.RecommendationRefreshListener;

import java.util.List;

public class RecommendationListFragment extends Fragment implements SuccessListener {
    // 1: a new search replaces the head of the list, 2: a further page is appended
    public static final int LOAD_MODE_NEW = 1;
    public static final int LOAD_MODE_MORE = 2;

    /**
     * Each tab keeps its own mode: its latest search or page request decides how its onSuccess
     * treats the result.
     */
    public int loadMode;
    /**
     * Text of the last search, exposed through getFilter.
     */
    public String filter;
    public RecyclerView listView;
    public FeedGroup feedInfo;
    public String typeCode;
    public VideoAdapter adapter;
    /**
     * Cursor strings that onSuccess parses as doubles: minCursor keeps the smallest value seen and
     * maxCursor the largest.
     */
    public String minCursor;
    public String maxCursor;
    /**
     * True from search until onSuccess or onFailure finishes the request.
     */
    public boolean loading;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set when a further page comes back empty; each new search clears it.
     */
    public boolean reachedEnd;
    public ImageView blankView;
    public View rootView;

    /**
     * A null group is stored, but typeCode and the cursors keep their old values.
     */
    public void setFeedInfo(FeedGroup feedInfo) {
        this.feedInfo = feedInfo;
        if (this.feedInfo != null) {
            typeCode = feedInfo.typeCode;
            minCursor = feedInfo.minCursor;
            maxCursor = feedInfo.maxCursor;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.cancel_border_color));

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VideoAdapter(getActivity());
        listView.setAdapter(adapter);
        // The blank image shows unless the seeded group has an item list; an empty but non-null
        // list still hides it.
        blankView.setVisibility(View.VISIBLE);
        if (feedInfo != null && feedInfo.itemInfos != null) {
            blankView.setVisibility(View.INVISIBLE);
            adapter.setVideos(feedInfo.itemInfos);
        }
        // Both listeners are built with this fragment.
        refreshLayout.setOnRefreshListener(new RecommendationRefreshListener(this));
        listView.addOnScrollListener(new RecommendationPageListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend_list, container, false);
        blankView = rootView.findViewById(R.id.iv_recommend_blank_place);
        listView = rootView.findViewById(R.id.rcy_recommend);
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        return rootView;
    }

    /**
     * Marks a new search and resets reachedEnd so paging can continue. It then asks for the feed
     * with the filter, the current typeCode, two empty strings and this fragment as listener. The
     * refresh spinner is stopped here rather than when the reply arrives.
     */
    public void search(String filter) {
        this.filter = filter;
        loadMode = LOAD_MODE_NEW;
        loading = true;
        reachedEnd = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }


        AppUtils.fetchRecommendFeed(filter, typeCode, "", "", this);
    }

    @Override
    public void onFailure() {
        // Clears loading, stops any spinner and puts the adapter footer into state 4.
        loading = false;
        ToastUtils.showLong(R.string.bad_network_tip);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.setFooterState(4);
        }
    }

    @Override
    public void onSuccess(SearchResponse searchResponse) {

        // The blank image is hidden on every reply, even an empty one.
        blankView.setVisibility(View.INVISIBLE);

        if (searchResponse.data == null || searchResponse.data.list == null
                || searchResponse.data.list.size() == 0 || searchResponse.data.list.get(0) == null
                || searchResponse.data.list.get(0).itemInfos == null
                || searchResponse.data.list.get(0).itemInfos.size() == 0) {

            // An empty reply changes state only for a further page: it sets reachedEnd and footer
            // state 2. An empty reply to a new search leaves the list unchanged.
            if (loadMode == LOAD_MODE_MORE) {
                if (adapter != null) {
                    reachedEnd = true;
                    adapter.setFooterState(2);
                }
            }


        } else {
            if (adapter != null) {
                FeedGroup feedGroup = searchResponse.data.list.get(0);
                try {
                    // Keeps the widest range. With minCursor "100", a reply of "80" gives 80 <
                    // 100, so minCursor becomes "80", while a reply of "120" leaves it. A null or
                    // non-numeric value throws out of the whole block, so a failure on the minimum
                    // also skips the maximum check.
                    double min1 = Double.parseDouble(feedGroup.minCursor);
                    double min2 = Double.parseDouble(minCursor);
                    if (min1 < min2) {
                        minCursor = feedGroup.minCursor;
                    }
                    double max1 = Double.parseDouble(feedGroup.maxCursor);
                    double max2 = Double.parseDouble(maxCursor);
                    if (max1 > max2) {
                        maxCursor = feedGroup.maxCursor;
                    }
                } catch (Exception e) {
                    //ignored
                }
                // typeCode follows the latest reply and is sent with the next search.
                typeCode = feedGroup.typeCode;
                // A new search places its items ahead of the existing ones instead of replacing
                // them.
                if (loadMode == LOAD_MODE_NEW) {
                    adapter.prependVideos(feedGroup.itemInfos);
                } else if (loadMode == LOAD_MODE_MORE) {
                    // append the new page to the end of the list
                    List<FeedItemInfo> videos = adapter.videos;
                    if (videos != null && feedGroup.itemInfos != null) {
                        // The adapter's own list is extended in place, then the adapter is updated
                        // with notifyDataSetChanged(). A null list on either side drops the page.
                        videos.addAll(feedGroup.itemInfos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Stops the spinner only if a pull-to-refresh left it running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Cleared last, after the list has been updated.
        loading = false;
    }

    /**
     * These static accessors read or write the fields directly, without checks.
     */
    public static boolean isLoading(RecommendationListFragment fragment) {
        return fragment.loading;
    }

    public static boolean isReachedEnd(RecommendationListFragment fragment) {
        return fragment.reachedEnd;
    }

    public static VideoAdapter getAdapter(RecommendationListFragment fragment) {
        return fragment.adapter;
    }

    public static void setLoading(RecommendationListFragment fragment, boolean value) {
        fragment.loading = value;
    }

    public static void setReachedEnd(RecommendationListFragment fragment, boolean value) {
        fragment.reachedEnd = value;
    }

    public static String getFilter(RecommendationListFragment fragment) {
        return fragment.filter;
    }

    public static String getTypeCode(RecommendationListFragment fragment) {
        return fragment.typeCode;
    }

    public static String getMinCursor(RecommendationListFragment fragment) {
        return fragment.minCursor;
    }
}

/*
 * Shows a search result split into result types. setData stores the result and keyword, usually
 * before the view exists, and onActivityCreated sets up the pager and passes them to showResult.
 * showResult creates one SearchSmallListFragment page per FeedGroup and, when there are several
 * groups, a row of text tabs in the same order, so tab index i matches page i. updateSelectedTab
 * keeps the selected tab and the result count text in step with the current page, and the pager
 * and tab listeners reach it through the static helpers. onResume copies the keyword into the
 * host's title.
 */
package com.ralrilor.app.ivideo.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import app.video.model.dto.FeedGroup;
import app.video.model.dto.ItemListData;
import app.download.ui.TabPagerAdapter;
import app.ivideo.ui.listener.SmallListPageChangeListener;
import app.ivideo.ui.listener.SmallListTabClickListener;
import app.common.AppUtils;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SmallListFragment extends Fragment {

    public View rootView;
    public TextView countView;
    public LinearLayout blankPlace, tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public ItemListData itemListData;
    /**
     * Groups of the last non-empty result shown; updateSelectedTab reads each group's total from
     * it by pager position.
     */
    public List<FeedGroup> typeList;
    public String keyword;

    // creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_list, container, false);
        countView = rootView.findViewById(R.id.tv_search_total);
        blankPlace = rootView.findViewById(R.id.ll_blank_place);
        viewPager = rootView.findViewById(R.id.vp_search);
        tabLayout = rootView.findViewById(R.id.ll_tab);
        return rootView;
    }

    // called once the hosting activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // flags the lifecycle callback as handled
        super.onActivityCreated(savedInstanceState);
        if(getActivity()==null){
            return;
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new SmallListPageChangeListener(this));
        // Data stored earlier by setData is shown only here, because the views it needs are
        // assigned in onCreateView.
        showResult(itemListData,keyword);
    }

    // called when the fragment becomes visible
    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host activity is a SearchActivity; a null or empty keyword leaves
        // the title alone.
        if(getActivity() != null && !TextUtils.isEmpty(keyword)) {
            ((SearchActivity)getActivity()).setTitleText(keyword);
        }
    }

    public void setData(ItemListData itemListData,String keyword){
        this.itemListData=itemListData;
        this.keyword=keyword;
    }

    public void showResult(ItemListData commonResponse,String keyword) {
        // An empty result shows the placeholder, logs state 0 and returns, leaving any earlier
        // tabs and pages in place.
        if (commonResponse == null || commonResponse.list == null || commonResponse.list.size() <= 0) {
            blankPlace.setVisibility(View.VISIBLE);
            AppUtils.logSearchWithState(getActivity(),"search_result_small",keyword,0);
            return;
        }
        typeList = commonResponse.list;
        blankPlace.setVisibility(View.GONE);
        // Tabs are rebuilt from scratch on every non-empty result, so repeated calls do not stack
        // duplicates.
        tabLayout.removeAllViews();
        // If the activity is gone or closing, typeList has already been replaced, but no pages are
        // built and no state 1 event is logged.
        if(getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            int rightMargin = (int) getResources().getDimension(R.dimen.base28dp);
            int padding = (int) getResources().getDimension(R.dimen.base3dp);
            // A single group needs no tab row, and the visibility set here also decides, inside
            // the loop, whether tab views are created at all.
            if (commonResponse.list.size() > 1){
                tabLayout.setVisibility(View.VISIBLE);
            }else {
                tabLayout.setVisibility(View.GONE);
            }
            ArrayList<Fragment> list = new ArrayList<>();
            for (int i = 0; i < commonResponse.list.size(); i++) {
                FeedGroup type = commonResponse.list.get(i);
                if(tabLayout.getVisibility() == View.VISIBLE) {
                    TextView childView = new TextView(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, rightMargin, 0);
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    childView.setTextColor(getResources().getColorStateList(R.color.button_selector_color));
                    // The selector color and drawable let the setSelected calls in
                    // updateSelectedTab change the tab's look.
                    Drawable drawable = getResources().getDrawable(R.drawable.button_selector_drawable);
                    // setCompoundDrawables draws nothing without bounds, so the drawable is sized
                    // to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    childView.setCompoundDrawables(null, null, null, drawable);
                    childView.setText(type.typeName);
                    childView.setCompoundDrawablePadding(padding);
                    childView.setLayoutParams(layoutParams);
                    tabLayout.addView(childView);
                    childView.setOnClickListener(new SmallListTabClickListener(this));
                }
                SearchSmallListFragment fragment = new SearchSmallListFragment();
                fragment.setData(type,keyword);
                list.add(fragment);
            }
            // Called before the pages are set so the count text shows the first group's total
            // right away; when there are no tab views, only the count changes.
            updateSelectedTab(0);
            pagerAdapter.setFragments(list);
            viewPager.setCurrentItem(0);
            AppUtils.logSearchWithState(getActivity(),"search_result_small",keyword,1);
        }
    }


    /**
     * Marks tab viewPagerPosition selected and all others unselected, then writes that group's
     * total into the count text. When typeList is set, the position must be below its size, since
     * get throws otherwise. Nothing happens without an activity.
     */
    public final void updateSelectedTab(int viewPagerPosition) {
        if(getActivity() != null) {
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                if (viewPagerPosition == i) {
                    tabLayout.getChildAt(i).setSelected(true);
                }else {
                    tabLayout.getChildAt(i).setSelected(false);
                }
            }
            if (typeList != null && typeList.get(viewPagerPosition) != null) {
                String countStr = getResources().getString(R.string.math_count);
                // The pattern groups digits by thousands with the locale's separator, so 1234567
                // becomes 1,234,567. A total of exactly 1000000 becomes 1,000,000 + before it is
                // placed into the math_count string.
                DecimalFormat decimalFormat = new DecimalFormat("#,###");
                int count = typeList.get(viewPagerPosition).total;
                String countText = decimalFormat.format(count);
                countText = String.format(countStr, count == 1000000 ? countText + " +" : countText);
                countView.setText(countText);
            }
        }
    }

    /**
     * Static helpers that give listeners and other callers access to the tab row and pager, and a
     * way to move the selection.
     */
    public static LinearLayout getTabLayout(SmallListFragment fragment) {
        return fragment.tabLayout;
    }

    public static ViewPager getViewPager(SmallListFragment fragment) {
        return fragment.viewPager;
    }

    public static void selectTab(SmallListFragment fragment, int position) {
        fragment.updateSelectedTab(position);
    }
}

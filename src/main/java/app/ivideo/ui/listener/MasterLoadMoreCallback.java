/*
 * Completes one page request started by MasterLoadMoreTask and appends the new items to the
 * MasterFragment's about adapter. Each result first clears the fragment's resume-pending flag that
 * the task set, which allows the next request. A non-empty cursor is stored for the next page. A
 * missing cursor or an empty response sets the was-playing flag, which stops the task from
 * requesting more, and sets footer state 2. onEmpty sets footer state 4 without setting that flag.
 */
package app.ivideo.ui.listener;

import android.text.TextUtils;

import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import app.download.ui.SearchAboutAdapter;
import app.video.model.dto.FeedGroup;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.FeedResponse;
import app.video.request.listener.ResultListener;

import java.util.List;

public class MasterLoadMoreCallback implements ResultListener {
    public final MasterLoadMoreTask owner;

    public MasterLoadMoreCallback(MasterLoadMoreTask owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
        MasterFragment.setResumePending(owner.fragment, false);
        if (MasterFragment.getAboutAdapter(owner.fragment) != null)
            MasterFragment.getAboutAdapter(owner.fragment).setFooterState(4);
    }

    @Override
    public void onResult(FeedResponse feedResponse) {
        // The flag is cleared before the activity check, so a response that arrives after the
        // activity is gone does not leave paging blocked.
        MasterFragment.setResumePending(owner.fragment, false);
        if (owner.fragment.getActivity() == null) {
            return;
        }

        if (feedResponse.data != null && feedResponse.data.list != null && feedResponse.data.list.size() > 0) {
            FeedGroup feedGroup = feedResponse.data.list.get(0);
            if (!TextUtils.isEmpty(feedGroup.maxCursor)) {//还有更多数据
                MasterFragment.setPendingUrl(owner.fragment, feedGroup.maxCursor);
            } else {
                if (MasterFragment.getAboutAdapter(owner.fragment) != null)
                    MasterFragment.getAboutAdapter(owner.fragment).setFooterState(2);
                MasterFragment.setWasPlaying(owner.fragment, true);//没有更多数据了
            }
            // A group with a cursor but no items sets footer state 2 but keeps the cursor and
            // leaves the was-playing flag unset, so a later scroll can still request it.
            if (feedGroup.itemInfos == null || feedGroup.itemInfos.size() <= 0) {//如果本次请求没有数据了
                if (MasterFragment.getAboutAdapter(owner.fragment) != null)
                    MasterFragment.getAboutAdapter(owner.fragment).setFooterState(2);
                return;
            } else if (MasterFragment.getAboutAdapter(owner.fragment) != null) {
                SearchAboutAdapter aboutAdapter = MasterFragment.getAboutAdapter(owner.fragment);
                List<FeedItemInfo> items = aboutAdapter.items;
                // New items are appended in place to the adapter's own list and the whole list is
                // redrawn; if that list is null, they are dropped.
                if (items != null) {
                    items.addAll(feedGroup.itemInfos);
                    aboutAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (MasterFragment.getAboutAdapter(owner.fragment) == null) {
                return;
            }
            MasterFragment.setWasPlaying(owner.fragment, true);
            MasterFragment.getAboutAdapter(owner.fragment).setFooterState(2);
        }
    }


}

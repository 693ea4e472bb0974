/*
 * Handles the item chosen in the popup opened by SearchMoreClickListener. For the download item,
 * it builds a VideoInfo from the feed group's main item and passes it to
 * SearchActivity.startDownload. It returns false for every choice.
 */
package app.ivideo.ui.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SearchMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchMoreClickListener owner;

    public SearchMenuListener(SearchMoreClickListener moreClickListener) {
        this.owner = moreClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.download) {
            // Nothing is downloaded when the group has no main item; a missing video leaves
            // pageUrl unset while title and thumbnail are still copied.
            if (owner.item.item == null) {
                return false;
            }
            //开始下载
            VideoInfo info = new VideoInfo();
            info.title = owner.item.item.title;
            if (owner.item.item.video != null) {
                info.pageUrl = owner.item.item.video.url;
            }
            info.thumbnail = owner.item.item.thumbnail;
            ((SearchActivity) owner.owner.fragment.getActivity()).startDownload(info);
        }
        return false;
    }
}

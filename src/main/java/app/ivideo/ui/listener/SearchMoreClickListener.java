/*
 * Shows the search_about popup menu anchored to the clicked view and routes its choices to
 * SearchMenuListener, which reads the fragment and feed group held here.
 */
package app.ivideo.ui.listener;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

import app.video.model.dto.FeedGroup;

public class SearchMoreClickListener implements View.OnClickListener {
    public final MasterDataCallback owner;
    /**
     * The feed group whose main item the menu downloads.
     */
    public final FeedGroup item;

    @Override
    public void onClick(View v) {
        // The popup opens only when the activity is a SearchActivity, because SearchMenuListener
        // casts it to start the download.
        if (owner.fragment.getActivity() == null ||
                !(owner.fragment.getActivity() instanceof SearchActivity)) {
            return;
        }
        PopupMenu menu = new PopupMenu(owner.fragment.getActivity(), v);
        menu.getMenuInflater().inflate(R.menu.search_about, menu.getMenu());
        menu.setOnMenuItemClickListener(new SearchMenuListener(SearchMoreClickListener.this));
        menu.show();
    }
    public SearchMoreClickListener(MasterDataCallback data,FeedGroup item) {
        this.owner=data;
        this.item=item;
    }
}

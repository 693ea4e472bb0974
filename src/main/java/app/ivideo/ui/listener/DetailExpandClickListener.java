/*
 * Click handler that folds or unfolds the detail fragment's description, publish date and an extra
 * view. It uses the fragment's auto-play flag as the current state and flips that flag after each
 * click.
 */
package app.ivideo.ui.listener;

import android.view.View;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailExpandClickListener implements View.OnClickListener {
    public final DetailFragment fragment;
    public final View extraView;

    public DetailExpandClickListener(DetailFragment fragment, View extraView) {
        this.fragment = fragment;
        this.extraView = extraView;
    }

    @Override
    public void onClick(View v) {
        int status = View.VISIBLE;
        // A true flag hides the three views and shows the open icon; a false flag shows them with
        // the close icon.
        if (DetailFragment.isAutoPlay(fragment)) {
            DetailFragment.getFoldButton(fragment).setImageResource(R.drawable.icon_fold_open);
            status = View.GONE;
        } else {
            DetailFragment.getFoldButton(fragment).setImageResource(R.drawable.icon_fold_close);
            status = View.VISIBLE;
        }
        DetailFragment.getDescriptionView(fragment).setVisibility(status);
        DetailFragment.getPubDateView(fragment).setVisibility(status);
        extraView.setVisibility(status);
        // The flag is flipped last, so the next click takes the other branch: true hides now, then
        // false shows on the following click.
        DetailFragment.setAutoPlay(fragment, !DetailFragment.isAutoPlay(fragment));
    }
}

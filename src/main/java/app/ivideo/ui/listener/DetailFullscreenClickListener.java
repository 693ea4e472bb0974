package app.ivideo.ui.listener;

import android.view.View;

import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailFullscreenClickListener implements View.OnClickListener {

    public final DetailFragment fragment;

    public DetailFullscreenClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while getActivity() returns null; otherwise the activity is passed to startWindowFullscreen.
        if (fragment.getActivity() != null) {
            DetailFragment.getVideoPlayer(fragment).startWindowFullscreen(fragment.getActivity(), false, true);
        }
    }
}

/*
 * Receives the outcome of resolving a URL to a video. On success, it opens a DetailFragment in
 * record mode. On failure, it shows the network error layout and logs the failed URL together with
 * the result position.
 */
package app.ui.listener;

import app.common.AppUtils;

import android.view.View;

import app.settings.AppConfig;
import app.video.request.listener.VideoUrlListener;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class SearchVideoSelectListener implements VideoUrlListener {
    public final SearchActivity activity;
    public final int position;

    public SearchVideoSelectListener(SearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(VideoInfo videoInfo) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SearchActivity.getRetryText(activity).setClickable(true);
            SearchActivity.getLoadingLayout(activity).setVisibility(View.INVISIBLE);
            // A new DetailFragment is stored on the activity before it is configured and shown, so
            // the activity keeps a handle to the fragment on screen.
            SearchActivity.setDetailFragment(activity, new DetailFragment());
            SearchActivity.getDetailFragment(activity).setSource(AppConfig.detailModeRecord, videoInfo);
            activity.showFragment(SearchActivity.getDetailFragment(activity));
            SearchActivity.setSourceType(activity, "video");
            AppUtils.logEvent(activity, "search_url_click_video");
        }
    }

    @Override
    public void onFailed(boolean forceError, String url, String code) {
        // The failed source type is set even if the activity has already closed.
        SearchActivity.setSourceType(activity, "failed");
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SearchActivity.getRetryText(activity).setClickable(true);
            SearchActivity.getLoadingLayout(activity).setVisibility(View.INVISIBLE);
            SearchActivity.getNetworkErrorLayout(activity).setVisibility(View.VISIBLE);
        }
        // The failure is logged outside the lifecycle guard with state 0, so it is recorded even
        // after the activity has closed.
        AppUtils.logSearchByUrl(activity, position, url, 0);
    }
}

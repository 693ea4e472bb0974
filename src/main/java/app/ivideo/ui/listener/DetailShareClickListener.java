/*
 * Click handler that shares the detail video's link as plain text through the system chooser, then
 * logs a share event.
 */
package app.ivideo.ui.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

import app.common.AppUtils;
import app.settings.AppConfig;

import java.net.URLEncoder;

public class DetailShareClickListener implements View.OnClickListener {
    public final DetailFragment fragment;

    public DetailShareClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing is shared while the activity is missing, finishing or destroyed.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
            return;
        }
        // Any exception from formatting, encoding or starting the chooser is printed and
        // swallowed. In that case the event is not logged, because logging comes last.
        try {
            // An empty fragment URL shares nothing.
            if (!TextUtils.isEmpty(DetailFragment.getUrl(fragment)) && fragment.getActivity() != null) {
                String appName = "iFunPlayer";
                // share_description is a format string, and its first placeholder receives the app
                // name.
                String content = String.format(fragment.getActivity().getResources().getString(R.string.share_description), appName);
                // The URL is percent-encoded and appended to the download page prefix, after '#'
                // and a newline. For example, '?' becomes '%3F' and '&' becomes '%26'.
                content = content + "#\n" + AppConfig.downloadPageUrl + URLEncoder.encode(DetailFragment.getUrl(fragment));
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
                // The chooser is given an empty title.
                fragment.getActivity().startActivity(Intent.createChooser(sharingIntent, ""));
                AppUtils.logEvent(fragment.getActivity(), "video_detail_share");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package app.ivideo.ui.listener;

import android.text.TextUtils;
import android.view.View;

import app.video.model.dto.FeedItemInfo;
import app.video.request.listener.MarkerListener;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

import java.text.DecimalFormat;

/**
 * Holds the fragment that SearchItemClickListener reads to reach its host, and shows the video's
 * channel there.
 */
public class DetailViewCallback implements MarkerListener {
        public final DetailFragment fragment;
        public DetailViewCallback(DetailFragment fragment) {
            this.fragment = fragment;
        }

        /** Fills the channel block; a tap on it opens the channel page. */
        public void onResult(FeedItemInfo channel) {
            if (fragment.getActivity() == null || fragment.masterLayout == null) {
                return;
            }
            fragment.masterNameView.setText(channel.title);
            if (channel.channelInfo != null && !TextUtils.isEmpty(channel.channelInfo.subscriberCount)) {
                // A count that is not a plain number, such as "1.2M", is shown as it is.
                String subscriberNum = channel.channelInfo.subscriberCount;
                try {
                    subscriberNum = new DecimalFormat("#,###").format(Long.parseLong(subscriberNum));
                } catch (NumberFormatException ignored) {
                }
                fragment.masterSubView.setText(String.format(fragment.getResources().getString(R.string.master_sub_count), subscriberNum));
            }
            fragment.loadCover(channel.thumbnail, fragment.masterLogo);
            fragment.masterLayout.setVisibility(View.VISIBLE);
            fragment.masterLayout.setOnClickListener(new SearchItemClickListener(this, channel));
        }
    }

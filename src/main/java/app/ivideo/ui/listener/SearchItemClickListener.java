package app.ivideo.ui.listener;

import android.view.View;

import app.common.AppUtils;
import app.video.model.dto.FeedItemInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class SearchItemClickListener implements View.OnClickListener {
        public final DetailViewCallback callback;
        public final FeedItemInfo channelItem;
        public SearchItemClickListener(DetailViewCallback callback, FeedItemInfo channelItem) {
            this.callback = callback;
            this.channelItem = channelItem;
        }

        /**
         * getActivity() is cast to SearchActivity, so any other host throws ClassCastException. The host
         * receives the channel item before the event is logged.
         */
        @Override
        public void onClick(View v) {
            ((SearchActivity)callback.fragment.getActivity()).showChannelDetail(this.channelItem);
            AppUtils.logEvent(callback.fragment.getActivity(), "channel_detail_open");
        }
    }

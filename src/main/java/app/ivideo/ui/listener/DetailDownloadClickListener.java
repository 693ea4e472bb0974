package app.ivideo.ui.listener;

import android.view.View;

import app.common.AppUtils;
import app.settings.AppConfig;
import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

public class DetailDownloadClickListener implements View.OnClickListener {
        public final DetailFragment fragment;

        public DetailDownloadClickListener(DetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // getActivity() is cast to SearchActivity when it is non-null.
            if (fragment.getActivity() != null) {
                AppUtils.logEvent(fragment.getActivity(),"video_detail_download");

                VideoInfo info = new VideoInfo();

                // The mode picks the source: detailModeFeedItem copies from the detail info and
                // detailModeRecord from the video info. If neither matches, or the chosen source is
                // null, an empty VideoInfo is still passed to startDownload.
                if (DetailFragment.getMode(fragment) == AppConfig.detailModeFeedItem && DetailFragment.getDetailInfo(fragment) != null) {
                    info.title = DetailFragment.getDetailInfo(fragment).title;
                    info.pageUrl = DetailFragment.getDetailInfo(fragment).url;
                    info.thumbnail = DetailFragment.getDetailInfo(fragment).thumbnail;
                } else if (DetailFragment.getMode(fragment) == AppConfig.detailModeRecord && DetailFragment.getVideoInfo(fragment) != null) {
                    info.title = DetailFragment.getVideoInfo(fragment).title;
                    info.pageUrl = DetailFragment.getVideoInfo(fragment).pageUrl;
                    info.thumbnail = DetailFragment.getVideoInfo(fragment).thumbnail;
                }

                ((SearchActivity)fragment.getActivity()).startDownload(info);
            }

        }
    }

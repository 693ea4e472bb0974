package app.ivideo.ui.listener;

import app.video.request.listener.MarkerListener;
import com.ralrilor.app.ivideo.ui.fragment.DetailFragment;

/**
 * Holds the fragment that SearchItemClickListener reads to reach its host.
 */
public class DetailViewCallback implements MarkerListener {
        public final DetailFragment fragment;
        public DetailViewCallback(DetailFragment fragment) {
            this.fragment = fragment;
        }
    }

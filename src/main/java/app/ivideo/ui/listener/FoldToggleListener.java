/*
 * Click handler on the channel page that folds or unfolds the channel description. It takes the
 * description's current visibility as the state and swaps the arrow icon to match.
 */
package app.ivideo.ui.listener;

import android.view.View;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.fragment.MasterFragment;

import app.common.AppUtils;

public class FoldToggleListener implements View.OnClickListener {
        public final MasterFragment fragment;
        public FoldToggleListener(MasterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Any visibility other than VISIBLE, including INVISIBLE, counts as folded, so the
            // click expands the description.
            if (MasterFragment.getDescriptionText(fragment).getVisibility() == View.VISIBLE) {
                MasterFragment.getRightArrow(fragment).setImageResource(R.drawable.icon_fold_open);
                MasterFragment.getDescriptionText(fragment).setVisibility(View.GONE);
            } else {
                MasterFragment.getRightArrow(fragment).setImageResource(R.drawable.icon_fold_close);
                MasterFragment.getDescriptionText(fragment).setVisibility(View.VISIBLE);
                // Only expanding is logged, and only after the description is shown.
                AppUtils.logEvent(fragment.getActivity(), "channel_detail_expand_description");
            }
        }
    }

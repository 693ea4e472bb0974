/*
 * Records the quality picked in the quality dialog that DownloadClickListener opened, reaching the
 * activity through that owner.
 */
package app.ui.listener;

import android.widget.RadioGroup;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.SearchActivity;

public class QualityRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DownloadClickListener owner;

    public QualityRadioListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb1 maps to 0, rb2 to 1 and rb3 to 2. Other ids are ignored, so the selection can stay
        // -1 until QualityConfirmListener applies its default of 1.
        switch (checkedId) {
            case R.id.rb1: {
                SearchActivity.setSelectedQuality(owner.activity, 0);
                SearchActivity.applyQualityStyleFor(owner.activity, group, 0);
                break;
            }
            case R.id.rb2: {
                SearchActivity.setSelectedQuality(owner.activity, 1);
                SearchActivity.applyQualityStyleFor(owner.activity, group, 1);
                break;
            }
            case R.id.rb3: {
                SearchActivity.setSelectedQuality(owner.activity, 2);
                SearchActivity.applyQualityStyleFor(owner.activity, group, 2);
                break;
            }
        }
    }
}

/*
 * Opens AboutActivity and checks the version line's text, and that a click on the title bar
 * finishes the screen.
 */
package com.ralrilor.app.ivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ifun.player.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionAndClosesFromTitle() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("version 1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // performClick runs the click listener at once, so isFinishing is already true without
        // idling the looper.
        activity.findViewById(R.id.ll_title).performClick();
        assertTrue(activity.isFinishing());
    }
}

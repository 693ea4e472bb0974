/*
 * Robolectric tests that drive the settings, download-folder, feedback and drawer screens by
 * clicks on a 360x640 dp screen. After each action they check what it left behind: the AppConfig
 * statics, the values saved through SPUtils, the started intents, the dialogs and the analytics
 * events. The choose helper performs the open-row, tick-radio, confirm sequence that the settings
 * dialogs share.
 */
package com.ralrilor.app.ivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestServer;
import app.settings.AppConfig;

import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ifun.player.video.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingScreensTest {
    /**
     * JUnit makes a fresh directory for each test and deletes it afterwards; the download-path
     * test browses it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    String url;

    @Before
    public void setUp() throws Exception {
        // Started before every test; the update test builds the apk_url of its remote config entry
        // from this base url.
        url = TestServer.start();
    }

    /**
     * Opens the dialog behind a settings row, ticks one radio button and presses the dialog's
     * confirm view. The row click must show its dialog at once, because getLatestDialog returns
     * whichever dialog was shown last.
     */
    static Dialog choose(SettingActivity activity, int row, int group, int button, int ok) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(group)).check(button);
        dialog.findViewById(ok).performClick();
        return dialog;
    }

    @Test
    public void okWithoutAPickKeepsTheMaximum() {
        // Set before the screen is built, so the dialog opens on 1; confirming without a pick must
        // keep 1 and still save it.
        AppConfig.maxNum = 1;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.max_download_count).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_maxnum_ok).performClick();
        assertEquals(1, AppConfig.maxNum);
        assertEquals(1, SPUtils.getInstance().getInt(AppConfig.maxNumKey, -1));
    }

    @Test
    public void aQualityAndAMaximumAreSavedAndShownAgain() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        choose(activity, R.id.rl_download_quality, R.id.rg_type, R.id.rb3, R.id.tv_ok);
        choose(activity, R.id.max_download_count, R.id.rg_maxnum_type, R.id.rb4, R.id.tv_maxnum_ok);
        // Ticking rb3 saves quality 2, and ticking rb4 saves a maximum of 5.
        assertEquals(2, SPUtils.getInstance().getInt(AppConfig.qualityTypeKey, -1));
        assertEquals(5, SPUtils.getInstance().getInt(AppConfig.maxNumKey, -1));

        // Overwrites the in-memory values, then runs the launch screen. The reopened screen can
        // show quality 2 as "Speed first" and the maximum 5 only if the launch reads the saved
        // values back into AppConfig.
        AppConfig.qualityType = 1;
        AppConfig.maxNum = 3;
        Robolectric.buildActivity(LaunchActivity.class).setup();
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Speed first", ((TextView) reopened.findViewById(R.id.tv_quality)).getText().toString());
        assertEquals("5", ((TextView) reopened.findViewById(R.id.tv_download_num)).getText().toString());
    }

    @Test
    public void aFolderIsPickedAndSavedAsTheDownloadPath() throws Exception {
        // Movies is the only subfolder of the temporary root, which becomes the current download
        // directory, so Movies must be the first row.
        File movies = folder.newFolder("Movies");
        AppConfig.downloadDir = folder.getRoot().getPath();
        DownloadPathActivity activity = Robolectric.buildActivity(DownloadPathActivity.class).setup().get();
        RecyclerView folders = activity.findViewById(R.id.folder_rcy);
        TestServer.assertOnScreen(folders.getChildAt(0), activity.findViewById(R.id.bt_ok));
        assertEquals("Movies", ((TextView) folders.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Picking the row and confirming must set both the in-memory path and the saved path, and
        // close the screen.
        folders.getChildAt(0).performClick();
        activity.findViewById(R.id.bt_ok).performClick();
        assertEquals(movies.getPath(), AppConfig.downloadDir);
        assertEquals(movies.getPath(), SPUtils.getInstance().getString(AppConfig.downloadPathKey));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackIsSentAndABadEmailRefused() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText suggestion = activity.findViewById(R.id.ed_suggest);
        // new char[500] holds 500 NUL chars, so replace yields 500 'a'. With the cursor at the
        // end, the appended 'b' must be refused at the 500-character cap.
        suggestion.setText(new String(new char[500]).replace('\0', 'a'));
        suggestion.setSelection(500);
        suggestion.getText().append('b');
        assertEquals(500, suggestion.length());
        assertEquals("500/500", ((TextView) activity.findViewById(R.id.tv_residue_words)).getText().toString());
        // Inserting 2000 more chars at the start must still leave exactly 500, so the cap holds
        // for inserts anywhere, not only for typing at the end.
        suggestion.getText().insert(0, new String(new char[2000]).replace('\0', 'c'));
        assertEquals(500, suggestion.length());
        suggestion.setText("Downloads stop at night");
        ((EditText) activity.findViewById(R.id.ed_contact)).setText("not-an-email");
        activity.findViewById(R.id.bt_send_feedback).performClick();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.ed_contact)).setText("me@example.com");
        activity.findViewById(R.id.bt_send_feedback).performClick();
        assertTrue(activity.isFinishing());
        // The event may be logged after the click returns, so the test polls with await. The list
        // can also hold events logged earlier, so only the last feedback_clicked_data event is
        // checked.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        TestServer.await(() -> analytics.events.stream().anyMatch(e -> e.first.equals("feedback_clicked_data")));
        assertEquals("true", analytics.events.stream().filter(e -> e.first.equals("feedback_clicked_data"))
                .reduce((a, b) -> b).get().second.getString("success"));
    }

    @Test
    public void theDrawerOffersANewerVersionFromTheLaunchConfig() throws Exception {
        // A remote config entry offering version 1.1 (code 2) on the test server; running the
        // launch screen loads it before the main screen is built.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.local.put("application_info", "{\"data\":{\"apk_url\":\"" + url + "/app.apk\",\"version_name\":\"1.1\",\"version_code\":2}}");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_application_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version: 1.1", ((TextView) dialog.findViewById(R.id.tv_describe_dialog)).getText().toString());
        assertEquals("Update now", ((TextView) dialog.findViewById(R.id.tv_know)).getText().toString());

        // The same entry with version code 1. The first dialog is dismissed so that, if no new
        // dialog appears, getLatestDialog returns a dialog that is no longer showing.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.local.put("application_info", "{\"data\":{\"apk_url\":\"" + url + "/app.apk\",\"version_name\":\"1.0\",\"version_code\":1}}");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        dialog.dismiss();
        main.findViewById(R.id.tv_application_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDrawerSharesTheWebsiteAndOpensTheStorePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConfig.websiteUrl, shared.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.tv_official_website).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.ifun.player.video",
                shadowOf(main).getNextStartedActivity().getData().toString());
    }
}

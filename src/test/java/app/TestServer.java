/*
 * Shared setup for the tests. start runs the server once per JVM and writes its address into every
 * URL setting on each call. downloadTo points downloads at a folder, and the other helpers drive
 * or check views through the main looper.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.network.NetworkClient;
import app.settings.AppConfig;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.FeedServer;

/**
 * Starts the stand-in server once on a free port and points the app's settings at it; installs the
 * download library's provider, as Android does from the merged manifest.
 */
public final class TestServer {
    static String url;

    /**
     * Synchronized so two callers cannot start two servers. Port 0 lets the system pick a free
     * port, which is then read back from the bound address.
     */
    public static synchronized String start() throws Exception {
        if (url == null) {
            HttpServer server = FeedServer.start(0, Paths.get("stubs/server"));
            url = "http://localhost:" + server.getAddress().getPort();
        }
        // The provider is set up only while its context is still null, so repeated calls do not
        // install it twice.
        if (OkDownloadProvider.context == null) {
            Robolectric.setupContentProvider(OkDownloadProvider.class);
        }
        // The remote config values and AppConfig fields are set on every call, not just the first.
        // Clearing NetworkClient.instance drops any client held from before.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.local.put("remote_base_url", "{\"base_url\":\"" + url + "\"}");
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.local.put("yb_screen", "{\"ybUrl\":\"" + url + "/suggest?q=\"}");
        AppConfig.serverUrl = url;
        AppConfig.feedUrl = url;
        AppConfig.suggestUrl = url + "/suggest?q=";
        NetworkClient.instance = null;
        return url;
    }

    /** Downloads go to the folder, which reports free space as a device's storage does. */
    public static void downloadTo(File folder) {
        AppConfig.downloadDir = folder.getPath();
        // The block count, free blocks and available blocks are all 1 << 20, that is 1,048,576, so
        // the folder reports itself entirely free.
        ShadowStatFs.registerStats(folder, 1 << 20, 1 << 20, 1 << 20);
    }

    /** Fails unless each view is shown and drawn with a size inside its window. */
    public static void assertOnScreen(View... views) {
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : views) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) throw new AssertionError(view + " is not on screen");
        }
    }

    /** Drags a finger up by dy pixels from low in the view, through its window as a touch comes, and lets the page settle. */
    public static void dragUp(View view, int dy) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // The finger starts at the horizontal centre, a tenth of the height above the bottom: a
        // view shown from 0 to 1000 gives a y of 900.
        float x = shown.centerX(), y = shown.bottom - shown.height() / 10f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Step 0 is the down event, steps 1 to 20 are moves 20 ms apart, and step 21 is the up
            // at the last move's point. With dy 400 and a start at 900, step 10 is at 700 and the
            // end is at 500.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, y - dy * Math.min(i, 20) / 20f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (ten seconds at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass moves the looper clock 10 ms and sleeps 10 ms of real time, so server and
            // download threads make progress. A condition that is already true returns before the
            // looper runs at all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}

/*
 * Walks the app from LaunchActivity through each screen it starts until MainActivity opens,
 * printing each screen's name. It then prints the main screen's tab titles and the titles in the
 * first fragment's recommend list. Robolectric's main looper is driven by hand, so each hop waits
 * in simulated time for the next started intent.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ifun.player.video.R;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.ralrilor.app.ivideo.ui.activity.LaunchActivity;
import com.ralrilor.app.ivideo.ui.activity.MainActivity;
import com.ralrilor.app.ivideo.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

import server.FeedServer;

/**
 * The app's start under Robolectric as the host: the stand-in server on the port AppConfig names,
 * LaunchActivity, the screens it leads to, and what the main screen shows. Run by the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        FeedServer.start(8765, Paths.get("stubs/server"));
        // The download library's provider is set up before the first screen, the way the manifest
        // would install it on a device.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("opened " + screen.getClass().getSimpleName());
        while (!(screen instanceof MainActivity)) {
            // Advancing the looper by 1600 ms of simulated time lets delayed posts fire.
            // getNextStartedActivity then gives the intent the current screen started, and the
            // next screen's class is built with that intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            Intent next = shadowOf(screen).getNextStartedActivity();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("opened " + type.getSimpleName());
            if (screen instanceof SplashActivity) {
                // This screen moves on only when its start view is clicked.
                screen.findViewById(R.id.tv_start_app).performClick();
            }
        }
        MainActivity main = (MainActivity) screen;
        TabLayout tabs = main.findViewById(R.id.title_tab);
        // The tabs fill in after the feed arrives from the server, so the walk waits until at
        // least one exists before reading them.
        TestServer.await(() -> tabs.getTabCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText());
        }
        RecyclerView list = MainActivity.getFragments(main).isEmpty() ? null
                : ((androidx.fragment.app.Fragment) MainActivity.getFragments(main).get(0)).getView().findViewById(R.id.rcy_recommend);
        app.download.ui.VideoAdapter adapter = (app.download.ui.VideoAdapter) list.getAdapter();
        for (int i = 0; i < adapter.videos.size(); i++) {
            System.out.println("item: " + adapter.videos.get(i).title);
        }
    }
}

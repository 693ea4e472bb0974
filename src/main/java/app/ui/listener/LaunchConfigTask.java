package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.text.TextUtils;

import app.settings.AppConfig;
import app.video.model.dto.BaseUrlConfig;
import app.video.model.dto.MatchInfo;
import app.video.model.dto.RegionInfo;
import c.f.a.a.g.e.mb;
import com.ralrilor.app.ivideo.ui.activity.LaunchActivity;

import java.util.Arrays;
import java.util.Collection;

/**
 * When the config fetch task completes, hands the fetched and active tasks back to the client and
 * copies known remote keys into AppConfig.
 */
public class LaunchConfigTask implements c.f.a.a.j.c_2<Void> {

    public final c.f.b.h.a_2 configClient;

    public LaunchConfigTask(LaunchActivity activity, c.f.b.h.a_2 configClient) {
        this.configClient = configClient;
    }

    @Override
    public void a(c.f.a.a.j.h_2<Void> task) {
        // Nothing is read unless task.d() is true, so AppConfig keeps its current values.
        if (task.d()) {
            c.f.b.h.a_2 client = configClient;
            c.f.a.a.j.h_2 fetchedTask = client.c_4.b();
            c.f.a.a.j.h_2 activeTask = client.d.b();
            // The array always holds two entries, so the collection is never empty and the empty
            // branch is never taken.
            c.f.a.a.j.h_2[] taskArray = new c.f.a.a.j.h_2[2];
            boolean ybOpen = false;
            taskArray[0] = fetchedTask;
            taskArray[1] = activeTask;
            Collection collection = Arrays.asList(taskArray);

            // wait until both config tasks are done, then hand them to the client
            c.f.a.a.j.h_2 allComplete;
            if (collection.isEmpty()) {
                allComplete = b.t.O.c((Object) null);
            } else {
                // Every task is checked for null before any is attached, so a null task throws
                // before any partial wiring.
                for (c.f.a.a.j.h_2 item : (Collection<c.f.a.a.j.h_2>) collection) {
                    if (item == null) {
                        throw new NullPointerException("null tasks are not accepted");
                    }
                }
                c.f.a.a.j.E<Void> result = new c.f.a.a.j.E<>();
                allComplete = result;
                c.f.a.a.j.m counter = new c.f.a.a.j.m(collection.size(), result);
                for (c.f.a.a.j.h_2 item : (Collection<c.f.a.a.j.h_2>) collection) {
                    b.t.O.a(item, counter);
                }
            }
            // The fetched and active tasks go to the client together with the combined result.
            allComplete.a(new c.f.a.a.j.G(collection)).b(client.b_4, completed -> client.a(fetchedTask, activeTask, completed));

            // Remote base url
            String remoteBaseUrl = configClient.a("remote_base_url");

            // local json parser
            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
            BaseUrlConfig baseUrlConfig = jsonParser.fromJson(remoteBaseUrl, BaseUrlConfig.class);
            // The server url changes only when the JSON parses and base_url is non-empty.
            if (baseUrlConfig != null && !TextUtils.isEmpty(baseUrlConfig.base_url)) {
                AppConfig.serverUrl = baseUrlConfig.base_url;
            }

            // regioncode from server
            RegionInfo regionInfo = jsonParser.fromJson(configClient.a("regioncode_key"), RegionInfo.class);
            // regioncode is copied whenever the JSON parses, even if it is null or empty.
            if (regionInfo != null) {
                AppConfig.searchKeyword = regionInfo.regioncode;
            }

            String supportSite = configClient.a("support_site");

            // An empty support_site leaves the stored value as it was.
            if (!TextUtils.isEmpty(supportSite)) {
                SPUtils.getInstance("iFun_player", 0).put("sp_support_site_key", supportSite);
            }

            // The update info that UpdateChecker reads from the same preferences.
            String applicationInfo = configClient.a("application_info");
            if (!TextUtils.isEmpty(applicationInfo)) {
                SPUtils.getInstance("iFun_player", 0).put("application_info", applicationInfo);
            }

            // boolean flag, matched against the true and false patterns
            mb handler = configClient.g;
            // handler.c is tried first. A match on mb.a sets true, a match on mb.b keeps false,
            // and either match ends the lookup. Otherwise handler.d is checked, and with no match
            // ybOpen stays false.
            String firstValue = mb.a(handler.c, "yb_open", "Boolean");
            lookup: {
                if (firstValue != null) {
                    if (mb.a.matcher(firstValue).matches()) {
                        ybOpen = true;
                        break lookup;
                    }
                    if (mb.b.matcher(firstValue).matches()) {
                        break lookup;
                    }
                }
                String fallbackValue = mb.a(handler.d, "yb_open", "Boolean");
                if (fallbackValue != null) {
                    if (!mb.a.matcher(fallbackValue).matches()) {
                        mb.b.matcher(fallbackValue).matches();
                    } else {
                        ybOpen = true;
                    }
                }
            }
            AppConfig.debugMode = ybOpen;
            // Copied even when the value is empty or missing.
            AppConfig.lastQuery = configClient.a("fluxlabel_key");

            MatchInfo ybInfo = jsonParser.fromJson(configClient.a("yb_screen"), MatchInfo.class);
            // suggestUrl and suggestPattern are each replaced only when their own field is
            // non-empty.
            if (ybInfo != null && !TextUtils.isEmpty(ybInfo.ybUrl)) {
                AppConfig.suggestUrl = ybInfo.ybUrl;
            }
            if (ybInfo != null && !TextUtils.isEmpty(ybInfo.match)) {
                AppConfig.suggestPattern = ybInfo.match;
            }
        }
    }
}

/*
 * Runs when a remote config fetch completes. On success it starts activating the fetched values,
 * then copies config values into AppConfig's static fields and into shared preferences. The server
 * URL, region code, yb_open flag, flux label, suggestion URL and suggestion pattern go into
 * AppConfig; the support site and application info strings are saved to preferences. Activation is
 * only queued here, and the reads below go straight to configClient without waiting for it.
 */
package app.ui.listener;

import com.blankj.utilcode.util.SPUtils;

import android.text.TextUtils;

import app.settings.AppConfig;
import app.video.model.dto.BaseUrlConfig;
import app.video.model.dto.MatchInfo;
import app.video.model.dto.RegionInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.ResultTask;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.WhenAllCompleteContinuation;
import com.google.android.gms.tasks.WhenAllCounter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.ralrilor.app.ivideo.ui.activity.LaunchActivity;

import java.util.Arrays;
import java.util.Collection;

public class LaunchConfigTask implements OnCompleteListener<Void> {

    /**
     * The remote config client whose caches, handler and executor are used directly; the activity
     * passed to the constructor is not kept.
     */
    public final FirebaseRemoteConfig configClient;

    public LaunchConfigTask(LaunchActivity activity, FirebaseRemoteConfig configClient) {
        this.configClient = configClient;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Nothing is read unless task.isSuccessful() is true, so AppConfig keeps its current
        // values.
        if (task.isSuccessful()) {
            // The current load tasks of both caches are gathered so that activation runs only
            // after each of them has finished.
            FirebaseRemoteConfig client = configClient;
            Task fetchedTask = client.fetchedConfigsCache.get();
            Task activeTask = client.activatedConfigsCache.get();
            Task[] taskArray = new Task[2];
            boolean ybOpen = false;
            taskArray[0] = fetchedTask;
            taskArray[1] = activeTask;
            Collection collection = Arrays.asList(taskArray);

            // wait until both config tasks are done, then hand them to the client
            Task allComplete;
            // The list always holds exactly two entries here, so the empty branch is not taken.
            if (collection.isEmpty()) {
                allComplete = Tasks.forResult((Object) null);
            } else {
                for (Task item : (Collection<Task>) collection) {
                    // A null task from either cache ends onComplete with a NullPointerException
                    // before any value is read.
                    if (item == null) {
                        throw new NullPointerException("null tasks are not accepted");
                    }
                }
                ResultTask<Void> result = new ResultTask<>();
                allComplete = result;
                // The counter is given the task count, 2, and the result task it completes.
                WhenAllCounter counter = new WhenAllCounter(collection.size(), result);
                for (Task item : (Collection<Task>) collection) {
                    Tasks.addCounter(item, counter);
                }
            }
            // Once both tasks are complete, activation runs on the client's executor with the
            // fetched and activated cache tasks; this line returns at once.
            allComplete.continueWith(new WhenAllCompleteContinuation(collection)).continueWithTask(client.executor, completed -> client.activate(fetchedTask, activeTask, completed));

            // Remote base url
            String remoteBaseUrl = configClient.getString("remote_base_url");

            // local json parser
            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
            // Gson parses the remote_base_url value as JSON, and an empty string parses to null.
            // The server URL is replaced only when a non-empty base_url is present.
            BaseUrlConfig baseUrlConfig = jsonParser.fromJson(remoteBaseUrl, BaseUrlConfig.class);
            if (baseUrlConfig != null && !TextUtils.isEmpty(baseUrlConfig.base_url)) {
                AppConfig.serverUrl = baseUrlConfig.base_url;
            }

            // regioncode from server
            RegionInfo regionInfo = jsonParser.fromJson(configClient.getString("regioncode_key"), RegionInfo.class);
            // Unlike the base URL, regioncode is copied whenever the JSON object parsed, even if
            // the field itself is empty or null.
            if (regionInfo != null) {
                AppConfig.regionCode = regionInfo.regioncode;
            }

            String supportSite = configClient.getString("support_site");

            // Only a non-empty support site is stored, so an empty remote value keeps the one
            // saved before.
            if (!TextUtils.isEmpty(supportSite)) {
                SPUtils.getInstance("iFun_player", 0).put("sp_support_site_key", supportSite);
            }

            // The update info that UpdateChecker reads from the same preferences.
            String applicationInfo = configClient.getString("application_info");
            // As with the support site, an empty value leaves the stored update info unchanged.
            if (!TextUtils.isEmpty(applicationInfo)) {
                SPUtils.getInstance("iFun_player", 0).put("application_info", applicationInfo);
            }

            // boolean flag, matched against the true and false patterns
            ConfigGetParameterHandler handler = configClient.getHandler;
            // The active values are tried first. A match on TRUE_REGEX sets true, a match on
            // FALSE_REGEX keeps false, and either match ends the lookup. Otherwise the defaults are
            // checked, and with no match ybOpen stays false.
            String firstValue = ConfigGetParameterHandler.getStringFromCache(handler.activatedConfigsCache, "yb_open", "Boolean");
            // For example, an active value of "true" ends here with true, while an active value
            // such as "maybe" matches neither pattern and falls through to the defaults.
            lookup: {
                if (firstValue != null) {
                    if (ConfigGetParameterHandler.TRUE_REGEX.matcher(firstValue).matches()) {
                        ybOpen = true;
                        break lookup;
                    }
                    if (ConfigGetParameterHandler.FALSE_REGEX.matcher(firstValue).matches()) {
                        break lookup;
                    }
                }
                // Reached when the active value is missing or matches neither pattern.
                String fallbackValue = ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, "yb_open", "Boolean");
                if (fallbackValue != null) {
                    if (!ConfigGetParameterHandler.TRUE_REGEX.matcher(fallbackValue).matches()) {
                        ConfigGetParameterHandler.FALSE_REGEX.matcher(fallbackValue).matches();
                    } else {
                        ybOpen = true;
                    }
                }
            }
            // Written even when both lookups found nothing, so an absent key resets ybOpen to
            // false.
            AppConfig.ybOpen = ybOpen;
            // Copied without a check, so whatever string getString returns, empty included,
            // replaces the previous label.
            AppConfig.fluxLabel = configClient.getString("fluxlabel_key");

            MatchInfo ybInfo = jsonParser.fromJson(configClient.getString("yb_screen"), MatchInfo.class);
            // The yb_screen JSON may set either field on its own. Each field is copied only when
            // it is non-empty, so a missing field keeps its current AppConfig value.
            if (ybInfo != null && !TextUtils.isEmpty(ybInfo.ybUrl)) {
                AppConfig.suggestUrl = ybInfo.ybUrl;
            }
            if (ybInfo != null && !TextUtils.isEmpty(ybInfo.match)) {
                AppConfig.suggestPattern = ybInfo.match;
            }
        }
    }
}

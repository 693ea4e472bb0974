package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config under the names the app calls. Its values come from the
 * local file res/raw/remote_config.properties, which points at this machine; values put in
 * {@code local} take their place.
 */
public class FirebaseRemoteConfig {
    static FirebaseRemoteConfig instance;
    public static final Map<String, String> local = new HashMap<>();

    public static class ConfigCacheClient {
        public final Map<String, String> values = new HashMap<>();

        public Task<Map<String, String>> get() {
            return Tasks.forResult(values);
        }
    }

    public static class ConfigMetadataClient {
        public final SharedPreferences preferences = Utils.getApp().getSharedPreferences("frc_metadata", Context.MODE_PRIVATE);
    }

    public final Executor executor = Runnable::run;
    public final ConfigCacheClient fetchedConfigsCache, activatedConfigsCache = new ConfigCacheClient(), defaultConfigsCache = new ConfigCacheClient();
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler(this);
    public final ConfigGetParameterHandler getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);
    public final ConfigMetadataClient frcMetadata = new ConfigMetadataClient();

    FirebaseRemoteConfig() {
        fetchedConfigsCache = fetchHandler.fetchedConfigsCache;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Map<String, String> load() {
        Map<String, String> values = new HashMap<>();
        Context app = Utils.getApp();
        int id = app.getResources().getIdentifier("remote_config", "raw", app.getPackageName());
        try (InputStream in = app.getResources().openRawResource(id)) {
            Properties file = new Properties();
            file.load(in);
            for (String key : file.stringPropertyNames()) values.put(key, file.getProperty(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.putAll(local);
        return values;
    }

    /** Records the end of a fetch. */
    public void recordFetch(Task<Object> fetch) {
    }

    /** The fetched values become the active ones. */
    public Task<Boolean> activate(Task<?> fetched, Task<?> active, Object completed) {
        activatedConfigsCache.values.clear();
        activatedConfigsCache.values.putAll(fetchedConfigsCache.values);
        return Tasks.forResult(true);
    }

    /**
     * Reads only the activated values and skips defaultConfigsCache; Firebase's getString falls
     * back to the defaults before it gives the empty string.
     */
    public String getString(String key) {
        String value = activatedConfigsCache.values.get(key);
        return value != null ? value : "";
    }
}

package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Executor;

/** Stand-in for Remote Config's fetch handler: a fetch reads the local config file. */
public class ConfigFetchHandler {
    final FirebaseRemoteConfig client;
    public final FirebaseRemoteConfig.ConfigCacheClient fetchedConfigsCache = new FirebaseRemoteConfig.ConfigCacheClient();
    public final Executor executor = Runnable::run;

    public ConfigFetchHandler(FirebaseRemoteConfig client) {
        this.client = client;
    }

    /**
     * Ignores minimumInterval and cached, so every call reloads, where Firebase serves cached
     * values within the interval.
     */
    public Task<Object> fetch(boolean developerMode, long minimumInterval, Task<?> cached) {
        fetchedConfigsCache.values.clear();
        fetchedConfigsCache.values.putAll(client.load());
        return Tasks.forResult(fetchedConfigsCache.values);
    }
}

package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.regex.Pattern;

/** Stand-in for Remote Config's value lookup: the active values, then the defaults. */
public class ConfigGetParameterHandler {
    public static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final FirebaseRemoteConfig.ConfigCacheClient activatedConfigsCache, defaultConfigsCache;

    public ConfigGetParameterHandler(FirebaseRemoteConfig.ConfigCacheClient active, FirebaseRemoteConfig.ConfigCacheClient defaults) {
        activatedConfigsCache = active;
        defaultConfigsCache = defaults;
    }

    /**
     * The type argument is ignored here; a key missing from the map gives null, as in Remote
     * Config.
     */
    public static String getStringFromCache(FirebaseRemoteConfig.ConfigCacheClient cache, String key, String type) {
        return cache.values.get(key);
    }
}

// Stand-in for Firebase Remote Config's ConfigGetParameterHandler: reads values from the activated and default
// caches; its listeners are stood for by a record of which container each read value came from.
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import org.json.JSONException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigGetParameterHandler {

    public final ConfigCacheClient activatedConfigsCache, defaultConfigsCache;
    public final Map<String, ConfigContainer> reads = new ConcurrentHashMap<>();

    public ConfigGetParameterHandler(ConfigCacheClient activated, ConfigCacheClient defaults) {
        activatedConfigsCache = activated;
        defaultConfigsCache = defaults;
    }

    // Null when the cache is empty, the key is absent or the value is not a number.
    public static Double getDoubleFromCache(ConfigCacheClient cache, String key) {
        ConfigContainer container = getConfigsFromCache(cache);
        if (container == null) return null;
        try {
            return container.configs.getDouble(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static ConfigContainer getConfigsFromCache(ConfigCacheClient cache) {
        return cache.get();
    }

    public void callListeners(String key, ConfigContainer container) {
        reads.put(key, container);
    }

    public static void logParameterValueDoesNotExist(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}

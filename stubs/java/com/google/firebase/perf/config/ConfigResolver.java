// Stand-in for Firebase Performance's ConfigResolver: remote values from the "fireperf" remote config namespace
// and a device cache in shared preferences, both of the current default app.
package com.google.firebase.perf.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.util.Optional;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

public class ConfigResolver {

    private static final ConfigResolver instance = new ConfigResolver();

    public final RemoteValues remoteConfig = new RemoteValues();
    public final DeviceCache deviceCache = new DeviceCache();

    public static ConfigResolver getInstance() {
        return instance;
    }

    public Optional<String> getCachedValue(LogSourceName flag) {
        return new Optional<>(deviceCache.get(flag.key));
    }

    public static class RemoteValues {
        public Long getRemoteConfigValueOrDefault(String key, long defaultValue) {
            ConfigGetParameterHandler values = FirebaseApp.getInstance().components.get(RemoteConfigComponent.class).get("fireperf").getHandler;
            Double value = ConfigGetParameterHandler.getDoubleFromCache(values.activatedConfigsCache, key);
            return value == null ? defaultValue : value.longValue();
        }
    }

    public static class DeviceCache {
        /**
         * Looked up on each call, so a replaced default app gets its own preferences; the real
         * device cache keeps the preferences it was first given.
         */
        private SharedPreferences prefs() {
            return FirebaseApp.getInstance().applicationContext.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
        }

        public void put(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        public String get(String key) {
            return prefs().getString(key, null);
        }
    }
}

// Stand-in for Firebase Performance's ConfigResolver: remote values from the "fireperf" remote config namespace
// and a device cache in shared preferences, both of the current default app.
package perfconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import i9.k_2;

import perfutil.Maybe;

public class PerfConfig {

    private static final PerfConfig instance = new PerfConfig();

    public final RemoteValues remoteConfig = new RemoteValues();
    public final DeviceCache deviceCache = new DeviceCache();

    public static PerfConfig getInstance() {
        return instance;
    }

    public Maybe<String> getCachedValue(LogSourceFlag flag) {
        return new Maybe<>(deviceCache.get(flag.key));
    }

    public static class RemoteValues {
        public Long getRemoteConfigValueOrDefault(String key, long defaultValue) {
            j9.g_2 values = FirebaseApp.getInstance().components.get(k_2.class).b("fireperf").h;
            Double value = j9.g_2.c(values.c, key);
            return value == null ? defaultValue : value.longValue();
        }
    }

    public static class DeviceCache {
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

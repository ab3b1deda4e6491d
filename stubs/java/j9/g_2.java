// Stand-in for Firebase Remote Config's ConfigGetParameterHandler: reads values from the activated (c) and
// default (d) caches and records which container each read value came from.
package j9;

import android.util.Log;

import org.json.JSONException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g_2 {

    public final ConfigCache c, d;
    public final Map<String, e_2> reads = new ConcurrentHashMap<>();

    public g_2(ConfigCache activated, ConfigCache defaults) {
        c = activated;
        d = defaults;
    }

    // Null when the cache is empty, the key is absent or the value is not a number.
    public static Double c(ConfigCache cache, String key) {
        e_2 container = b(cache);
        if (container == null) return null;
        try {
            return container.a.getDouble(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static e_2 b(ConfigCache cache) {
        return cache.get();
    }

    public void a(String key, e_2 container) {
        reads.put(key, container);
    }

    public static void e(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}

// Stand-in for Firebase Performance's log-source configuration flag: the known log sources and the device
// cache key of the chosen one.
package perfconfig;

import java.util.Map;

public class LogSourceFlag {

    public static LogSourceFlag instance;
    public static final Map<Long, String> logSourceNames = Map.of(461L, "FIREPERF_AUTOPUSH", 462L, "FIREPERF");

    public final String key = "com.google.firebase.perf.LogSourceName";
}

// Stand-in for Firebase Performance's LogSourceName configuration flag: the known log sources and the device
// cache key of the chosen one.
package com.google.firebase.perf.config;

import java.util.Map;

public class LogSourceName {

    public static LogSourceName instance;
    public static final Map<Long, String> logSourceNames = Map.of(461L, "FIREPERF_AUTOPUSH", 462L, "FIREPERF");

    public final String key = "com.google.firebase.perf.LogSourceName";
}

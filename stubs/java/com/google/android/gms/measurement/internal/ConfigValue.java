// Stand-in for the measurement SDK's config values: get(override) = the override when given, else the value.
package com.google.android.gms.measurement.internal;

public class ConfigValue {

    public static final ConfigValue MAX_BATCH_SIZE_BYTES = new ConfigValue(65536);
    public static final ConfigValue MAX_EVENTS_PER_BATCH = new ConfigValue(1000);
    public volatile int value;

    public ConfigValue(int value) {
        this.value = value;
    }

    public Integer get(Integer override) {
        return override != null ? override : value;
    }
}

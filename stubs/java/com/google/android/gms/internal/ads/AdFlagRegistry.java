// Stand-in for the Mobile Ads SDK's flag registry: INSTANCE.flags.get(flag) = the value set for the flag, else its
// default.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class AdFlagRegistry {

    public static final AdFlagRegistry INSTANCE = new AdFlagRegistry();
    public final Flags flags = new Flags();

    public static class Flags {
        public final Map<AdFlag, Boolean> values = new HashMap<>();

        public synchronized Boolean get(AdFlag flag) {
            return values.getOrDefault(flag, flag.defaultValue);
        }
    }
}

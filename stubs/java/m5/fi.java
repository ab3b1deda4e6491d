// Stand-in for the Mobile Ads SDK's flag registry: d.c.a(flag) = the value set for the flag, else its default.
package m5;

import java.util.HashMap;
import java.util.Map;

public class fi {

    public static final fi d = new fi();
    public final Flags c = new Flags();

    public static class Flags {
        public final Map<ml, Boolean> values = new HashMap<>();

        public synchronized Boolean a(ml flag) {
            return values.getOrDefault(flag, flag.defaultValue);
        }
    }
}

// Stand-in for Firebase Performance's Rate: tokens per time span.
package perfutil;

import java.util.concurrent.TimeUnit;

public class RateSpec {

    public final long tokens, time;
    public final TimeUnit unit;

    public RateSpec(long tokens, long time, TimeUnit unit) {
        this.tokens = tokens;
        this.time = time;
        this.unit = unit;
    }
}

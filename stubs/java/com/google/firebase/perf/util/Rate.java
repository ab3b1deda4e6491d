// Stand-in for Firebase Performance's Rate: tokens per time span.
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

public class Rate {

    public final long tokens, time;
    public final TimeUnit unit;

    public Rate(long tokens, long time, TimeUnit unit) {
        this.tokens = tokens;
        this.time = time;
        this.unit = unit;
    }
}

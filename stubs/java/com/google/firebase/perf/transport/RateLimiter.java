// Stand-in for Firebase Performance's RateLimiter: a token bucket per instrumented client (primary:
// URLConnection, secondary: OkHttp), refilled at the given rate, at a tenth of it while in the background.
package com.google.firebase.perf.transport;

import android.content.Context;

import com.google.firebase.perf.util.Rate;

public class RateLimiter {

    public final Limiter primaryLimiter, secondaryLimiter;

    public RateLimiter(Context context, Rate rate, long capacity) {
        primaryLimiter = new Limiter(rate, capacity);
        secondaryLimiter = new Limiter(rate, capacity);
    }

    public boolean allow(PendingPerfEvent event) {
        return (event.okHttp ? secondaryLimiter : primaryLimiter).take();
    }

    public static class Limiter {
        private final Rate rate;
        private final long capacity;
        private double tokens;
        private long last = System.nanoTime();
        public volatile boolean foreground = true;

        Limiter(Rate rate, long capacity) {
            this.rate = rate;
            this.capacity = capacity;
            tokens = capacity;
        }

        public synchronized void setForeground(boolean foreground) {
            this.foreground = foreground;
        }

        synchronized boolean take() {
            long now = System.nanoTime();
            // The background rate is fixed here at a tenth of the given rate; the real rate
            // limiter takes its background rates from the performance config.
            double perNano = (double) rate.tokens / rate.unit.toNanos(rate.time) / (foreground ? 1 : 10);
            tokens = Math.min(capacity, tokens + (now - last) * perNano);
            last = now;
            if (tokens < 1) return false;
            tokens--;
            return true;
        }
    }
}

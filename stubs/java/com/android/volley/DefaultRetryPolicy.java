// Stand-in for Volley's DefaultRetryPolicy: the current timeout, and a retry that grows it by the backoff factor
// until the retries are used up.
package com.android.volley;

import java.io.IOException;

public class DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public int currentTimeoutMs;
    private int retries;
    private final int maxRetries;
    private final float backoff;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoff) {
        currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }

    public void retry(IOException e) throws IOException {
        if (++retries > maxRetries) throw e;
        currentTimeoutMs += (int) (currentTimeoutMs * backoff);
    }
}

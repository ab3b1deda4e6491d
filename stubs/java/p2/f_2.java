// Stand-in for Volley's DefaultRetryPolicy: the current timeout, and a retry that grows it by the backoff factor
// until the retries are used up.
package p2;

import java.io.IOException;

public class f_2 {

    public int timeoutMs;
    private int retries;
    private final int maxRetries;
    private final float backoff;

    public f_2(int timeoutMs, int maxRetries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }

    public void retry(IOException e) throws IOException {
        if (++retries > maxRetries) throw e;
        timeoutMs += (int) (timeoutMs * backoff);
    }
}

/*
 * Runs one of three actions, fixed when it is built: each constructor sets kind to 0, 1 or 2 by
 * the target's type, and run casts target back to that type. It is posted as a Runnable, e.g. by
 * JsBridge.displayAd onto the WebView.
 */
package app.webbridge;

import app.premiumview.activities.MainActivity;

import com.google.firebase.perf.transport.RateLimiter;
import com.google.firebase.perf.transport.TransportManager;

import util.AppLog;

import java.util.Objects;

/**
 * Runnable that performs one of several actions on its target, chosen by {@code kind}.
 */
public final class AdResumeTask implements Runnable {

    public final Object target;
    public final int kind;

    public AdResumeTask(final JsBridge target) {
        kind = 0;
        this.target = target;
    }

    public AdResumeTask(final MainActivity target) {
        kind = 1;
        this.target = target;
    }

    public AdResumeTask(final TransportManager target) {
        kind = 2;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A context that is not a MainActivity throws ClassCastException, and a null one
                // fails requireNonNull; otherwise this case only logs.
                MainActivity context = (MainActivity) ((JsBridge) target).context;
                Objects.requireNonNull(context);
                AppLog.log("PWV", "resumeAd");
                break;
            case 1:
                ((MainActivity) target).scrollCooldown = false;
                break;
            // Kind 2 lands here; both limiters get the manager's current foreground flag.
            default:
                TransportManager pc = (TransportManager) target;
                RateLimiter tc = pc.throttle;
                tc.primaryLimiter.setForeground(pc.foreground);
                tc.secondaryLimiter.setForeground(pc.foreground);
        }
    }
}

// Stand-in for the Mobile Ads SDK's ad-request outcome reporter: a = clock, outcomes = every outcome reported through
// a(...); b gets request reports while d is set, e gets error reports; all kept in lists for reading.
package m5;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class lq0 {

    public final Clock a = new Clock();
    public final Reports b = new Reports();
    public final Reports e = new Reports();
    public boolean d;
    public final List<Outcome> outcomes = new ArrayList<>();

    public record Outcome(String adUnitId, int code, long elapsed, String info) {
    }

    public static void a(lq0 reporter, String adUnitId, int code, long elapsed, String info) {
        synchronized (reporter.outcomes) {
            reporter.outcomes.add(new Outcome(adUnitId, code, elapsed, info));
        }
    }

    public static class Clock {
        public long c() {
            return SystemClock.elapsedRealtime();
        }
    }

    public static class Reports {
        public final List<Object[]> list = new ArrayList<>();

        public synchronized void f(mw0 request, kw0 ad, int code, yo0 error, long elapsed) {
            list.add(new Object[] {request, ad, code, error, elapsed});
        }

        public synchronized void a(kw0 ad, long elapsed, fh error) {
            list.add(new Object[] {ad, elapsed, error});
        }
    }
}

// Stand-in for the Mobile Ads SDK's ad-request outcome reporter: outcomes = every outcome reported through
// reportOutcome(...); requestReports gets request reports while reportRequests is set, errorReports gets error
// reports; all kept in lists for reading.
package com.google.android.gms.internal.ads;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class AdRequestReporter {

    public final Clock clock = new Clock();
    public final Reports requestReports = new Reports();
    public final Reports errorReports = new Reports();
    public boolean reportRequests;
    public final List<Outcome> outcomes = new ArrayList<>();

    public record Outcome(String adUnitId, int code, long elapsed, String info) {
    }

    public static void reportOutcome(AdRequestReporter reporter, String adUnitId, int code, long elapsed, String info) {
        synchronized (reporter.outcomes) {
            reporter.outcomes.add(new Outcome(adUnitId, code, elapsed, info));
        }
    }

    public static class Clock {
        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    }

    public static class Reports {
        public final List<Object[]> list = new ArrayList<>();

        public synchronized void addRequestReport(AdRequestInfo request, AdReportInfo ad, int code, AdErrorException error, long elapsed) {
            list.add(new Object[] {request, ad, code, error, elapsed});
        }

        public synchronized void addErrorReport(AdReportInfo ad, long elapsed, AdErrorInfo error) {
            list.add(new Object[] {ad, elapsed, error});
        }
    }
}

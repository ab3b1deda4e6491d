/*
 * Carries five loosely typed fields whose meaning depends on the constructor used. With a
 * measurement service owner, it collects queued events into a batch through addResponse, bounded
 * by byte size, event count and one clock hour. With an ad request reporter owner, it is the
 * future callback for one request: both outcome handlers measure the time since the stored start
 * and report an outcome code, plus request and error reports when those are enabled. Every cast
 * assumes the matching constructor was used.
 */
package app.webview;

import com.google.android.gms.internal.ads.AdErrorException;
import com.google.android.gms.internal.ads.AdErrorInfo;
import com.google.android.gms.internal.ads.AdErrors;
import com.google.android.gms.internal.ads.AdFlag;
import com.google.android.gms.internal.ads.AdFlagRegistry;
import com.google.android.gms.internal.ads.AdFutureCallback;
import com.google.android.gms.internal.ads.AdLoadException;
import com.google.android.gms.internal.ads.AdReportInfo;
import com.google.android.gms.internal.ads.AdRequestInfo;
import com.google.android.gms.internal.ads.AdRequestReporter;
import com.google.android.gms.internal.ads.OutcomeCode3Exception;
import com.google.android.gms.internal.ads.OutcomeCode5Exception;
import com.google.android.gms.measurement.internal.ConfigValue;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.android.gms.measurement.internal.QueuedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public class AdRequestTracker implements AdFutureCallback {

    public Object owner;
    public long totalSize;
    public Object adUnitId;
    public Object eventTimes;
    public Object responses;

    public AdRequestTracker(String adUnitId, String eventTimes, String responses, String owner, long totalSize) {
        this.adUnitId = adUnitId;
        this.eventTimes = eventTimes;
        this.responses = responses;
        this.owner = owner;
        this.totalSize = totalSize;
    }

    /**
     * Callback form: the start time is kept in totalSize, adInfo in eventTimes and requestInfo in
     * responses.
     */
    public AdRequestTracker(AdRequestReporter owner, long startTime, String adUnitId, AdReportInfo adInfo, AdRequestInfo requestInfo) {
        this.owner = owner;
        this.totalSize = startTime;
        this.adUnitId = adUnitId;
        this.eventTimes = adInfo;
        this.responses = requestInfo;
    }

    /**
     * Batch form: both lists stay null until the first addResponse call creates them, and
     * totalSize starts at 0.
     */
    public AdRequestTracker(MeasurementService owner) {
        this.owner = owner;
    }

    public boolean addResponse(long time, QueuedEvent response) {
        if (((List) this.responses) == null) {
            this.responses = new ArrayList();
        }
        if (((List) this.eventTimes) == null) {
            this.eventTimes = new ArrayList();
        }
        // All responses in one batch must belong to the same hour
        if (((List) this.responses).size() > 0 && ((QueuedEvent) ((List) this.responses).get(0)).timeMillis() / 1000 / 60 / 60 != response.timeMillis() / 1000 / 60 / 60) {
            // Hours come from integer division of epoch millis, so 3,599,999 ms and 3,600,000 ms
            // land in hours 0 and 1 and cannot share a batch; a refused event leaves the batch
            // unchanged.
            return false;
        }
        long newSize = this.totalSize + response.sizeBytes();
        ((MeasurementService) this.owner).checkOnWorkerThread();
        // The running total must stay strictly under the limit, which is clamped to at least 0:
        // with 1000 allowed and 900 held, a 100-byte event is refused and nothing is stored.
        if (newSize >= Math.max(0, ConfigValue.MAX_BATCH_SIZE_BYTES.get(null).intValue())) {
            return false;
        }
        this.totalSize = newSize;
        ((List) this.responses).add(response);
        ((List) this.eventTimes).add(Long.valueOf(time));
        int size = ((List) this.responses).size();
        ((MeasurementService) this.owner).checkOnWorkerThread();
        // False here does not mean rejection: the event is already stored and the batch is now
        // full. With a limit of 3, the third add returns false; limits below 1 count as 1.
        return size < Math.max(1, ConfigValue.MAX_EVENTS_PER_BATCH.get(null).intValue());
    }

    @Override
    public void onSuccess(Object result) {
        // In this form totalSize holds the start time, so this is the time since the request
        // began.
        long elapsed = ((AdRequestReporter) this.owner).clock.elapsedRealtime() - this.totalSize;
        AdRequestReporter.reportOutcome((AdRequestReporter) this.owner, (String) this.adUnitId, 0, elapsed, ((AdReportInfo) this.eventTimes).detail);
        AdRequestReporter tracker = (AdRequestReporter) this.owner;
        if (tracker.reportRequests) {
            tracker.requestReports.addRequestReport((AdRequestInfo) this.responses, (AdReportInfo) this.eventTimes, 0, null, elapsed);
        }
        if (AdFlagRegistry.INSTANCE.flags.get(AdFlag.REPORT_ERRORS).booleanValue()) {
            ((AdRequestReporter) this.owner).errorReports.addErrorReport((AdReportInfo) this.eventTimes, elapsed, null);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        long elapsed = ((AdRequestReporter) this.owner).clock.elapsedRealtime() - this.totalSize;
        // The first match wins: timeout gives 2, the two outcome exceptions give 3 and 5,
        // cancellation gives 4, an ad load failure whose converted code is 3 gives 1, and anything
        // else gives 6.
        int errorCode = throwable instanceof TimeoutException ? 2 : throwable instanceof OutcomeCode3Exception ? 3 : throwable instanceof CancellationException ? 4 : throwable instanceof OutcomeCode5Exception ? 5 : (throwable instanceof AdLoadException && AdErrors.fromThrowable(throwable).code == 3) ? 1 : 6;
        AdRequestReporter.reportOutcome((AdRequestReporter) this.owner, (String) this.adUnitId, errorCode, elapsed, ((AdReportInfo) this.eventTimes).detail);
        AdRequestReporter tracker = (AdRequestReporter) this.owner;
        if (tracker.reportRequests) {
            // Only an AdErrorException is forwarded as the error object; other failures send null
            // beside their code.
            tracker.requestReports.addRequestReport((AdRequestInfo) this.responses, (AdReportInfo) this.eventTimes, errorCode, throwable instanceof AdErrorException ? (AdErrorException) throwable : null, elapsed);
        }
        if (AdFlagRegistry.INSTANCE.flags.get(AdFlag.REPORT_ERRORS).booleanValue()) {
            AdErrorInfo error = AdErrors.fromThrowable(throwable);
            // A code 3 or code 0 error whose cause lies outside AdErrorInfo.DOMAIN is rewrapped as
            // code 13 around that cause and converted again before it is reported.
            if (error.code == 3 || error.code == 0) {
                AdErrorInfo cause = error.cause;
                if (cause != null && !cause.domain.equals(AdErrorInfo.DOMAIN)) {
                    error = AdErrors.fromThrowable(new AdErrorException(13, error.cause));
                }
            }
            ((AdRequestReporter) this.owner).errorReports.addErrorReport((AdReportInfo) this.eventTimes, elapsed, error);
        }
    }
}

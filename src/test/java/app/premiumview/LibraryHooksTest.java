/*
 * Checks, without any UI, the objects the app hands to its libraries. These are the Glide module's
 * disk cache options, Parcelable round trips of ActivityResult and IntentSenderRequest, and the
 * outcome codes and batch limits of AdRequestTracker. Each test stands alone. roundTrip is the
 * shared helper: it writes a value to a Parcel, rewinds it and reads it back with the type's
 * CREATOR.
 */
package app.premiumview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.GlideBuilder;
import com.google.android.gms.internal.ads.AdReportInfo;
import com.google.android.gms.internal.ads.AdRequestReporter;
import com.google.android.gms.internal.ads.OutcomeCode3Exception;
import com.google.android.gms.internal.ads.OutcomeCode5Exception;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.android.gms.measurement.internal.QueuedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import app.activityresult.ActivityResult;
import app.activityresult.IntentSenderRequest;
import app.premiumview.utils.MyAppGlideModule;
import app.webview.AdRequestTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The hooks the app gives its libraries. */
@RunWith(RobolectricTestRunner.class)
public class LibraryHooksTest {

    @Test
    public void glideModuleSetsDiskCache() {
        Context context = RuntimeEnvironment.getApplication();
        GlideBuilder builder = new GlideBuilder();
        new MyAppGlideModule().applyOptions(context, builder);
        // The disk cache must sit in a glide folder under the app's cache directory, sized 250
        // MiB, which is 262,144,000 bytes.
        assertEquals(new File(context.getCacheDir(), "glide"), builder.diskCacheFactory.folder);
        assertEquals(250L * 1024 * 1024, builder.diskCacheFactory.size);
    }

    @Test
    public void resultsSurviveParcelRoundTrip() {
        Intent data = new Intent("pick").putExtra("file", "a.jpg");
        ActivityResult result = roundTrip(new ActivityResult(-1, data), ActivityResult.CREATOR);
        assertEquals(-1, result.resultCode);
        assertEquals("a.jpg", result.data.getStringExtra("file"));
        // Null data must come back as null, not as an empty Intent.
        assertNull(roundTrip(new ActivityResult(7, null), ActivityResult.CREATOR).data);

        IntentSender sender = new IntentSender(new Binder());
        // Mask 3 and values 1 differ, so a swap of the two fields would fail the asserts below.
        IntentSenderRequest request = roundTrip(new IntentSenderRequest(sender, data, 3, 1), IntentSenderRequest.CREATOR);
        assertEquals(sender, request.intentSender);
        assertEquals("pick", request.fillInIntent.getAction());
        assertEquals(3, request.flagsMask);
        assertEquals(1, request.flagsValues);
        assertNull(roundTrip(new IntentSenderRequest(sender, null, 0, 0), IntentSenderRequest.CREATOR).fillInIntent);
    }

    @Test
    public void adRequestTrackerReportsOutcomesAndLimitsBatches() {
        AdRequestReporter reporter = new AdRequestReporter();
        AdReportInfo info = new AdReportInfo();
        Throwable[] errors = {new TimeoutException(), new OutcomeCode3Exception(), new CancellationException(), new OutcomeCode5Exception(), new Exception()};
        // Each error goes through a fresh tracker that shares one reporter, so outcomes are
        // recorded in array order.
        for (Throwable error : errors) new AdRequestTracker(reporter, 0, "unit", info, null).onFailure(error);
        new AdRequestTracker(reporter, 0, "unit", info, null).onSuccess(null);
        // Expected codes by position: timeout 2, OutcomeCode3Exception 3, cancellation 4,
        // OutcomeCode5Exception 5, any other exception 6, then success 0.
        int[] codes = {2, 3, 4, 5, 6, 0};
        for (int i = 0; i < codes.length; i++) assertEquals(codes[i], reporter.outcomes.get(i).code());

        // One hour per batch, under 64 KiB and 1000 responses
        AdRequestTracker batch = new AdRequestTracker(new MeasurementService());
        // Base time of 7 hours after the epoch, in ms; events within the same hour belong to one
        // batch.
        long hour = 7 * 3_600_000L;
        // A 64 KiB payload is not under the 64 KiB limit, so it is refused.
        assertFalse(batch.addResponse(1, new QueuedEvent(hour, new byte[64 * 1024])));
        assertTrue(batch.addResponse(1, new QueuedEvent(hour, new byte[1])));
        // One hour later is a different hour, so this event is refused from the batch.
        assertFalse(batch.addResponse(2, new QueuedEvent(hour + 3_600_000L, new byte[1])));
        // Ids 2 to 999 add 998 one-byte events to the one already accepted, leaving 999 in the
        // batch.
        for (int i = 2; i < 1000; i++) assertTrue(batch.addResponse(i, new QueuedEvent(hour + i, new byte[1])));
        // The next add would reach 1000 responses and is refused.
        assertFalse(batch.addResponse(1000, new QueuedEvent(hour, new byte[1])));
    }

    /**
     * setDataPosition(0) rewinds the parcel; without it createFromParcel would start reading at
     * the end of the written data.
     */
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}

/*
 * Checks that MainActivity shows a non-cancelable update dialog when the remote config's
 * MINIMUM_REQUIRED_VERSION exceeds the installed version. Each button must log its own analytics
 * event and finish the activity. The test first opens with the default minimum to show that no
 * dialog appears. It then puts a config with minimum 2 into the activated cache and opens
 * MainActivity twice, once for each button.
 */
package app.premiumview;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.premiumview.activities.MainActivity;
import natural.disasters.survival.R;

import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A remote minimum version above versionCode forces the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Test
    public void updateDialogWhenRequiredVersionAboveInstalled() throws Exception {
        LanguageTest.english(); // the default minimum, 1, is the installed version
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Writing straight into the activated configs cache makes the value readable without a
        // fetch; 2 is one above the installed version of 1.
        MyApp.remoteConfig.getHandler.activatedConfigsCache.put(new ConfigContainer(new JSONObject().put("MINIMUM_REQUIRED_VERSION", 2),
                ConfigContainer.DEFAULTS_FETCH_TIME, new JSONArray(), new JSONObject()));
        MainActivity a = LanguageTest.open(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.update_required), shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button must open the store page for the app's package, log the accepted
        // event and finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=natural.disasters.survival",
                shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("force_update_accepted", lastEvent());
        assertTrue(a.isFinishing());

        // The cache still holds minimum 2, so a fresh activity shows the dialog again for the
        // negative-button case.
        a = LanguageTest.open(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("force_update_rejected", lastEvent());
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the name of the most recent analytics event; the get throws if nothing has been
     * logged.
     */
    private static String lastEvent() {
        List<android.util.Pair<String, android.os.Bundle>> events =
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).eventLog.events;
        return events.get(events.size() - 1).first;
    }
}

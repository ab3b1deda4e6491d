package app.premiumview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.NotificationsActivity;
import app.webbridge.LanguageBridge;

/** Job 17: the page bridge "Android" (exitApp ends the process, so it is not called here). */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void pageCallsReachTheApp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("default_lang", "en").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageBridge page = (LanguageBridge) shadowOf(main.getWebFragment().webView).getJavascriptInterface("Android");

        page.openNotifications();
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.showToast("Saved for offline reading");
        assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());
        page.showLangPopup();
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(languages.isShowing());
        assertEquals("English", shadowOf(languages).getItems()[1].toString());

        // hideAd and displayAd come on the page's bridge thread and are posted to the UI thread
        main.adView.setVisibility(View.VISIBLE);
        Thread js = new Thread(() -> { page.hideAd(); page.displayAd(); });
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.adView.getVisibility());
        assertTrue(main.adView.n.i.paused);
        assertTrue(ShadowLog.getLogsForTag("PWV").stream().anyMatch(l -> l.msg.equals("resumeAd")));
    }
}

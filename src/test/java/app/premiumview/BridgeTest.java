/*
 * Calls the page bridge registered under the name Android directly, as a page's script would, and
 * checks the effects in the app. Opening notifications starts NotificationsActivity, and showToast
 * shows the given text. Ad calls made off the UI thread take effect only once the main looper
 * runs.
 */
package app.premiumview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.NotificationsActivity;
import app.webbridge.LanguageBridge;

/** The page bridge "Android" (exitApp ends the process, so it is not called here). */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void pageCallsReachTheApp() throws Exception {
        MainActivity main = LanguageTest.english();
        LanguageBridge page = (LanguageBridge) shadowOf(main.getWebFragment().webView).getJavascriptInterface("Android");

        page.openNotifications();
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.showToast("Saved for offline reading");
        assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());

        // hideAd and displayAd come on the page's bridge thread and are posted to the UI thread
        main.adView.setVisibility(View.VISIBLE);
        // Both calls run on another thread that is joined, so both are posted before the looper
        // runs and then apply in order.
        Thread js = new Thread(() -> { page.hideAd(); page.displayAd(); });
        js.start();
        js.join();
        LanguageTest.idle();
        // After hideAd and then displayAd, the ad view stays gone, its controller is paused and a
        // resumeAd entry is logged under PWV.
        assertEquals(View.GONE, main.adView.getVisibility());
        assertTrue(main.adView.core.controller.paused);
        assertTrue(ShadowLog.getLogsForTag("PWV").stream().anyMatch(l -> l.msg.equals("resumeAd")));
    }
}

/*
 * Tests the language choice and holds the shared helpers the other tests use to start the app,
 * open MainActivity and run the main looper. The test launches through the splash screen and picks
 * from the language dialog. It then reopens the dialog from the options menu and from the page's
 * script bridge. Each pick restarts MainActivity, and pick checks the new activity's titles.
 * Between picks the test checks the stored language code, the tab count, the analytics event and
 * the messaging topics.
 */
package app.premiumview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.SplashScreen;
import app.webbridge.AppConfig;
import app.webbridge.LanguageBridge;
import natural.disasters.survival.R;
import util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start asks for the language; the menu and the page bridge ask again. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Starts the app from its launcher activity and returns the MainActivity it opens. */
    static MainActivity launch() {
        // Uses the launch intent the package manager reports for the package, so the test starts
        // from the launcher activity the manifest declares.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        // The splash screen's next started activity is the intent for MainActivity; open builds
        // and idles it.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Stores English as the chosen language and opens MainActivity. */
    static MainActivity english() {
        // commit writes synchronously, unlike apply, so the language is stored before MainActivity
        // reads it.
        Prefs.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("default_lang", "en").commit();
        return open(null);
    }

    /**
     * Takes MainActivity through setup, up to resume, with the given intent, then idles so posted
     * work such as dialogs has run before callers inspect it.
     */
    static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike idle(), advances the looper clock by ms, running tasks delayed up to that time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 5 s for a background thread, idling the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit; idling each round lets posts from the background
        // thread run on the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        // Fails the test if done is still false after the final idle.
        assertTrue(done.getAsBoolean());
    }

    /** Picks item i of the showing language list and opens the MainActivity it restarts. */
    static MainActivity pick(MainActivity main, int i, boolean cancelable, String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(cancelable, shadowOf(dialog).isCancelable());
        // The dialog must list 9 languages.
        assertEquals(9, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(i);
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        // Picking must finish the current activity and start its replacement; open then brings the
        // replacement up and idles it.
        MainActivity next = open(shadowOf(main).getNextStartedActivity());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog()); // a stored language is not asked again
        assertEquals(title, ((TextView) next.findViewById(R.id.title)).getText().toString());
        // The same title must show in both the toolbar title and the drawer header.
        assertEquals(title, ((TextView) next.drawerHeaderView.findViewById(R.id.drawer_title)).getText().toString());
        return next;
    }

    @Test
    public void firstStartAsksLanguageAndMenuAndPageAskAgain() throws Exception {
        // A live reference to the event list; later sizes and indexes see events logged after this
        // point.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).eventLog.events;
        MainActivity main = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> names = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) names.add(item.toString());
        List<String> expected = new ArrayList<>();
        // Expected names follow the key order of AppConfig.languages, so the dialog must list
        // languages in that same order.
        for (String code : AppConfig.languages.keySet()) expected.add(AppConfig.languages.get(code).get("name"));
        assertEquals(expected, names);

        // Index of the first event the pick will log.
        int logged = events.size();
        // The first-start dialog is not cancelable; item 1 selects English here.
        main = pick(main, 1, false, "Survival Guide");
        assertEquals("en", Prefs.getString(main, "default_lang"));
        assertEquals(10, main.tabLayout.getTabCount());
        assertEquals("app_language", events.get(logged).first);
        assertEquals("English", events.get(logged).second.getString("language"));
        // Compared as sets, so the order of subscription does not matter.
        assertEquals(new HashSet<>(Arrays.asList("ANDROID_AAPATKAL_ENGLISH", "ANDROID_AAPATKAL_APP")),
                FirebaseMessaging.getInstance().topicsSubscriberTask.getResult().topics);

        shadowOf(main).clickMenuItem(R.id.action_language);
        // From the menu the dialog is cancelable; item 0 leads to 11 tabs.
        main = pick(main, 0, true, "आपत्कालीन सुरक्षा");
        assertEquals(11, main.tabLayout.getTabCount());
        assertEquals(new HashSet<>(Arrays.asList("ANDROID_AAPATKAL_MARATHI", "ANDROID_AAPATKAL_APP")),
                FirebaseMessaging.getInstance().topicsSubscriberTask.getResult().topics);

        // The page's script calls the bridge on its own thread
        Object bridge = shadowOf(main.getWebFragment().webView).getJavascriptInterface("Android");
        // The bridge runs off the main thread and is joined; idle then runs whatever it posted to
        // the main looper, after which the dialog must be showing.
        Thread js = new Thread(((LanguageBridge) bridge)::showLangPopup);
        js.start();
        js.join();
        idle();
        main = pick(main, 6, true, "ദുരിതാശ്വാസം");
        assertEquals("ml", Prefs.getString(main, "default_lang"));
        assertEquals(new HashSet<>(Arrays.asList("ANDROID_AAPATKAL_MALAYALAM", "ANDROID_AAPATKAL_APP")),
                FirebaseMessaging.getInstance().topicsSubscriberTask.getResult().topics);
        // The tab count depends on the language: 10 after item 1, 11 after item 0, 2 after item 6.
        assertEquals(2, main.tabLayout.getTabCount());
    }
}

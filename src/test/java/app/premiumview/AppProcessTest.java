/*
 * Two Robolectric tests of app-wide behaviour. The first checks that MyApp.logEvent records
 * nothing until the push token is stored. It then checks that launching the main activity stores a
 * token, logs app_launched first and logs rate_menu_click from the rate menu item. The second
 * wraps the shared WebView's provider to record timer calls. It checks that timers resume once at
 * startup, pause when the main activity stops and resume when it returns, while the splash
 * screen's teardown changes nothing.
 */
package app.premiumview;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.SplashScreen;
import natural.disasters.survival.R;
import util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Analytics once the push token is stored; web view timers follow the app's foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppProcessTest {

    @Test
    public void analyticsLogsOnlyOnceTokenIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.getPrefs(app).edit().putString("default_lang", "en").commit();
        // Events are appended in order, so the size taken below marks where this test's events
        // begin.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app).eventLog.events;
        MyApp.firebaseInitialized = false; // as in a new process; the token's listener is still queued
        int before = events.size();
        MyApp.logEvent("Share - App");
        assertEquals(before, events.size());
        assertEquals("", Prefs.getString(app, "token"));

        MainActivity main = LanguageTest.launch();
        assertFalse(Prefs.getString(app, "token").isEmpty());
        // The first new event is app_launched, so the earlier "Share - App" event was dropped, not
        // held until the token arrived.
        assertEquals("app_launched", events.get(before).first);
        // clickMenuItem runs the activity's options-item handling for the rate item.
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals("rate_menu_click", events.get(events.size() - 1).first);
    }

    @Test
    public void webViewTimersPauseInBackgroundAndResumeInForeground() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.getPrefs(app).edit().putString("default_lang", "en").commit();
        // Robolectric's WebView hands pauseTimers/resumeTimers to a provider that records nothing: record them
        List<String> timers = new ArrayList<>();
        WebView webView = MyApp.instance.webView;
        Object provider = ReflectionHelpers.getField(webView, "mProvider");
        // Replaces the WebView's private provider with a proxy. The proxy notes each method whose
        // name ends in Timers, then forwards every call to the original provider, so the WebView
        // otherwise behaves as before.
        ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
                new Class<?>[]{WebViewProvider.class}, (proxy, method, args) -> {
                    if (method.getName().endsWith("Timers")) timers.add(method.getName());
                    return method.invoke(provider, args);
                }));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The app's launch intent starts SplashScreen, and the next activity that SplashScreen
        // starts gives the intent used to build MainActivity.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launch).setup();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        // By now there is only one resumeTimers, although both activities have been set up.
        assertEquals(List.of("resumeTimers"), timers);
        // Tearing down the splash screen must not pause the timers while the main activity is
        // still in front.
        splash.pause().stop().destroy();
        assertEquals(List.of("resumeTimers"), timers);
        main.pause().stop();
        // Stopping the main activity, as when the app goes to the background, pauses the timers.
        assertEquals(List.of("resumeTimers", "pauseTimers"), timers);
        main.restart().start().resume();
        assertEquals(List.of("resumeTimers", "pauseTimers", "resumeTimers"), timers);
    }
}

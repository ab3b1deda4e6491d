/*
 * Walks the app's start by hand. The launch intent must name SplashScreen, the splash must show
 * its splash drawable and start MainActivity, and MainActivity is then built from the intent the
 * splash sent. The main looper is idled before any check, so work posted during start has run. The
 * checks then read what the start leaves behind: the language table in AppConfig, a remote-config
 * default, the stored push token and the app topic subscription.
 */
package app.premiumview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.SplashScreen;
import app.webbridge.AppConfig;
import natural.disasters.survival.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher activity and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsAppAndOpensMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving through the package manager tests the manifest's launcher entry, not just the
        // class.
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        ImageView image = splash.findViewById(R.id.splash);
        // getCreatedFromResId tells which resource the drawable was loaded from, so the image
        // source is checked rather than its pixels.
        assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so any extras the splash added reach MainActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Copying the keys into a list compares their order too: nine codes, in exactly this
        // order.
        assertEquals(Arrays.asList("mr", "en", "hn", "gu", "kn", "tm", "ml", "tl", "np"),
                new ArrayList<>(AppConfig.languages.keySet()));
        assertEquals("English", AppConfig.languages.get("en").get("name"));
        assertEquals("ANDROID_AAPATKAL_NEPALI", AppConfig.languages.get("np").get("channel"));
        // The code is the failure message, so a failure names the language that lacks a channel.
        for (String code : AppConfig.languages.keySet()) {
            assertNotNull(code, AppConfig.languages.get(code).get("channel"));
        }
        // Remote-config defaults come from res/xml/remote_config_defaults.xml
        assertEquals(1.0, ConfigGetParameterHandler.getDoubleFromCache(MyApp.remoteConfig.getHandler.defaultConfigsCache, "MINIMUM_REQUIRED_VERSION"), 0);
        // The push token is stored and the app topic subscribed
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getString("token", "").isEmpty());
        assertTrue(MyApp.firebaseInitialized);
        assertTrue(FirebaseMessaging.getInstance().topicsSubscriberTask.getResult().topics.contains("ANDROID_AAPATKAL_APP"));
    }
}

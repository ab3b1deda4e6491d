/*
 * Points MainActivity's only tab at a local server and starts FCMService with an icon URL on the
 * same server. It then polls the FIREPERF sink of the Firebase Performance transport until two
 * network metrics for that server appear. It also checks the package name, a single app-state
 * listener, and that stopping and restarting the activity flips the foreground flag of both rate
 * limiters. AppConfig.tabUrls is static, so the original array is put back in finally.
 */
package app.premiumview;

import android.content.Intent;

import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.transport.RateLimiter;
import com.google.firebase.perf.transport.TransportManager;
import com.google.protobuf.GeneratedMessageLite;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.premiumview.activities.MainActivity;
import app.premiumview.services.FCMService;
import app.webbridge.AppConfig;

import static app.premiumview.LanguageTest.await;
import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page check (OkHttp) and the push icon fetch (URLConnection) are recorded through the transport. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    @Test
    public void networkMetricsAreSentAndTransportFollowsForeground() throws Exception {
        HttpServer server = PushMessageTest.serve("/tab", "page".getBytes());
        // Saved before anything changes it, so that the finally block can restore it for other
        // tests.
        String[] tabs = AppConfig.tabUrls;
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Normal permissions, granted at install
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE");
            // The only tab now points at the local server, which answers /tab and gives 404 for
            // any other path.
            AppConfig.tabUrls = new String[]{base + "/tab"};
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            // Starts the service the way the system delivers a push message; the icon URL lives on
            // the local server and the link does not.
            Robolectric.buildService(FCMService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                    .putExtra("app_icon_url", base + "/icon.png").putExtra("url", "https://news.example/a")).create().startCommand(0, 1);

            TransportManager t = TransportManager.INSTANCE;
            List<GeneratedMessageLite> sink = t.transportFactoryProvider.get().getSink("FIREPERF");
            List<String> urls = new ArrayList<>();
            GeneratedMessageLite[] app = new GeneratedMessageLite[1];
            // Each poll rebuilds the list from scratch, so metrics seen on an earlier poll are not
            // counted twice.
            await(() -> {
                urls.clear();
                // The sink is iterated while holding its own monitor.
                synchronized (sink) {
                    for (GeneratedMessageLite m : sink) {
                        // Concatenating with "" turns a missing url into the string "null", which
                        // fails the prefix check and is skipped.
                        String url = "" + ((GeneratedMessageLite) m.fields.get("network_request_metric")).fields.get("url");
                        if (url.startsWith(base)) urls.add(url);
                        // Keeps the application_info of the last message in the sink; the package
                        // check below reads it.
                        app[0] = (GeneratedMessageLite) m.fields.get("application_info");
                    }
                }
                return urls.size() >= 2;
            });
            // The page check is recorded before the icon fetch.
            assertEquals(List.of(base + "/tab", base + "/icon.png"), urls);
            assertEquals("natural.disasters.survival", ((GeneratedMessageLite) app[0].fields.get("android_app_info")).fields.get("package_name"));
            // Set up once for this application: one listener on its app state tracker
            assertEquals(1, AppStateMonitor.getInstance().listeners.size());

            // Background, then foreground again: AdResumeTask (kind 2) sets both limiters
            RateLimiter throttle = t.throttle;
            // pause() must come before stop() to follow the activity lifecycle order; together
            // they move the app to the background.
            main.pause().stop();
            await(() -> !throttle.primaryLimiter.foreground && !throttle.secondaryLimiter.foreground);
            main.start();
            await(() -> throttle.primaryLimiter.foreground && throttle.secondaryLimiter.foreground);
        } finally {
            // Restored before the server stops, whether or not the assertions passed.
            AppConfig.tabUrls = tabs;
            server.stop(0);
        }
    }
}

/*
 * Checks the web view client's request interception against a local HttpServer that counts hits
 * per path. fetch calls shouldInterceptRequest directly on the web field, and a null answer means
 * the request was not intercepted. The test runs offline first and checks cache use, skipped hosts
 * and methods, and a pop-up that pauses interception. It then goes online and checks background
 * refetching, which is tracked by body length in Prefs. Finally it goes offline again and follows
 * a link to an unsaved page.
 */
package app.premiumview;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.premiumview.views.premiumwebview.PremiumWebView;
import cache.CacheConfiguration;
import cache.CacheManager;
import fragments.WebViewFragment;
import hashutil.UrlHash;
import util.Prefs;

import static app.premiumview.LanguageTest.await;
import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pages come from the disk cache, are fetched again in the background and reloaded when changed. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /**
     * Set once in the test and read by fetch, so it must be assigned before the first fetch.
     */
    private PremiumWebView web;

    @Test
    public void pagesAreCachedRefetchedAndReloadedWhenChanged() throws Exception {
        // Written by the server's handler thread and read by the test thread, hence a concurrent
        // map; merge adds 1 per request to a path.
        Map<String, Integer> hits = new ConcurrentHashMap<>();
        // A one-element array lets the test change the body the handler serves: "first" is 5 bytes
        // and "second edition" is 14, the lengths later read from Prefs.
        String[] news = {"first"};
        HttpServer server = PushMessageTest.serve(exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            byte[] body = (path.equals("/news") ? news[0] : "page " + path).getBytes();
            // An hour-old copy is stale at once (max age 20 s, max stale 20 s)
            if (path.equals("/old")) exchange.getResponseHeaders().add("Age", "3600");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            // Starts with no active network, so the first pages must come from the server or the
            // disk cache, not from the background refetch.
            shadowOf(cm).setActiveNetworkInfo(null);
            WebViewFragment page = LanguageTest.english().getWebFragment();
            web = page.webView;
            CacheManager.getInstance().setCacheEnabled(true); // as in a new process, whatever ran before

            // Fresh copies come from the cache, stale ones from the server; bank hosts and POSTs are left alone
            for (int i = 0; i < 2; i++) {
                // On the second pass /page is answered from the cache, which leaves its hit count
                // at 1; /old is stale and is fetched both times, giving 2.
                assertEquals("page /page", fetch(base + "/page", "GET"));
                assertEquals("page /old", fetch(base + "/old", "GET"));
            }
            assertEquals(1, (int) hits.get("/page"));
            assertEquals(2, (int) hits.get("/old"));
            // The interceptor's cache directory holds at least one file after the fetches.
            assertTrue(((CacheConfiguration) CacheManager.getInstance().interceptor).config.cachePath.list().length > 0);
            // A bank host and a POST both come back null, and the POST never reaches the server
            // because hits has no /form entry.
            assertNull(fetch("https://www.onlinesbi.com/login", "GET"));
            assertNull(fetch(base + "/form", "POST"));
            assertNull(hits.get("/form"));

            // A pop-up switches interception off until it is closed
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, base + "/popup"));
            // Mimics the message a WebView sends for window.open: a main-looper Handler carrying a
            // WebViewTransport.
            Message window = Message.obtain(new Handler(Looper.getMainLooper()));
            window.obj = web.new WebViewTransport();
            assertTrue(web.chromeClient.onCreateWindow(web, false, true, window));
            // While the pop-up is open, even a cached page is not intercepted.
            assertNull(fetch(base + "/page", "GET"));
            web.chromeClient.popupDialog.dismiss();
            // Lets the dismiss handling on the main looper run before interception is checked
            // again.
            idle();
            assertEquals("page /page", fetch(base + "/page", "GET"));

            // Online, each load fetches the page in the background; a changed length reloads it
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The connectivity broadcast tells the web view that the network is back; await polls
            // until isNetworkUsable is true.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            await(web::isNetworkUsable);
            String url = base + "/news";
            // The stored length is keyed by "len_" plus the MD5 hex of the full URL, so each URL
            // has its own entry.
            String key = "len_" + UrlHash.md5Hex(url);
            web.loadUrl(url);
            await(() -> Prefs.getInt(app, key) == 5);
            // After a fetch whose length matches, the web view keeps loading from the cache when
            // it can.
            assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
            news[0] = "second edition";
            web.loadUrl(url);
            // The changed body (14 bytes instead of 5) switches the cache mode to LOAD_DEFAULT and
            // stores the new length; the server has now seen /news twice.
            await(() -> web.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT);
            assertEquals(14, Prefs.getInt(app, key));
            assertEquals(2, (int) hits.get("/news"));

            // The network goes away: a link to a page never saved shows the offline view
            shadowOf(cm).setActiveNetworkInfo(null);
            // EXTRA_NO_CONNECTIVITY marks this broadcast as a loss of network.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
            idle();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/unsaved");
            assertEquals(View.VISIBLE, page.noResultLayout.getVisibility());
            assertEquals("No internet connection", page.offlineTitle.getText().toString());
        } finally {
            // Stopping in finally frees the port even when an assertion fails; a delay of 0 stops
            // the server at once.
            server.stop(0);
        }
    }

    /** The body of the client's answer to a request, or null. */
    private String fetch(String url, String method) throws IOException {
        // A minimal main-frame request with a gesture and no headers; only the URL and method vary
        // between calls.
        WebResourceResponse response = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        if (response == null) return null;
        // try-with-resources closes the response stream; the bytes are decoded with the default
        // charset.
        try (var in = response.getData()) {
            return new String(in.readAllBytes());
        }
    }
}

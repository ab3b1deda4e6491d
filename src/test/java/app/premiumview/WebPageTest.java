/*
 * Drives the first tab's web page inside MainActivity through offline, retry, loading and
 * scrolling, using a shadow that logs every URL given to any WebView's loadUrl. Each phase depends
 * on the one before: the page must have loaded and failed offline before the retries run. The log
 * is cleared only before each retry, so the later injection checks see everything loaded since the
 * last retry. Page, progress and error callbacks are fired by hand through the clients the
 * fragment registered, since nothing is really fetched.
 */
package app.premiumview;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;
import app.webbridge.AppConfig;
import fragments.WebViewFragment;
import natural.disasters.survival.R;

import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tab's page in MainActivity's pager, offline then online. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTest.LoadLog.class)
public class WebPageTest {

    /** Robolectric's WebView, keeping every loaded URL. */
    @Implements(WebView.class)
    public static class LoadLog extends ShadowWebView {
        /**
         * Static, so it outlives each test; only the retry loop clears it.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            // Calling super keeps ShadowWebView's own record, which getLastLoadedUrl reads.
            super.loadUrl(url);
        }
    }

    @Test
    public void tabPageLoadsInjectsScrollsAndGoesOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network means no connection, so the activity starts offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = LanguageTest.english();
        ViewGroup parent = main.findViewById(R.id.parent_view);
        // The snackbar is expected to be the last child of parent_view.
        View bar = parent.getChildAt(parent.getChildCount() - 1);
        assertEquals(app.getString(R.string.offline_cache_msg), ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString());
        WebViewFragment page = main.getWebFragment();
        PremiumWebView web = page.webView;
        String url = AppConfig.tabUrls[0];
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", url);
        assertEquals(View.VISIBLE, page.noResultLayout.getVisibility());

        // Back online: the offline icon and text reload the page after 1.5 s
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (View retry : new View[]{page.offlineIcon, page.offlineText}) {
            LoadLog.urls.clear();
            retry.performClick();
            // At 1400 ms nothing has loaded yet; 100 ms more reaches 1500 ms, and exactly one load
            // of the tab URL follows.
            idle(1400);
            assertTrue(LoadLog.urls.isEmpty());
            idle(100);
            assertEquals(List.of(url), LoadLog.urls);
        }
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertTrue(page.swipeRefreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(page.swipeRefreshLayout.isRefreshing());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        // The style and script injections also go through loadUrl, so they show up in the log.
        String all = String.join("\n", LoadLog.urls);
        assertTrue(all.contains("injectStyle('body { overflow-wrap: break-word; }')"));
        assertTrue(all.contains("injectScript('" + web.js2Inject.trim() + "')"));
        // The last load must be the one that holds the window.atob snippet.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("script.innerHTML = window.atob("));
        var events = FirebaseAnalytics.getInstance(app).eventLog.events;
        assertEquals("page_visit", events.get(events.size() - 1).first);
        assertEquals(url, events.get(events.size() - 1).second.getString("link"));

        // Pull to refresh reloads
        NotificationsListTest.pull(page.swipeRefreshLayout);
        // A pull must call reload exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Scrolling down hides the toolbar; after the cooldown, scrolling up shows it
        web.scrollTo(0, 1000);
        assertFalse(main.getSupportActionBar().isShowing());
        // 500 ms of looper time ends the cooldown that hiding the bar started, so the next scroll
        // can change the bar again.
        idle(500);
        assertFalse(main.scrollCooldown);
        web.scrollTo(0, 0);
        assertTrue(main.getSupportActionBar().isShowing());
    }
}

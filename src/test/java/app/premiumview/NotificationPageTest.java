package app.premiumview;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.NotificationsActivity;
import app.premiumview.activities.WebViewActivity;
import natural.disasters.survival.R;

import static app.premiumview.PushMessageTest.deliver;
import static app.premiumview.PushMessageTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification page shows a notification, marks it read and returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPageTest {

    @Test
    public void pageShowsNotificationMarksItReadAndGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Intent tapped = shadowOf(deliver(nm, 1, "url", "https://news.example/storm").contentIntent).getSavedIntent();
        deliver(nm, 2, "content", "<b>Keep water</b>");
        int unread = unread(app);

        // Opened from the link notification while offline: found by os_id and marked read (the badge counts
        // unread rows); the offline view, whose retry loads the link
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, tapped).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(unread - 1, unread(app));
        assertEquals(View.VISIBLE, page.noResultView.getVisibility());
        assertEquals(app.getString(R.string.no_internet), page.offlineTitle.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        page.offlineText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("https://news.example/storm", shadowOf(page.webView).getLastLoadedUrl());
        // A load that fails offline shows the offline view; the next load shows the page again
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onReceivedError(page.webView, -2, "net::ERR_INTERNET_DISCONNECTED", "https://news.example/storm");
        assertEquals(View.GONE, page.swipeRefresh.getVisibility());
        client.onPageStarted(page.webView, "https://news.example/storm", null);
        assertEquals(View.VISIBLE, page.swipeRefresh.getVisibility());

        // Scrolling down hides the toolbar; scrolling up shows it once the cooldown (CallbackTask kind 2) is over
        page.webView.onScrollChanged(0, 2000, 0, 0);
        page.webView.onScrollChanged(0, 0, 0, 2000);
        assertFalse(page.actionBar.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.webView.onScrollChanged(0, 0, 0, 2000);
        assertTrue(page.actionBar.isShowing());

        // Back returns to the main screen
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Opened from the list (the notification extra): the HTML is rendered; a load error shows the error view
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE");
        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) list.recyclerView.getChildAt(0)).getChildAt(0).performClick();
        WebViewActivity custom = Robolectric.buildActivity(WebViewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(custom.webView).getLastLoadDataWithBaseURL().data.contains("<b>Keep water</b>"));
        assertEquals(unread - 2, unread(app));
        shadowOf(custom.webView).getWebViewClient().onReceivedError(custom.webView, -2, "net::ERR_FAILED", "https://news.example/x");
        assertEquals(app.getString(R.string.error), custom.offlineTitle.getText().toString());
        // Up from a page not opened from a notification only closes it
        shadowOf(custom).clickMenuItem(android.R.id.home);
        assertTrue(custom.isFinishing());
        assertNull(shadowOf(custom).getNextStartedActivity());
    }
}

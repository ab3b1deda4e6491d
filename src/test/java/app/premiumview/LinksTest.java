/*
 * Opens WebViewActivity on a page URL and feeds link URLs to its WebViewClient's
 * shouldOverrideUrlLoading, checking which intent the activity starts, if any. Dial, mail, map and
 * other-site links must be handed to apps, and a share: link to a share chooser. An intent: link
 * must go to a browsable app only when one resolves. A link on the same site must stay in the web
 * view.
 */
package app.premiumview;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.premiumview.activities.WebViewActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Links in WebViewActivity's page go to the matching app, outside, or into the page. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void linksAreHandedToAppsOrLoadedInThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        String page = "https://www.survival-guide.example/en/list-of-items";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PremiumWebView web = activity.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity screen = shadowOf(activity);

        // Each pair is a URL and the action the started intent must carry; the intent's data must
        // be the URL itself.
        String[][] links = {{"tel:+911234567", Intent.ACTION_DIAL}, {"mailto:help@survival-guide.example", Intent.ACTION_SENDTO},
                {"geo:18.52,73.85?q=shelter", Intent.ACTION_VIEW}, {"https://exampleshop.example/item/7", Intent.ACTION_VIEW}};
        for (String[] link : links) {
            assertTrue(link[0], client.shouldOverrideUrlLoading(web, link[0]));
            Intent sent = screen.getNextStartedActivity();
            assertEquals(link[1], sent.getAction());
            assertEquals(Uri.parse(link[0]), sent.getData());
        }
        // After these four hand-offs the web view must have been reloaded exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(client.shouldOverrideUrlLoading(web, "share:Read this"));
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; the text
        // after share: becomes EXTRA_TEXT.
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Read this", share.getStringExtra(Intent.EXTRA_TEXT));

        // intent: links go to a browsable app, or nowhere when none takes them
        String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        // With no activity resolving the link, it is still reported as handled but nothing is
        // started.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertNull(screen.getNextStartedActivity());
        // Registering a resolver for the parsed link with CATEGORY_BROWSABLE added makes the same
        // link resolve on the second try.
        Intent browsable = Intent.parseUri(link, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browsable, scanner);
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        // filterEquals compares action, data, type, package, component and categories, not extras.
        assertTrue(browsable.filterEquals(screen.getNextStartedActivity()));

        // A link on the same site returns false, so the web view loads it itself and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.survival-guide.example/en/about"));
        assertNull(screen.getNextStartedActivity());
    }
}

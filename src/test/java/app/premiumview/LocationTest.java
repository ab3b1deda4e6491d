/*
 * Checks how MainActivity answers a page's geolocation prompt through its WebChromeClient. Without
 * location permission, the prompt is held and a permission request with code 1010 is made. The
 * callback then runs only when onRequestPermissionsResult reports both permissions granted. With
 * permission already held, a second prompt must be answered at once. answers records each callback
 * as its origin and allow flag, in order.
 */
package app.premiumview;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;

/** A page's geolocation prompt is granted at once with permission, else once it is granted. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void promptGrantedAtOnceOrAfterPermissionResult() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = LanguageTest.english();
        PremiumWebView web = main.getWebFragment().webView;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        String[] perms = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};

        // Without permission: asked for with 1010, answered once the result comes
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example", (o, allow, retain) -> answers.add(o + " " + allow));
        // Nothing is answered while the permission request is pending.
        assertEquals(0, answers.size());
        assertEquals(1010, shadowOf(main).getLastRequestedPermission().requestCode);
        // Granted on the application before the result arrives, so a permission check made while
        // handling the result also passes.
        shadowOf(app).grantPermissions(perms);
        // The result is delivered directly with the same code 1010 and both permissions granted.
        main.onRequestPermissionsResult(1010, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("[https://maps.example true]", answers.toString());

        // With permission: granted at once
        chrome.onGeolocationPermissionsShowPrompt("https://other.example", (o, allow, retain) -> answers.add(o + " " + allow));
        assertEquals("[https://maps.example true, https://other.example true]", answers.toString());
    }
}

/*
 * Checks the main web view's download path. A download started by the page is held while storage
 * permission is requested with code 1011. Once the result reports both permissions granted,
 * exactly one DownloadManager request is made. It carries the page's cookie and user agent and has
 * guide.pdf as its title and in its description, and the held download is cleared.
 */
package app.premiumview;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.util.Pair;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A page's download goes to DownloadManager, after asking for storage permission. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void downloadAsksForStorageThenGoesToDownloadManager() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = LanguageTest.english();
        PremiumWebView web = main.getWebFragment().webView;
        // The test runs with no usable network, yet the download still reaches DownloadManager.
        assertFalse(web.isNetworkUsable());
        String url = "https://www.survival-guide.example/files/guide.pdf";
        // The cookie set for this URL is expected back on the request as a cookie header.
        CookieManager.getInstance().setCookie(url, "session=abc");
        String agent = web.getSettings().getUserAgentString();
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));

        shadowOf(web).getDownloadListener().onDownloadStart(url, agent, "attachment; filename=\"guide.pdf\"", "application/pdf", 2048);
        // No request yet: the download waits for the permission result.
        assertEquals(0, downloads.getRequestCount());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1011, asked.requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, asked.requestedPermissions);

        shadowOf(app).grantPermissions(storage);
        // Result codes of 0 are PackageManager.PERMISSION_GRANTED, one for each requested
        // permission.
        main.onRequestPermissionsResult(1011, storage, new int[]{0, 0});
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertTrue(request.getRequestHeaders().containsAll(Arrays.asList(
                Pair.create("cookie", "session=abc"), Pair.create("User-Agent", agent))));
        // guide.pdf is both the URL's last segment and the name in Content-Disposition, so either
        // could supply it.
        assertEquals("Downloading guide.pdf", request.getDescription().toString());
        assertEquals("guide.pdf", request.getTitle().toString());
        // Once the download is handed to DownloadManager, the held download is cleared.
        assertNull(web.pendingDownload);
    }
}

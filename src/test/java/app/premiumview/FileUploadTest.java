/*
 * Drives the web page's file chooser through the WebChromeClient of MainActivity's current web
 * view and checks what the page's value callback receives. One test runs three rounds on the same
 * activity: an image request, a PDF request and a cancelled PDF request. Each round reads the
 * chooser intent the activity started for result and answers it with receiveResult. The field got
 * is the state shared between the callback lambdas and the assertions, and each round overwrites
 * it.
 */
package app.premiumview;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.FileChooserParams;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;

/** A page's file input opens a chooser; the photo or picked file goes back to the page, null on cancel. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    /**
     * Last value the page's callback received; each lambda reassigns it, so assertions must read
     * it right after the matching receiveResult.
     */
    Uri[] got;

    /**
     * Builds minimal chooser parameters with one accept type; capture is off and createIntent
     * returns null, so only the accept type differs between rounds.
     */
    static FileChooserParams params(String type) {
        return new FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return "Pick"; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void chooserAnswersPageWithPhotoFileOrNull() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = LanguageTest.english();
        PremiumWebView web = main.getWebFragment().webView;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Granted before any chooser is requested, since each round below expects a chooser intent
        // to be started right away.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        ComponentName camera = new ComponentName("cam.app", "cam.app.Shoot");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a camera activity that answers ACTION_IMAGE_CAPTURE with the DEFAULT category,
        // so a capture intent resolves and the chooser can offer it as an initial intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

        // Image input: the chooser offers the camera, whose photo file goes back to the page
        assertTrue(chrome.onShowFileChooser(web, v -> got = v, params("image/*")));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The first initial intent is taken as the capture intent; its EXTRA_OUTPUT names the
        // photo file, which must already exist on disk.
        Intent shoot = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(photo.getPath()).isFile());
        // RESULT_OK with null data is the camera case: the page must get the EXTRA_OUTPUT file's
        // path rather than a picked Uri.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(photo.getPath(), got[0].getPath());

        // Other input: the picked file goes back
        assertTrue(chrome.onShowFileChooser(web, v -> got = v, params("application/pdf")));
        chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // Here the result data carries a content Uri, which must reach the page unchanged.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/7")));
        assertEquals("content://docs/7", got[0].toString());

        // Cancel: the page gets null
        chrome.onShowFileChooser(web, v -> got = v, params("application/pdf"));
        chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancelled result must report null, not an empty array.
        assertNull(got);
    }
}

/*
 * Drives MainActivity's back handling against the web fragment's page history. With no history,
 * back shows a non-cancellable exit dialog. With history, back goes to the previous page, shows
 * the progress bar and shows the exit button, which hides again 1.5 s after the latest back press.
 */
package app.premiumview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;
import fragments.ExitButtonListener;
import fragments.WebViewFragment;
import natural.disasters.survival.R;

import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back goes back in the page's history, else asks to exit. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backGoesBackThenAsksToExit() {
        MainActivity a = LanguageTest.english();
        WebViewFragment fragment = a.getWebFragment();
        PremiumWebView webView = fragment.webView;
        // With no history, back shows the exit dialog; its negative button dismisses it so the
        // test can go on.
        a.onBackPressed(); // no history yet
        exitDialog(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // The tab page and two links load; the test keeps the WebView's back list (Robolectric's does not)
        String[] pages = {fragment.url, fragment.url + "/a", fragment.url + "/b"};
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ShadowWebView shadow = shadowOf(webView);
        // onPageFinished lets the fragment see each load end, and each push gives goBack somewhere
        // to go. After the loop the current page is pages[2].
        for (String page : pages) {
            client.onPageFinished(webView, page);
            shadow.pushEntryToHistory(page);
        }
        // Once the loads have finished, the progress bar is hidden.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        a.onBackPressed();
        assertEquals(pages[1], webView.getUrl());
        // Going back starts a load, which the progress bar shows.
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        assertEquals(View.VISIBLE, a.exitFab.getVisibility());
        assertTrue(shadowOf(a.exitFab).getOnClickListener() instanceof ExitButtonListener);
        idle(1000);
        a.onBackPressed(); // a second back restarts the 1.5 s
        assertEquals(pages[0], webView.getUrl());
        idle(1000);
        assertEquals(View.VISIBLE, a.exitFab.getVisibility());
        idle(500);
        // 1000 + 500 ms after the second press, its 1.5 s has run out. Had the first press's timer
        // not been restarted, the button would already have gone during the 1000 ms wait, 1500 ms
        // after the first press.
        assertEquals(View.GONE, a.exitFab.getVisibility());

        a.onBackPressed(); // the tab's first page
        // On the tab's first page there is nothing to go back to, so back asks to exit again.
        assertTrue(exitDialog(a).isShowing());
    }

    private static AlertDialog exitDialog(MainActivity a) {
        // The most recent dialog Robolectric saw, checked by its title to be the exit dialog
        // before use.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.exit_app_title), shadowOf(dialog).getTitle());
        // Not cancellable, so the user must choose one of the buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }
}

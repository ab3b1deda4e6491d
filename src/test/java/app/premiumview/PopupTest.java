package app.premiumview;

import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;
import app.webview.PremiumChromeClient;

/** The page's window.open shows the page in a dialog with its own web view; Close dismisses it. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Test
    public void windowOpenShowsPopupUntilClosed() {
        MainActivity main = LanguageTest.english();
        PremiumWebView web = main.getWebFragment().webView;
        PremiumChromeClient chrome = (PremiumChromeClient) shadowOf(web).getWebChromeClient();

        // The page calls window.open: the WebView asks for a new window through a transport message
        WebView.WebViewTransport transport = web.new WebViewTransport();
        WebView[] handed = new WebView[1];
        Handler pageHandler = new Handler(Looper.getMainLooper(), m -> {
            handed[0] = ((WebView.WebViewTransport) m.obj).getWebView();
            return true;
        });
        assertTrue(chrome.onCreateWindow(web, false, true, Message.obtain(pageHandler, 0, transport)));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        PremiumWebView popup = chrome.popupWebView;
        assertTrue(dialog.isShowing());
        assertSame(popup, handed[0]);
        assertSame(dialog.getWindow().getDecorView(), popup.getRootView());

        // Close dismisses it and destroys its web view
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(popup).wasDestroyCalled());
        assertNull(chrome.popupWebView);
    }
}

/*
 * Exposes methods to page script through @JavascriptInterface: opening the notifications screen,
 * showing a toast, hiding or showing the ad, and ending the process.
 */
package app.webbridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import app.premiumview.activities.NotificationsActivity;

public class JsBridge {

    public Context context;
    public WebView webView;

    public JsBridge(final Context context, final WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public JsBridge(final Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openNotifications() {
        final Intent i = new Intent(context, NotificationsActivity.class);
        context.startActivity(i);
    }

    @JavascriptInterface
    public void hideAd() {
        // A bridge built without a WebView ignores ad calls; otherwise the work is posted onto the
        // WebView so it runs on the UI thread, not on the script's calling thread.
        if (webView == null) return;
        webView.post(new CallbackTask(this));
    }

    @JavascriptInterface
    public void displayAd() {
        if (webView == null) return;
        webView.post(new AdResumeTask(this));
    }

    @JavascriptInterface
    public void showToast(final String text) {
        Toast t = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        t.show();
    }

    @JavascriptInterface
    public void exitApp() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(1);
    }
}

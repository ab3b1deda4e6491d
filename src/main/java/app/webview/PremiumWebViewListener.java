/*
 * Callbacks through which the web view reports page events to its host; the chrome client calls
 * onProgressUpdated, onTitleReceived and setFullscreen, each only when a listener has been set.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface PremiumWebViewListener {

    void onProgressUpdated(int progress);
    void onTitleReceived(String title);
    void onUrlLoaded(String url);

    void onReload();

    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onDownloadStart(String url, String userAgent,
                                  String contentDisposition, String mimetype, long contentLength);

    void setFullscreen(boolean enabled);

    void onPageStarted(String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);

    void onErrorReceived(int errorCode, String description, String failingUrl);

}

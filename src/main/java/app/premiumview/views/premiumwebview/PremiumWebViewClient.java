/*
 * Connects WebView callbacks to one PremiumWebView and reads and changes its public state. For
 * each link, shouldOverrideUrlLoading picks one of four outcomes: report no connection, run a
 * scheme handler, open an external app, or load in place with handleCache. onPageFinished records
 * the URL in backStack, injects the stored JavaScript and CSS, notifies the listener and ends
 * cache-first mode. shouldInterceptRequest passes subresource requests to the shared
 * CacheInterceptor while interceptRequests is set.
 */
package app.premiumview.views.premiumwebview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cache.CacheInterceptor;
import cache.CacheManager;
import helpers.WebViewHelper;
import util.AppLog;

import natural.disasters.survival.R;

public class PremiumWebViewClient extends WebViewClient {

    public final PremiumWebView webView;

    public PremiumWebViewClient(PremiumWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {

        // The dialog is not cancelable, so exactly one message is sent: resend or dontResend.
        new AlertDialog.Builder(webView.getContext())
                .setTitle(view.getTitle())
                .setMessage(R.string.resend_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resend.sendToTarget();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	dontResend.sendToTarget();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        AppLog.debug("CLICK", "onPageFinished - "+url);
        // The spinner is dismissed here only while a popup dialog is set, which matches when
        // shouldOverrideUrlLoading shows it.
        if (webView.popupDialog != null && PremiumWebView.progressDialog != null && PremiumWebView.progressDialog.isShowing()) {
            PremiumWebView.progressDialog.dismiss();
        }

        // Every finished load is added, including reloads and pages reached by goBack or
        // goForward.
        webView.backStack.add(url);

        // Wraps the script in a single-quoted JavaScript string and appends it to document.body.
        // So js2Inject must not contain single quotes or line breaks.
        if(webView.js2Inject != null)
            webView.loadUrl(String.format(("javascript:(function() { " +
                    "function injectScript($code) {\n" +
                    "    var node = document.createElement('script');\n" +
                    "\n" +
                    "    node.type = 'text/javascript';\n" +
                    "    node.innerHTML = $code;\n" +
                    "\n" +
                    "    document.body.appendChild(node);\n" +
                    "}\n" +
                    "\n" +
                    "injectScript('%1$s');" +
                    " })()"), webView.js2Inject.trim()));

        if(webView.css2Inject != null)
            webView.injectCss(webView.css2Inject);

        if (webView.listener != null) {
            webView.listener.onPageFinished(view, url);
        }

        // Ends the cache-first mode set by handleCache, so it lasts for one page load.
        if (webView.cacheEnabled)
            webView.disableCacheOnly();
    }

    @Override
    public void onReceivedError(WebView view,
                                int errorCode,
                                String description,
                                String failingUrl) {

        AppLog.debug("PWV", "Fragment : onPageError " + errorCode + " -- " + description + " -- ");

        // A cache miss while online is reported, then retried through loadUrl. That retry runs
        // handleCache again and sets baseUrl.
        if (webView.isNetworkUsable() && description.equalsIgnoreCase("net::ERR_CACHE_MISS")) {

            webView.listener.onErrorReceived(errorCode, description, failingUrl);
            webView.loadUrl(failingUrl);

        } else {
            // With cache enabled or the network usable, the error goes to the listener. Offline
            // without cache, the listener's onReload is called instead.
            if (webView.listener != null) {
                if (webView.cacheEnabled)
                    webView.listener.onErrorReceived(errorCode, description, failingUrl);

                else if (webView.isNetworkUsable()) {
                    webView.listener.onErrorReceived(errorCode, description, failingUrl);
                } else {
                    AppLog.debug("PWV", "onReceivedError onNoConnection");
                    webView.listener.onReload();
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (webView.listener != null)
            webView.listener.onPageStarted(url,favicon);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        AppLog.debug("URL1", webView.interceptRequests + " - " + request.getUrl().toString());
        // Returns the interceptor's response, or null; null lets the WebView fetch the resource
        // itself.
        if (webView.interceptRequests) {
            CacheInterceptor cache = CacheManager.getInstance().interceptor;
            return cache == null ? null : cache.interceptRequest(request);
        }
        return super.shouldInterceptRequest(view, request);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        AppLog.debug("URL0", url);

        // Without a usable network or a cached page the custom URL handlers are skipped.
        urlHandling:
        {
            // Offline, only asset files and URLs with a recorded cached length go ahead.
            // Everything else triggers onReload.
            if (!webView.isNetworkUsable()) {

                if (!url.startsWith("file:///android_asset") && (!webView.cacheEnabled || (webView.cacheEnabled && !webView.hasCachedPage(url)))) {
                    AppLog.debug("PWV", "shouldOverrideUrlLoading onNoConnection");
                    webView.listener.onReload();
                    // Skips scheme handlers and external opening but still reaches the normal load
                    // path below.
                    break urlHandling;
                }
            }
            Uri uri = Uri.parse(url);

            String scheme = uri.getScheme();

            if (webView.urlHandlers.containsKey(scheme)) {

                PremiumWebView.UrlHandler handler =  webView.urlHandlers.get(scheme);

                // A handler that returns false lets the URL continue to the normal load path.
                if (handler.handleUrl(webView.self, url)) {
                    // return true -> WebView will not handle the url; return false -> WebView will handle the URL.
                    return true;
                }

            } else if (WebViewHelper.shouldOpenExternally(webView.self, url)) {

                // A showing popup is closed before the URL leaves for another app.
                if (webView.popupDialog != null && webView.popupDialog.isShowing())
                    webView.popupDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                webView.getContext().startActivity(intent);

                return true;
            }
        }

        // A standard page load request.

        AppLog.debug("CLICK", "onLinkClicked - "+url);

        // Handled before the WebView loads the link, so the cache mode is set in time.
        webView.handleCache(url);

        if (PremiumWebView.progressDialog != null && PremiumWebView.progressDialog.isShowing()) {
            PremiumWebView.progressDialog.dismiss();
        }
        // Shows the loading spinner only in popup context; it needs activity to be set.
        if (webView.popupDialog != null) {
            PremiumWebView.progressDialog = new ProgressDialog(webView.activity);
            PremiumWebView.progressDialog.setMessage(webView.activity.getString(R.string.loading));
            PremiumWebView.progressDialog.setIndeterminate(true);
            PremiumWebView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            PremiumWebView.progressDialog.show();
        }

        if (webView.listener != null) {
            webView.listener.onUrlLoaded(url);
        }


        // WebViewClient's default is false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API 24 and above, requests are passed to the String version so both paths behave the
        // same.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}

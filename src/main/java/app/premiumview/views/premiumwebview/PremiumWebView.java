/*
 * A WebView that configures itself at construction: settings, cookies, a shared cache interceptor,
 * a scheme-to-handler map and a network-state receiver. PremiumWebViewClient drives it. It asks
 * urlHandlers about each non-page scheme, calls handleCache on link loads, appends finished URLs
 * to backStack and injects css2Inject/js2Inject. With cacheEnabled, handleCache switches the
 * WebView to cache-first mode and starts a forced network fetch that goes to CacheResponseHandler;
 * onPageFinished switches back to LOAD_DEFAULT. initWebView creates chromeClient, so setActivity,
 * setListener and setFullScreenView work only after construction. destroy unregisters the receiver
 * that initWebView registered.
 */
package app.premiumview.views.premiumwebview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import cache.CacheConfiguration;
import cache.CacheInterceptor;
import cache.CacheManager;
import exclusions.ExcludedDomains;
import hashutil.UrlHash;
import helpers.WebViewHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import natural.disasters.survival.R;

import okhttp3.CacheControl;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.webview.AdRequestTracker;
import app.webview.CacheResponseHandler;
import app.webview.PremiumChromeClient;
import app.webview.PremiumWebViewListener;

import util.AppLog;
import util.Prefs;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings({"WeakerAccess"})
public class PremiumWebView extends WebView implements DownloadListener {

    // setListener also hands this listener to chromeClient; the client and download code check it
    // for null before most calls.
    public PremiumWebViewListener listener;
    public Activity activity;
    public Fragment fragment;
    public String geolocationOrigin;
    public ViewGroup fullScreenView;
    public String css2Inject;
    public String js2Inject;
    // Always this view; set in initWebView before chromeClient is built.
    public PremiumWebView self;
    public PremiumChromeClient chromeClient;
    // Holds the download arguments when onDownloadStart had to request storage permission.
    public AdRequestTracker pendingDownload;
    public String baseUrl;

    // Read by PremiumWebViewClient.shouldInterceptRequest: true routes every subresource request
    // through the shared CacheInterceptor.
    public boolean interceptRequests = true;
    // While set, onCheckIsTextEditor reports true, the back key dismisses it if showing, and link
    // loads show the shared progress spinner.
    public AlertDialog popupDialog;

    // Static so the cache interceptor is configured once per process, by the first instance built.
    public static boolean cacheInitialized = false;
    // Static and shared by all instances; PremiumWebViewClient creates, shows and dismisses it.
    public static ProgressDialog progressDialog;
    public boolean cacheEnabled = false;
    public String cameraPhotoPath;
    // Makes the next handleCache call skip cache-first mode once; handleCache clears it.
    public boolean skipCacheOnce = false;
    public int cacheSeconds = 60;

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    public GeolocationPermissions.Callback geolocationCallback;

    // Track page history
    public List<String> backStack;
    // Filled by goBack; goForward pops from its end.
    public List<String> forwardStack;

    // Keyed by URI scheme without the colon, e.g. "tel" for tel:123; filled in initWebView.
    public HashMap<String, PremiumWebView.UrlHandler> urlHandlers;

    // Returning true tells PremiumWebViewClient the URL is dealt with and the WebView must not
    // load it.
    public interface UrlHandler {
        boolean handleUrl(PremiumWebView pWebView, String urlString);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // A showing popup dialog needs the soft keyboard, so the view claims to be a text editor
        // while one is set.
        if (popupDialog != null)
            return true;
        else
            return super.onCheckIsTextEditor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes a showing popup first and consumes the event; otherwise WebView
        // handles it as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Both constructors run initWebView, so every field it sets is ready before any setter is
    // called.
    public PremiumWebView(Context context) {
        super(context);
        initWebView();
    }


    public PremiumWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    // chromeClient must exist, which initWebView guarantees; the chrome client gets the same
    // activity.
    public void setActivity(Activity activity) {
        this.activity = activity;
        chromeClient.activity = activity;
    }

    // Configures the OkHttp client, logging flags, the chrome client, scheme handlers, WebSettings
    // and cookies. It then sets up the one-time cache interceptor, the user agent, the clients,
    // the download listener and network tracking.
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {

        //OkHttp Setup
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit sec = TimeUnit.SECONDS;
        builder.connectTimeout(8, sec);
        builder.readTimeout(15, sec);
        // Used only by handleCache for its freshness fetch: 8 s to connect, 15 s to read.
        httpClient = builder.build();

        AppLog.debugEnabled = true;
        AppLog.infoEnabled = false;
        AppLog.warnEnabled = false;
        AppLog.errorEnabled = true;
        self = this;

        WebSettings settings = getSettings();
        chromeClient = new PremiumChromeClient(self);

        backStack = new ArrayList<>();
        forwardStack = new ArrayList<>();

        // Handlers for URL schemes the WebView should not load itself
        urlHandlers = new HashMap<>();
        // Each handler receives this view; shouldOverrideUrlLoading looks them up by scheme.
        urlHandlers.put("tel", new DialUrlHandler(this));
        urlHandlers.put("mailto", new MailtoUrlHandler(this));
        urlHandlers.put("intent", new IntentUrlHandler(this));
        urlHandlers.put("share", new ShareUrlHandler(this));
        urlHandlers.put("whatsapp", new WhatsappUrlHandler(this));
        urlHandlers.put("market", new MarketUrlHandler(this));
        urlHandlers.put("geo", new GeoUrlHandler(this));

        // Javascript
        settings.setJavaScriptEnabled(true);

        // File Access
        settings.setAllowFileAccess(true);

        // View width
        settings.setUseWideViewPort(true);

        // Allow Zooms
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // Database Access
        settings.setDatabaseEnabled(true);

        // DOM Storage (Local HTML5 Storage)
        settings.setDomStorageEnabled(true);

        // Geolocation
        settings.setGeolocationEnabled(true);
        // Geolocation permissions are stored under the app's private files directory.
        settings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());

        // Display
        settings.setLoadWithOverviewMode(true);

        // Content Access
        settings.setAllowContentAccess(true);

        // Mixed Content Mode - E.g. .https & .http
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Default Encoding
        settings.setDefaultTextEncodingName("UTF-8");

        // Third Party Cookies
        {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // Third-party cookie acceptance is set per WebView, so it is passed this view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        // App caching
        {
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Focusable
        {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        // Save Enabled
        setSaveEnabled(true);

        CacheConfiguration.Builder  cconfig = new CacheConfiguration.Builder(getContext());
        cconfig.cachePath = WebViewHelper.getCacheFolder(getContext(), "customcache");
        // 100 × 1024 × 1024 = 104,857,600 bytes.
        cconfig.cacheCapacity = 100L * 1024L * 1024L /* 100MB */;
        cconfig.cacheMaxAge = 20L;
        cconfig.cacheMaxStaleAge = 20L;
        cconfig.cachePolicy = 2;

        // Later instances reuse the interceptor already set on the CacheManager singleton and
        // ignore their own cconfig.
        if(!cacheInitialized) {
            CacheManager.getInstance().interceptor = new CacheConfiguration(cconfig);
            cacheInitialized = true;
        }

        // Add a custom user agent
        self.getSettings().setUserAgentString(self.getSettings().getUserAgentString().replace("; wv", "") + "; wrapperapp");

        // Set WebViewClient.
        setWebViewClient(new PremiumWebViewClient(this));

        // Set DownloadListener.
        setDownloadListener(this);

        // Set WebChromeClient.
        setWebChromeClient(chromeClient);

        // Lets pages open new windows, which the WebChromeClient must then create.
        self.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        self.getSettings().setSupportMultipleWindows(true);

        // Listen for changes in the network connection.
        if (hasPermission(Manifest.permission.ACCESS_NETWORK_STATE) && hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {

            // Registered only when both network permissions are granted; destroy checks the same
            // pair before unregistering.
            this.getContext().registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // Sets the initial state the same way the receiver does on each broadcast: 4 when no
            // connectivity service exists.
            if (connectivityManager == null) {
                networkConnected = false;
                networkType = 4;
            } else {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                // An active network that is only connecting still counts as connected.
                networkConnected = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();

                if (networkConnected) {
                    boolean isWifi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
                    // 2 for Wi-Fi, 1 for any other connected type, e.g. mobile or ethernet.
                    networkType = isWifi ? 2 : 1;
                } else {
                    networkType = 3;
                }
            }
      }
    }

    // The container starts hidden; chromeClient gets it as the place for full-screen custom views.
    public void setFullScreenView(ViewGroup fullScreenView) {
        this.fullScreenView = fullScreenView;
        chromeClient.customViewContainer = fullScreenView;
        fullScreenView.setVisibility(View.GONE);
    }

    public void setCss2Inject(String css2Inject) {
        this.css2Inject = css2Inject;
    }

    public void setJs2Inject(String js2Inject) {
        this.js2Inject = js2Inject;
    }

    public void setListener(PremiumWebViewListener listener) {
        this.listener = listener;
        chromeClient.listener = listener;
    }

    public void setExcludeDomainsFromCache(String[] urls) {
        ExcludedDomains excludedDomains = new ExcludedDomains();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                excludedDomains.domains.add(url.replace("https://", "").replace("http://", "").toLowerCase().trim());
            }
        }
        CacheInterceptor interceptor = CacheManager.getInstance().interceptor;
        if (interceptor != null) {
            interceptor.setExcludedDomains(excludedDomains);
        }
    }

    // Keeps networkConnected and networkType current on each connectivity broadcast;
    // isNetworkUsable reads them.
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // An explicit no-connectivity broadcast records the loss: networkConnected false and
            // networkType 3 (disconnected).
            boolean noConnectivity = intent.hasExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY) && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            // Only a present and true EXTRA_NO_CONNECTIVITY takes this branch; otherwise the
            // active network is queried again.
            if (noConnectivity) {
                networkConnected = false;
                networkType = 3;
            } else {

                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager == null) {

                    networkConnected = false;
                    networkType = 4;

                } else {

                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                    networkConnected = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();

                    if (networkConnected) {
                        boolean isWifi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
                        networkType = isWifi ? 2 : 1;
                    } else {
                        networkType = 3;
                    }
                }
            }
        }
    };


    // checkCallingOrSelfPermission covers permissions held by this app's own process.
    public final boolean hasPermission(String permission) {

        return (getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    // Requires both permissions, because without them the receiver never runs and the fields may
    // be stale or unset.
    public boolean isNetworkUsable() {
        return hasPermission(Manifest.permission.ACCESS_NETWORK_STATE) && hasPermission(Manifest.permission.ACCESS_WIFI_STATE)
                && networkType != 3
                && networkConnected;
    }

    public boolean hasCachedPage(String url) {
        AppLog.debug("CACHE", "Last Length : "+url+" : " + Prefs.getInt(activity, "len_" + UrlHash.md5Hex(url)) );
        return Prefs.getInt(activity, "len_" + UrlHash.md5Hex(url)) != -1;
    }

    // LOAD_CACHE_ELSE_NETWORK serves any cached copy regardless of age and uses the network only
    // on a miss.
    public void enableCacheOnly() {
        self.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public String[] getBackStackArray() {
        return backStack.toArray(new String[backStack.size()]);
    }

    // Uses the last loadUrl target, then the oldest backStack entry, then the WebView's original
    // URL. It returns null only if all three are absent.
    public String getBaseUrl() {
        String baseUrl = this.baseUrl;
        if (baseUrl == null) {
            if (backStack.size() > 0) {
                baseUrl = backStack.get(0);
            } else {
                baseUrl = getOriginalUrl();
            }
        }

        return baseUrl;
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    public String[] getForwardStackArray() {
        return forwardStack.toArray(new String[forwardStack.size()]);
    }

    public AlertDialog getPopupDialog() {
        return popupDialog;
    }

    // baseUrl is reset to the original URL, so getBaseUrl no longer falls back to the cleared
    // stack.
    @Override
    public void clearHistory() {
        super.clearHistory();
        backStack.clear();
        forwardStack.clear();
        baseUrl = getOriginalUrl();
    }

    // Unregistration uses the same permission check as registration in initWebView, so it happens
    // only if the receiver was registered.
    @Override
    public void destroy() {
        super.destroy();

        if (hasPermission(Manifest.permission.ACCESS_NETWORK_STATE) && hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            this.getContext().unregisterReceiver(this.connectivityReceiver);
        }
    }

    public void disableCacheOnly() {
        self.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    // Navigates only when the tracked backStack is non-empty, not by WebView's own canGoBack. The
    // current URL moves to forwardStack before going back.
    @Override
    public void goBack() {

        if (!backStack.isEmpty()) {
            forwardStack.add(getUrl());
            super.goBack();
            backStack.remove(backStack.size() - 1);
        }
    }

    // Mirror of goBack: the current URL is pushed onto backStack and the last forward entry is
    // dropped.
    @Override
    public void goForward() {

        if (!forwardStack.isEmpty()) {
            backStack.add(getUrl());
            super.goForward();
            forwardStack.remove(forwardStack.size() - 1);
        }
    }

    // The CSS is trimmed and placed inside a single-quoted JavaScript string, so it must not
    // contain single quotes or line breaks. The style element is appended to document.head.
    public void injectCss(String css) {
        loadUrl(String.format(("javascript:(function() { " +
                "function injectStyle($code) {\n" +
                "    var node = document.createElement('style');\n" +
                "\n" +
                "    node.type = 'text/css';\n" +
                "    node.innerHTML = $code;\n" +
                "\n" +
                "    document.head.appendChild(node);\n" +
                "}\n" +
                "\n" +
                "injectStyle('%1$s');" +
                " })()"), css.trim()));
    }

    // javascript: URLs skip logging, baseUrl and the cache logic and go straight to WebView.
    @Override
    public void loadUrl(String url) {
        if (!url.startsWith("javascript:"))
            AppLog.debug("PWV", "handleCache : loadUrl " + url + " mode: " + self.getSettings().getCacheMode());
        if (!url.startsWith("javascript:")) {
            baseUrl = url;
            handleCache(url);
        }
        super.loadUrl(url);
    }

    // Set in initWebView before any handleCache call can use it.
    public OkHttpClient httpClient;
    // 1 = mobile, 2 = wifi, 3 = disconnected, 4 = no connectivity service
    public int networkType;
    // False until initWebView reads the state, and it stays false if the network permissions are
    // missing.
    public boolean networkConnected;

    // Runs for explicit loadUrl calls and for link clicks from PremiumWebViewClient. It only takes
    // effect for http(s) URLs with cacheEnabled set.
    public final void handleCache(String url) {

        if (!cacheEnabled)
            return;

        AppLog.debug("PWV", "handleCache : " + url);

        // The "http" prefix covers https too; other schemes leave the cache mode unchanged.
        if (!url.startsWith("http")) return;

        // A pending skip is consumed here and the code falls through to restore LOAD_DEFAULT
        // below.
        if (skipCacheOnce) {
            skipCacheOnce = false;
        } else if (this.cacheEnabled) {
            AppLog.debug("PWV", "handleCache : LOAD_CACHE_ELSE_NETWORK " );
            self.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            if (isNetworkUsable()) {

                AppLog.debug("CACHE", "handleCache OkHTTP reloadPageIfUpdated : "+url);
                Dispatcher dispatcher = this.httpClient.dispatcher();
                // Cancels fetches for earlier URLs, so only the most recent load has a check in
                // flight.
                dispatcher.cancelAll();

                // call the API
                Request.Builder newBldr = new Request.Builder();
                newBldr.url(url);
                // FORCE_NETWORK skips OkHttp's own cache, so CacheResponseHandler receives a fresh
                // server response for this URL.
                newBldr.cacheControl(CacheControl.FORCE_NETWORK);
                Request request = newBldr.build();
                FirebasePerfOkHttpClient.enqueue
                        (
                        this.httpClient.newCall(request),
                        new CacheResponseHandler(this, url)
                );
            }
            // Leaves cache-first mode on; PremiumWebViewClient.onPageFinished switches back to
            // LOAD_DEFAULT.
            return;
        }

        // Reached only after a skipped load, so that load uses normal HTTP cache rules.
        disableCacheOnly();
    }

    // Hands a WebView download to the system DownloadManager. Without storage permission it
    // requests permission and records the download instead.
    @Override
    public void onDownloadStart(String uri, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        DownloadManager dM = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        if (dM == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (activity != null) {

                // Prefers the activity; request code 1011 identifies this request in the
                // permission result callback.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1011);

            } else fragment.requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 1011);


            // The permission request is asynchronous, so the download's arguments are kept and
            // this call ends without downloading.
            pendingDownload = new AdRequestTracker(uri, userAgent, contentDisposition, mimetype, contentLength);

            return;

        }

        try {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));

            request.setMimeType(mimetype);

            String cookies = CookieManager.getInstance().getCookie(uri);

            // Sends the WebView's cookies and user agent so that pages needing a session still
            // serve the file.
            request.addRequestHeader("cookie", cookies);
            request.addRequestHeader("User-Agent", userAgent);

            String fileName = "";
            try {
                URI uri2 = new URI(uri);
                String path = uri2.getPath();
                // Uses the last path segment: "/files/report.pdf" gives "report.pdf". A path
                // ending in "/" or a URI that fails to parse gives "".
                fileName = path.substring(path.lastIndexOf('/') + 1);
            } catch (URISyntaxException e) {
                AppLog.error("TAG", e.getMessage());
            }
            request.setDescription(getResources().getString(R.string.downloading_progress, fileName));

            // The title and the file name in the public Downloads folder come from the same
            // URLUtil.guessFileName call.
            request.setTitle(URLUtil.guessFileName(uri, contentDisposition, mimetype));

            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(uri, contentDisposition, mimetype));

            dM.enqueue(request);


        } catch (Exception e) {

            // Any failure building or enqueuing the request opens the URL in an external app
            // instead.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(uri));
            activity.startActivity(i);
        }

        // Called after enqueue or the fallback. It is not called when no DownloadManager exists or
        // when permission had to be requested.
        if (listener != null)
            listener.onDownloadStart(uri, userAgent, contentDisposition, mimetype, contentLength);

    }

    // Also pauses the popup WebView that chromeClient keeps for new windows.
    @Override
    public void onPause() {
        super.onPause();
        String main = getCurrentUrl();
        AppLog.debug("PWV", "Main ["+main+"] - onPause + pauseTimers");
        if(chromeClient.popupWebView != null) {
            chromeClient.popupWebView.onPause();
            AppLog.debug("PWV", "InnerWebView of ["+main+"]  - onPause + pauseTimers");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers affects all WebViews in the process, not only this one.
        resumeTimers();
        if(chromeClient.popupWebView != null)
            chromeClient.popupWebView.onResume();
    }

    // Each scroll position change is passed on to the listener, if one is set.
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setPopupDialog(AlertDialog dialog) {
        popupDialog = dialog;
    }
}

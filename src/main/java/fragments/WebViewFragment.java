/*
 * Hosts a PremiumWebView page inside a fragment and drives the UI around it: swipe-to-refresh, a
 * progress bar, an offline/error panel and the activity's toolbar. The start URL comes from the
 * "url" argument read in onCreate. onCreateView wires the web view to the activity, hands it asset
 * JS/CSS and a bridge object, posts the first load, and shows a styled Snackbar when the network
 * is down. The web view then reports back through the PremiumWebViewListener methods, which share
 * the hasError and clearHistoryPending flags to decide whether the page or the offline panel is
 * shown. onAttach must run before onCreateView, because the views and the action bar height rely
 * on mainActivity.
 */
package fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.premiumview.MyApp;
import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;
import app.webbridge.AppConfig;
import app.webbridge.LanguageBridge;
import app.webview.PremiumWebViewListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

import natural.disasters.survival.R;
import network.NetworkUtils;
import util.AppLog;

import java.io.IOException;
import java.io.InputStream;

public class WebViewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, PremiumWebViewListener {

    public String url;

    /**
     * Last toolbar direction applied by onScrollChanged: -1 means hidden, 1 means shown, and 0
     * means reset after a repeated direction. It also scales the scroll threshold.
     */
    public int lastMovement = 0;
    /**
     * Pixel height of the theme's actionBarSize, set in onAttach. It is 0 when the theme lacks
     * that attribute, which shrinks the scroll thresholds to plus or minus 2 pixels.
     */
    public int actionBarHeight;
    public TextView offlineText;
    public TextView offlineTitle;
    public ImageView offlineIcon;
    public TextView exitText;
    // GUI
    public PremiumWebView webView;
    public ProgressBar progressBar;
    /**
     * Set by the first load so that the next onPageFinished clears back history, leaving the start
     * page as the oldest entry.
     */
    public boolean clearHistoryPending = false;
    /**
     * Set by onErrorReceived and read by onPageFinished to keep the web view hidden. It is reset
     * at the start of each page load.
     */
    public boolean hasError = false;
    public LinearLayout noResultLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MainActivity mainActivity;

    public WebViewFragment() {
        // Required empty public constructor
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) getActivity();
        TypedValue value = new TypedValue();
        // resolveAttribute follows references (true), then the complex dimension is converted to
        // pixels using the display metrics.
        this.actionBarHeight = mainActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, mainActivity.getResources().getDisplayMetrics()) : 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView calls url.startsWith, so the fragment needs a "url" argument before its
            // view is created.
            url = getArguments().getString("url");
        }
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.frag_webview, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        noResultLayout = view.findViewById(R.id.no_result);
        noResultLayout.setVisibility(View.GONE);
        offlineIcon = view.findViewById(R.id.offline_icon);
        offlineTitle = view.findViewById(R.id.offline_title);
        offlineText = view.findViewById(R.id.offline_text);
        exitText = view.findViewById(R.id.exit_text);
        offlineIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the refresh spinner at once, then reloads whatever URL the web view
                // currently holds after 1500 ms, not the initial url.
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        webView.loadUrl(webView.getCurrentUrl());
                    }
                }, 1500);
            }
        });
        offlineText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        webView.loadUrl(webView.getCurrentUrl());
                    }
                }, 1500);
            }
        });
        exitText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the task to the background, then ends the process and the VM.
                mainActivity.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });

        // Progress bar
        progressBar = view.findViewById(R.id.progressbar);

        // Create webview
        webView = view.findViewById(R.id.webView);

        webView.setActivity(mainActivity);
        webView.setFragment(this);
        webView.setFullScreenView(mainActivity.fullscreenContainer);
        webView.setListener(this);
        // The injected JS and CSS are read once here. Each becomes an empty string if its asset
        // cannot be read.
        webView.setJs2Inject(getAssetFileAsString(requireContext().getAssets(), "inject.js"));
        webView.setCss2Inject(getAssetFileAsString(requireContext().getAssets(), "inject.css"));
        // The hosts in AppConfig.bankHosts are handed to the web view to be kept out of its cache.
        webView.setExcludeDomainsFromCache(AppConfig.bankHosts);

        // JavaScript interface exposed to pages as "Android"
        webView.addJavascriptInterface(new LanguageBridge(mainActivity, webView), "Android");

        if (!url.startsWith("file:///android_asset")) {
            webView.disableCacheOnly();
        } else {
            webView.enableCacheOnly();
        }

        webView.enableCacheOnly();
        webView.cacheEnabled = true;

        // Posted so the load runs once the layout is attached. onPageStarted is called directly so
        // the spinner and panel state are set before the web view reports anything.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                clearHistoryPending = true;
                onPageStarted(url, null);
            }
        });

        if (!NetworkUtils.isNetworkAvailable(mainActivity)) {
            View parentLayout = mainActivity.findViewById(R.id.parent_view);
            // Style attributes whose first two entries are the snackbar and snackbar-button
            // styles, read below to choose a layout.
            int[] SNACKBAR = Snackbar.STYLE_ATTRS;
            Snackbar snackbar;
            View parent = parentLayout;
            ViewGroup target = null;
            CharSequence text = parentLayout.getResources().getText(R.string.offline_cache_msg);
            // Walk up the hierarchy to find a CoordinatorLayout or the content frame
            do {
                if (parent instanceof CoordinatorLayout) {
                    target = (ViewGroup) parent;
                    break;
                }
                // A FrameLayout that is not the content frame is remembered and the walk
                // continues. target therefore ends as the highest such FrameLayout below
                // android.R.id.content, unless a CoordinatorLayout is met first.
                if (parent instanceof FrameLayout) {
                    if (parent.getId() == android.R.id.content) {
                        target = (ViewGroup) parent;
                        break;
                    }
                    target = (ViewGroup) parent;
                }
                if (parent != null) {
                    ViewParent parentParent = parent.getParent();
                    parent = parentParent instanceof View ? (View) parentParent : null;
                }
            } while (parent != null);

            // target stays null only if no CoordinatorLayout or FrameLayout lies on the path to
            // the root.
            if (target == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            Context context = target.getContext();
            LayoutInflater inflater1 = LayoutInflater.from(context);
            TypedArray a = context.obtainStyledAttributes(SNACKBAR);
            int baseSnackbarStyle = a.getResourceId(0, -1);
            int baseSnackbarButtonStyle = a.getResourceId(1, -1);
            a.recycle();
            // Both style attributes must resolve for the Material layout to be used. If either
            // returns -1, the older design layout is used.
            boolean isMaterialTheme = baseSnackbarStyle != -1
                    && baseSnackbarButtonStyle != -1;
            SnackbarContentLayout content = (SnackbarContentLayout)
                    inflater1.inflate(
                            isMaterialTheme
                                    ? R.layout.mtrl_layout_snackbar_include
                                    : R.layout.design_layout_snackbar_include, target, false);
            snackbar = new Snackbar(context, target, content, content);
            // Child 0 of the snackbar view is the SnackbarContentLayout inflated above, so its
            // message and action views can be styled directly.
            TextView tv = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView();
            tv.setText(text);
            snackbar.duration = Snackbar.LENGTH_LONG;

            int actionColor = mainActivity.getResources().getColor(R.color.md_grey_3);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView().setTextColor(actionColor);
            View snackbarView = snackbar.view;
            snackbarView.setBackgroundColor(mainActivity.getResources().getColor(R.color.DefaultColorAccent));

            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(mainActivity.getResources().getColor(R.color.white));


            // Repeats the SnackbarManager show sequence by hand under its lock. If this snackbar
            // is already current, its timeout is rescheduled with the new duration. Otherwise it
            // is queued as next, updating any existing next record.
            SnackbarManager snackbarManager = SnackbarManager.getInstance();
            int duration = snackbar.getDuration();
            SnackbarManager.Callback callback = snackbar.managerCallback;
            synchronized (snackbarManager.lock) {
                if (snackbarManager.isCurrent(callback)) {
                    SnackbarManager.Record record = snackbarManager.current;
                    record.duration = duration;
                    snackbarManager.handler.removeCallbacksAndMessages(record);
                    snackbarManager.scheduleTimeout(snackbarManager.current);
                } else {
                    if (snackbarManager.isNext(callback)) {
                        snackbarManager.next.duration = duration;
                    } else {
                        snackbarManager.next = new SnackbarManager.Record(duration, callback);
                    }
                    SnackbarManager.Record currentSnackbar = snackbarManager.current;
                    // When there is no current record, or it cannot be cancelled, the queued
                    // record is shown at once. Otherwise it is shown after the current one is
                    // dismissed.
                    if (currentSnackbar == null || !snackbarManager.cancel(currentSnackbar, Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE)) {
                        snackbarManager.current = null;
                        snackbarManager.showNext();
                    }
                }
            }

        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Marks the superclass callback as called
        mCalled = true;
        if (webView != null) {
            // Frees the web view's resources. The null check covers a fragment destroyed before
            // onCreateView ran.
            webView.destroy();
        }
    }


    @Override
    public void onProgressUpdated(int progress) {
        // Every progress update above 25 re-reads inject.css from assets and injects it again. For
        // example, updates at 30, 60 and 100 inject it three times in one load.
        if (progress > 25) {
            webView.injectCss(getAssetFileAsString(mainActivity.getAssets(), "inject.css"));
            AppLog.log("PWV-PAGELOAD", "CSS Applied while loading page - " + url);
        }
    }


    /**
     * PremiumWebView callbacks
     */

    @Override
    public void onPageFinished(WebView view, String url) {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        // Runs only once, after the first load posted in onCreateView.
        if (clearHistoryPending) {
            clearHistoryPending = false;
            webView.clearHistory();
        }
        AppLog.log("PWV-PAGELOAD", "Fragment : onPageFinished - " + url);
        if (!hasError) {
            // The page is shown if there is a network, the URL is a bundled asset, or the web view
            // holds a cached copy. Otherwise the offline panel replaces it.
            if (NetworkUtils.isNetworkAvailable(mainActivity) || url.startsWith("file:///android_asset/") || webView.hasCachedPage(url)) {
                webView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);


                // Youtube Policy Compliance Script
                AppLog.log("PWV", "Inject : YouTube policy handler Script");
                try {
                    InputStream stream = requireContext().getAssets().open("youtube.js");
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    stream.close();
                    // The script is Base64-encoded and decoded in the page with atob, so quotes or
                    // newlines in youtube.js cannot break the javascript: URL.
                    webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('"
                            + Base64.encodeToString(buffer, Base64.NO_WRAP) + "');parent.appendChild(script)})()");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                offlineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnected));
                offlineTitle.setText(R.string.no_internet);
                webView.setVisibility(View.GONE);
            }
        } else {
            webView.setVisibility(View.GONE);
        }
        // Report the visited page
        Bundle params = new Bundle();
        params.putString("link", url);
        // Logged on every finish, including loads that ended on the error or offline panel.
        MyApp.logEventWithBundle("page_visit", params);
    }


    @Override
    public void onTitleReceived(String title) {

    }

    @Override
    public void setFullscreen(boolean show) {
        // show is true when entering fullscreen, so the toolbar is hidden then and shown again
        // when leaving it.
        boolean enabled = !show;
        mainActivity.setToolbarVisible(enabled);
    }


    @Override
    public void onUrlLoaded(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        AppLog.log("PWV-PAGELOAD", "Fragment : onPageStarted - " + url);
        swipeRefreshLayout.setRefreshing(true);
        progressBar.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        // After an error the view is made INVISIBLE rather than VISIBLE while the retry loads. The
        // flag is then cleared so only errors from this load count.
        if (hasError) {
            webView.setVisibility(View.INVISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
        }
        hasError = false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        AppLog.log("SCROLL", "scrolled: " + l + " - " + oldl + " - " + t + " - " + oldt);
        int movement = 0;
        // Example with actionBarHeight 168, lastMovement 0, t 500 and oldt 490: the difference of
        // 10 exceeds 2 and t exceeds 336, so movement is -1. On the next 10-pixel scroll the
        // threshold is -166, so movement is again -1 and lastMovement resets to 0.
        if (((t - oldt) > ((lastMovement * actionBarHeight) + 2)) && t > actionBarHeight * 2) {
            movement = -1;
        } else if ((t - oldt) < ((lastMovement * actionBarHeight) - 2) || t < actionBarHeight) {
            // Scrolling up by more than 2 pixels, or being within one bar height of the top, asks
            // for the toolbar.
            movement = 1;
        } else {
            movement = 0;
        }
        AppLog.log("SCROLL", "Diff: " + (t - oldt) + " H: " + actionBarHeight + " lastMovement:" + lastMovement + " currMovement:" + movement);
        // The toolbar changes only when the direction differs from the last one. A repeated or
        // neutral result resets lastMovement to 0, so the next matching move applies again.
        if (movement != 0 && lastMovement != movement) {
            if (movement == -1) {
                mainActivity.setToolbarVisible(false);
            } else {
                mainActivity.setToolbarVisible(true);
            }
            lastMovement = movement;
        } else {
            lastMovement = 0;
        }

    }

    // Swipe-to-refresh callback
    @Override
    public void onRefresh() {
        // reload repeats the current page, unlike the offline handlers, which load the current URL
        // after a delay.
        swipeRefreshLayout.setRefreshing(true);
        progressBar.setVisibility(View.VISIBLE);
        webView.reload();
    }

    @Override
    public void onErrorReceived(int errorCode, String description, String failingUrl) {
        hasError = true;
        // onReload shows the no-internet panel first, then its title is replaced with the
        // no-offline-data text. hasError keeps onPageFinished from showing the page.
        onReload();
        offlineTitle.setText(R.string.no_offline_data);
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // Only shows a downloading message. The download itself is not handled here.
        AppLog.showMessage(mainActivity, R.string.downloading, true);
    }


    @Override
    public void onReload() {
        AppLog.log("PWV", "Fragment : onNoConnection");
        noResultLayout.setVisibility(View.VISIBLE);
        offlineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnected));
        offlineTitle.setText(R.string.no_internet);
        webView.setVisibility(View.GONE);
    }

    // Reads a whole asset file, or returns an empty string if it cannot be read
    private static String getAssetFileAsString(AssetManager assets, String fileName) {
        // Reads the whole asset into a buffer sized by available() and decodes it with the
        // platform default charset. Any IOException yields an empty string.
        try {
            InputStream stream = assets.open(fileName);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

}

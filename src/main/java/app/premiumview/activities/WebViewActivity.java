/*
 * Shows web content in a PremiumWebView, either a URL taken from the intent or an HTML page built
 * from a stored notification of type "custom". onCreate reads the intent extras and fills any
 * missing title, content or url from the notification database by os_id. It marks the stored
 * notification as clicked, passes JS and CSS read from assets to the web view, and posts
 * refreshRunnable, which loads the URL or shows the offline panel. The web view's listener
 * callbacks drive the swipe indicator, the progress bar, the error and offline panels, and
 * full-screen hiding of the action bar. Scroll events hide or show the toolbar, and the
 * scrollUnlockPending flag stops repeated toggles while the toolbar is animating.
 */
package app.premiumview.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.premiumview.views.premiumwebview.PremiumWebView;

import app.webbridge.CallbackTask;

import app.premiumview.fragments.WebViewRefreshListener;

import app.premiumview.fragments.WebViewRetryListener;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import database.NotificationDatabase;

import i2.Notification;

import util.ActivityLock;

import util.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import app.webview.PremiumWebViewListener;

import natural.disasters.survival.R;

import network.NetworkUtils;

public class WebViewActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, PremiumWebViewListener {

    public PremiumWebView webView;
    public LinearLayout noResultView;
    public FrameLayout fullScreenView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public AppCompatActivity activity;

    public String url;
    public boolean fromNotificationClick = false;
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * Last scroll direction that toggled the toolbar: -1 means it was hidden, 1 means it was
     * shown, 0 means no recent change.
     */
    public int lastScrollDirection = 0;
    /**
     * Action bar height in pixels, resolved in onResume and used as the scroll threshold in
     * onScrollChanged.
     */
    public int actionBarHeight;
    /**
     * Set to true by scheduleScrollUnlock; while it is true, onScrollChanged and setToolbarVisible
     * return without doing anything.
     */
    public boolean scrollUnlockPending = false;
    public ActivityLock lock = new ActivityLock();
    public ImageView offlineIcon;
    public TextView offlineTitle;
    public TextView offlineText;

    /**
     * Loads `url` when the network is available or when it is a bundled asset, which needs no
     * network; otherwise it shows the offline panel and stops both loading indicators. It is
     * posted only when url is non-null, which the startsWith call depends on.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            swipeRefresh.setRefreshing(true);
            progressBar.setVisibility(View.VISIBLE);
            if(NetworkUtils.isNetworkAvailable(activity) || url.startsWith("file:///android_asset/"))
                webView.loadUrl(url);
            else{
                noResultView.setVisibility(View.VISIBLE);
                offlineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnected));
                offlineTitle.setText(R.string.no_internet);
                webView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.YellowBlueRedTabs);
        setContentView(R.layout.activity_webview);
        // `activity` refers to this instance; refreshRunnable and the other callbacks read it.
        activity = this;
        // Finding Views by IDs
        webView = findViewById(R.id.webView);
        noResultView = findViewById(R.id.no_result);
        toolbar = findViewById(R.id.toolbar);
        fullScreenView = findViewById(R.id.fullscreen_view);
        progressBar = findViewById(R.id.progressbar);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        offlineIcon = findViewById(R.id.offline_icon);
        offlineTitle = findViewById(R.id.offline_title);
        offlineText = findViewById(R.id.offline_text);

        //Initialising action bar
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // SwipeRefreshLayout
        swipeRefresh.setOnRefreshListener(this);
        noResultView.setVisibility(View.GONE);

        // Initialise webview
        webView.setActivity(this.activity);
        webView.setFullScreenView(fullScreenView);
        webView.setListener(this);

        // Read the scripts and styles to inject from the assets
        String js;
        try {
            InputStream stream = getAssets().open("inject.js");
            // available() sizes the buffer to the asset length. If opening or reading fails, an
            // empty string is passed on so setup continues.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            js = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            js = "";
        }
        webView.setJs2Inject(js);
        String css;
        try {
            InputStream stream = getAssets().open("inject.css");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            css = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            css = "";
        }
        webView.setCss2Inject(css);

        // Getting url from intent
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        String os_id = getIntent().getStringExtra("os_id");
        String content = getIntent().getStringExtra("content");
        // This flag decides whether back navigation pops the stack or opens MainActivity (see
        // navigateBack).
        fromNotificationClick = getIntent().getBooleanExtra("notificationclick",false);

        // try to get notification
        NotificationDatabase db;
        // The database is queried only when no serialized notification came with the intent but an
        // os_id did. The placeholder `new Notification()` is discarded when no row matches (count
        // is 0). Values already in the intent take priority; stored values only fill the ones that
        // are null.
        Notification notification = (Notification)getIntent().getSerializableExtra("notification");
        if(notification == null && os_id != null){
            db = new NotificationDatabase(getApplicationContext());
            notification = new Notification();
            Cursor cursor = db.sqLiteDatabase.rawQuery("SELECT * FROM notification n WHERE n.os_id = ?",
                    new String[]{os_id + ""});
            if (cursor.moveToFirst()) {
                notification = db.fromCursor(cursor);
            }
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                notification = null;
            }

            // if not null, try to update content, url if not set
            if(notification != null){
                if(content == null)
                    content = notification.content;

                if(title == null)
                    title = notification.title;

                if(url == null)
                    url = notification.url;
            }
        }

        // settings title
        if(title != null) {
            actionBar.setTitle(title);
        }else{
            actionBar.setTitle(R.string.app_name);
        }

        // update notification
        if(notification != null){
            // Looks the row up again by osId and sets clicked to true. The equalsIgnoreCase check
            // makes sure the update goes to the matching row, and any exception here is ignored so
            // the page still opens.
            db = new NotificationDatabase(getApplicationContext());
            String osId = notification.osId;
            if(osId != null) {
                try {
                    Notification stored = new Notification();
                    Cursor cursor = db.sqLiteDatabase.rawQuery("SELECT * FROM notification n WHERE n.os_id = ?",
                            new String[]{"" + osId});
                    if (cursor.moveToFirst()) {
                        stored = db.fromCursor(cursor);
                    }
                    int count = cursor.getCount();
                    cursor.close();
                    if (count != 0 && stored.osId.equalsIgnoreCase(osId)) {
                        stored.clicked = true;
                        db.update(stored);
                    }
                } catch (Exception e) {}
            }
        }

        // receive data
        if(notification != null && "custom".equalsIgnoreCase(notification.type)){
            Calendar cal = Calendar.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("<html><head>");
            sb.append("<link href=\"file:///android_asset/main.css\" type=\"text/css\" rel=\"stylesheet\"/> ");
            sb.append("<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, height=device-height, ");
            sb.append("initial-scale=1.0, minimum-scale=1.0, maximum-scale=3.0\" /> ");
            sb.append("</head><body><div id='article_view'> ");
            //Adding article
            sb.append(content).append("</div>");
            sb.append("<center><p style=\"color:#999999; font-size:14px; border-top:1px solid #CCCCCC; padding:5px 0; \">");
            sb.append("</p></center>").append("</body></html>");
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
        }else {
            if (url != null) {
                if (url.startsWith("file:///")) {
                    webView.enableCacheOnly();
                } else {
                    webView.disableCacheOnly();
                }

                offlineIcon.setOnClickListener(new WebViewRefreshListener(this));
                offlineText.setOnClickListener(new WebViewRetryListener(this));
                // Posted rather than run directly, so the first load begins after onCreate
                // returns.
                swipeRefresh.post(refreshRunnable);
            }else{
                // With no URL and no custom content, the error panel is shown with code 0.
                onErrorReceived(0,"",url);
            }
        }
    }

    /**
     * Reads the action bar height from the theme
     */
    @Override
    public void onResume() {
        super.onResume();
        Activity activity = this.activity;
        TypedValue typedValue = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
        }   else {
            actionBarHeight = 0;
        }
    }

    /**
     * triggers when WebPage starts loading
     */
    @Override
    public void onPageStarted(String s, Bitmap bitmap) {
        swipeRefresh.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(true);
        progressBar.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The method calls setRefreshing(true) when it's started.
        swipeRefresh.setRefreshing(true);
        progressBar.setVisibility(View.VISIBLE);
        // reload re-requests the page currently shown rather than the `url` field, so after
        // in-page navigation a refresh stays on that page.
        webView.reload();
    }

    @Override
    public void setFullscreen(boolean enabled) {
        if(actionBar == null)
            return;

        if(enabled && actionBar.isShowing()) {
            actionBar.hide();
        }else if((!enabled) && (!actionBar.isShowing())) {
            actionBar.show();
        }
    }

    public void setToolbarVisible(boolean visible) {
        AppLog.log("SCROLL", "Show: " + visible);

        if(actionBar == null)
            return;

        // to prevent rapid-firing when animating
        if(scrollUnlockPending) {
            return;
        }

        // When the state already matches, the method returns before scheduleScrollUnlock, so the
        // lock is set only after a real show or hide.
        if((!visible) && actionBar.isShowing()) {
            actionBar.hide();
        }else if(visible && (!actionBar.isShowing())) {
            actionBar.show();
        }else{
            return;
        }

        // prevent rapid firing
        scheduleScrollUnlock();
    }

    /**
     * Uses the platform's long animation duration, in milliseconds, as the delay before
     * CallbackTask runs. new Handler() binds to the calling thread's looper, which is the UI
     * thread for these callbacks.
     */
    public final void scheduleScrollUnlock(){
        int time = getResources().getInteger(android.R.integer.config_longAnimTime);
        scrollUnlockPending = true;

        new Handler().postDelayed(new CallbackTask(this), time);
    }

    @Override
    public void onUrlLoaded(String url) { }

    @Override
    public void onTitleReceived(String title) { }

    @Override
    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        AppLog.showMessage(activity, R.string.downloading, true);
    }

    @Override
    public void onProgressUpdated(int progress){
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        AppLog.log("SCROLL", "scrolled: " + l + " - " + oldl + " - " + t + " - " + oldt);

        if(scrollUnlockPending) {
            return;
        }

        // A positive diff means the content scrolled down.
        int diff = t-oldt;

        // show/hide on diff
        int currMovement = 1;
        // Example with H = 168 and lastScrollDirection = 0: diff 5 at t 400 gives -1 (hide),
        // because 5 > 2 and 400 > 336; diff -1 at t 400 gives 0; diff -5, or any diff at t 100,
        // gives 1 (show). After a hide (last = -1) the hide threshold drops to diff > -166; after
        // a show (last = 1) hiding needs diff > 170.
        if(diff > actionBarHeight*lastScrollDirection + 2 && t > actionBarHeight*2) {
            currMovement = -1;
        }else if(diff >= (actionBarHeight*lastScrollDirection - 2) && t >= actionBarHeight) {
            currMovement = 0;
        }
        AppLog.log("SCROLL", "Diff: " + diff + " H: " + actionBarHeight + " lastMovement:" + lastScrollDirection + " currMovement:" + currMovement);

        // if the scrolling direction changed
        if(currMovement != 0 && lastScrollDirection != currMovement) {
            // set toolbar visibility - 1: up; -1: down
            if(currMovement == -1){
                setToolbarVisible(false);
            }else{
                setToolbarVisible(true);
            }

            lastScrollDirection = currMovement;
        }else{
            // same action
            lastScrollDirection = 0;
        }
    }

    /**
     * Navigates back, or opens MainActivity when the page was opened
     * from a notification click
     */
    public final void navigateBack(){
        if(!fromNotificationClick){
            onBackPressedDispatcher.onBackPressed();
        }else {
            Intent navMain = new Intent(this,MainActivity.class);
            startActivity(navMain);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            navigateBack();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Ends both loading indicators once the page has finished.
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorReceived(int errorCode, String description, String failingUrl) {
        // Shows the error panel in place of the web view.
        noResultView.setVisibility(View.VISIBLE);
        offlineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_error));
        offlineTitle.setText(R.string.error);
        webView.setVisibility(View.GONE);
    }

    /**
     * This method is called when you press Action Bar Items
     * @param item :Item pressed
     * @return True if press action is handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any refreshRunnable still queued, so it cannot run against a destroyed web view;
        // only then is the web view destroyed.
        swipeRefresh.removeCallbacks(refreshRunnable);
        webView.destroy();
    }

    @Override
    public void onReload() {
        // Hides the whole swipe container as well as the web view; onPageStarted makes the
        // container visible again.
        swipeRefresh.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
        offlineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnected));
        offlineTitle.setText(R.string.no_internet);
        webView.setVisibility(View.GONE);
    }
}

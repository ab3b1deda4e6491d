package app.premiumview.fragments;

import android.os.Handler;
import android.view.View;

import app.premiumview.activities.WebViewActivity;

/**
 * Retry click handler that sets WebViewActivity's spinner to refreshing and, 1500 ms later, loads
 * activity.url into activity.webView; the Handler binds to the clicking thread's Looper, the main
 * thread for view clicks.
 */
public class WebViewRetryListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public WebViewRetryListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.swipeRefresh.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.webView.loadUrl(activity.url);
            }
        }, 1500);
    }
}

/*
 * Click handler that turns on WebViewActivity's refresh spinner at once and loads activity.url
 * into its web view 1500 ms later; url is read when the delayed task runs, not at click time.
 */
package app.premiumview.fragments;

import android.os.Handler;
import android.view.View;

import app.premiumview.activities.WebViewActivity;

public class WebViewRefreshListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public WebViewRefreshListener(WebViewActivity activity) {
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

/*
 * Keeps only the selected ViewPager page's web view active: on each selection it pauses the web
 * view of the page at MainActivity.pageIndex, stores the new index, then resumes the new page's
 * web view. pageIndex is state shared with MainActivity and must still hold the previous page when
 * onPageSelected runs; the scroll callbacks do nothing.
 */
package app.premiumview.fragments;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;
import androidx.viewpager.widget.ViewPager;

import fragments.WebViewFragment;
import util.AppLog;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pause the page being left
        WebViewFragment oldFragment = (WebViewFragment) activity.pagerAdapter.getItem(activity.pageIndex);
        AppLog.trace("PWV", "Fragment pauseWebview");
        PremiumWebView oldWebView = oldFragment.webView;
        // A fragment's webView can be null, so each side is checked before pausing or resuming.
        if (oldWebView != null) {
            oldWebView.onPause();
        }
        // Updated between pause and resume so the next selection pauses this page. Example: moving
        // from page 0 to 2 pauses page 0's web view, sets pageIndex to 2 and resumes page 2's.
        activity.pageIndex = position;
        // Resume the newly selected page
        WebViewFragment newFragment = (WebViewFragment) activity.pagerAdapter.fragments.get(position);
        AppLog.trace("PWV", "Fragment resumeWebview");
        PremiumWebView newWebView = newFragment.webView;
        if (newWebView != null) {
            newWebView.onResume();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

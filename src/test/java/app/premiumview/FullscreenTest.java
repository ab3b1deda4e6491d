/*
 * Checks full-screen video in both hosts that carry a web view, MainActivity and WebViewActivity,
 * through one shared routine. play saves the window's system UI flags and requested orientation,
 * then shows a custom view through the WebChromeClient. While the video is shown it must fill the
 * content area inside a container drawn on top, with bars hidden, landscape orientation and the
 * toolbar hidden. It then hides the video and checks that each saved value comes back.
 */
package app.premiumview;

import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.WebViewActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;

/** A full-screen video fills the screen (landscape, system bars hidden) and is restored. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {

    @Test
    public void videoFillsScreenThenRestores() {
        MainActivity main = LanguageTest.english();
        // The BooleanSupplier lets play check the toolbar through whichever handle each host
        // exposes.
        play(main, main.getWebFragment().webView, main.fullscreenContainer, () -> main.getSupportActionBar().isShowing());
        Intent open = new Intent(main, WebViewActivity.class).putExtra("url", "https://www.survival-guide.example/en/v");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        play(page, page.webView, page.fullScreenView, () -> page.actionBar.isShowing());
    }

    /**
     * container is the host's full-screen holder; toolbarShown must be true again at the end, so
     * it must be true before the call too.
     */
    static void play(Activity host, PremiumWebView web, ViewGroup container, BooleanSupplier toolbarShown) {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View decor = host.getWindow().getDecorView();
        int bars = decor.getSystemUiVisibility();
        int orientation = host.getRequestedOrientation();
        View video = new View(host);
        // One-element array so the lambda can record that the hide callback was run.
        boolean[] hidden = new boolean[1];

        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // Idling the main looper lets posted layout and UI work finish before the size and flag
        // checks.
        idle();
        assertSame(container, video.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        ViewGroup parent = (ViewGroup) container.getParent();
        // The container must be its parent's last child, so it is drawn above its siblings.
        assertSame(container, parent.getChildAt(parent.getChildCount() - 1));
        View content = host.findViewById(android.R.id.content);
        assertTrue(video.getHeight() > 0);
        assertEquals(content.getWidth(), video.getWidth());
        assertEquals(content.getHeight(), video.getHeight());
        // Only these two flags are masked in, so other flags the host sets do not affect the
        // check.
        int full = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(full, decor.getSystemUiVisibility() & full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        assertFalse(toolbarShown.getAsBoolean());

        // The video leaves full screen later (after the toolbar's animation cooldown)
        idle(1000);
        chrome.onHideCustomView();
        // Hiding must call the callback given to onShowCustomView, detach the video, and restore
        // exactly the flags and orientation saved at the start.
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(bars, decor.getSystemUiVisibility());
        assertEquals(orientation, host.getRequestedOrientation());
        assertTrue(toolbarShown.getAsBoolean());
    }
}

/*
 * Checks MainActivity's options menu as built on its toolbar. It covers the hidden about item, the
 * notification badge driven by a push message, and the notification, contact, rate and share
 * items. Items are fired with onOptionsItemSelected, and next reads back each intent they start.
 * rate finds the rating dialog's RatingBar by walking its view tree, and badge reaches the badge
 * layer of the notification icon.
 */
package app.premiumview;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.NotificationsActivity;
import app.premiumview.activities.WebViewActivity;
import app.premiumview.services.FCMService;
import drawables.BadgeDrawable;
import fragments.WebViewFragment;
import natural.disasters.survival.R;

import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The options menu of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuItemsAndNotificationBadge() {
        MainActivity a = LanguageTest.english();
        // The toolbar (the action bar) made the menu through onCreateOptionsMenu
        Menu menu = a.toolbar.getMenu();
        // The about item exists but is not visible.
        assertFalse(menu.findItem(R.id.action_about).isVisible());
        // No count shows before any message arrives.
        assertFalse(badge(menu).showCount);

        // A push message stores an unread row and broadcasts NEW_NOTIFICATION
        Robolectric.buildService(FCMService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("notification_title", "News").putExtra("url", "https://www.survival-guide.example/en/n"))
                .create().startCommand(0, 1);
        // Idling delivers the broadcast, after which the badge shows one unread row.
        idle();
        assertTrue(badge(menu).showCount);
        assertEquals("1", badge(menu).count);

        a.onOptionsItemSelected(menu.findItem(R.id.action_notification));
        assertEquals(NotificationsActivity.class.getName(), next(a).getComponent().getClassName());
        a.onOptionsItemSelected(menu.findItem(R.id.action_contact));
        Intent contact = next(a);
        assertEquals(WebViewActivity.class.getName(), contact.getComponent().getClassName());
        // The contact item opens WebViewActivity with the URL and the contact title passed as
        // extras.
        assertEquals("https://www.site.example/en/contact-us", contact.getStringExtra("url"));
        assertEquals(a.getString(R.string.contact_us), contact.getStringExtra("title"));

        // Rate: 4 stars opens the store page, 2 stars thanks for the feedback
        Dialog rate = rate(a, menu, 4);
        // Four stars must close the dialog, open the store page for the package and show the
        // rating request toast.
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=natural.disasters.survival", next(a).getDataString());
        assertEquals(a.getString(R.string.rating_request), ShadowToast.getTextOfLatestToast());
        rate(a, menu, 2);
        // For two stars only the thanks toast is checked.
        assertEquals(a.getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());

        // Share: the page's title and link, or the app's store link for a bundled page
        WebViewFragment page = a.getWebFragment();
        // For a web page the share subject is the page's title and the text contains its URL.
        a.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page.webView.getTitle(), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(page.url));
        page.webView.loadUrl("file:///android_asset/main.css");
        a.onOptionsItemSelected(menu.findItem(R.id.action_share));
        share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try Survival Guide: https://play.google.com/store/apps/details?id=natural.disasters.survival",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the rate dialog and sets the rating; the caller checks how the dialog reacts to that
     * star count.
     */
    private static Dialog rate(MainActivity a, Menu menu, int stars) {
        a.onOptionsItemSelected(menu.findItem(R.id.action_rate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ratingBar(dialog.getWindow().getDecorView()).setRating(stars);
        return dialog;
    }

    /**
     * Depth-first search of the view tree that returns the first RatingBar found, or null; the
     * loop condition checks for ViewGroup, so plain views skip the loop.
     */
    static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar bar = ratingBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) return bar;
        }
        return null;
    }

    /**
     * Casts assume the notification icon is a LayerDrawable whose ic_badge layer is a
     * BadgeDrawable; anything else throws ClassCastException.
     */
    private static BadgeDrawable badge(Menu menu) {
        return (BadgeDrawable) ((LayerDrawable) menu.findItem(R.id.action_notification).getIcon())
                .findDrawableByLayerId(R.id.ic_badge);
    }

    /**
     * Each call consumes one started activity, so calls must follow the order in which activities
     * were started.
     */
    private static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}

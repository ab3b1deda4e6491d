package app.premiumview;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.premiumview.activities.MainActivity;
import natural.disasters.survival.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rating dialog built at start shows on the ninth launch. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Test
    public void ratingDialogShowsOnNinthLaunch() {
        MainActivity first = LanguageTest.english();
        // The menu's rating dialog shows at once and leaves the launch count alone
        first.onOptionsItemSelected(first.toolbar.getMenu().findItem(R.id.action_rate));
        Dialog menuDialog = ShadowDialog.getLatestDialog();
        menuDialog.dismiss();
        for (int i = 2; i <= 8; i++) {
            LanguageTest.open(null);
            assertSame(menuDialog, ShadowDialog.getLatestDialog());
        }
        MainActivity ninth = LanguageTest.open(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(menuDialog, dialog);
        assertTrue(dialog.isShowing());
        // Only a DialogListener given: a rating over the threshold opens the store page by itself
        MenuTest.ratingBar(dialog.getWindow().getDecorView()).setRating(5);
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=natural.disasters.survival",
                shadowOf(ninth).getNextStartedActivity().getDataString());
    }
}

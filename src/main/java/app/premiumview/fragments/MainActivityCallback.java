/*
 * Keeps a MainActivity reference as the rating dialog's DialogListener and declares no methods of
 * its own.
 */
package app.premiumview.fragments;

import app.premiumview.activities.MainActivity;
import rating.RatingDialog;

public class MainActivityCallback implements RatingDialog.Builder.DialogListener {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

}

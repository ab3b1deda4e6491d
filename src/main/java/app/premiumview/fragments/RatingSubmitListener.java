/*
 * Handles a submitted rating for MainActivity: it dismisses the dialog, shows the rating-request
 * message, calls MainActivity.openPlayStore and logs an App Rated event; the rating value itself
 * is never read.
 */
package app.premiumview.fragments;

import app.premiumview.MyApp;
import app.premiumview.activities.MainActivity;
import rating.RatingDialog;
import util.AppLog;

import natural.disasters.survival.R;

public class RatingSubmitListener implements RatingDialog.Builder.RatedListener {

    public final MainActivity activity;

    public RatingSubmitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRated(RatingDialog dialog, float rating, boolean thanksShown) {
        dialog.dismiss();
        AppLog.showMessage(activity.context, R.string.rating_request);
        MainActivity.openPlayStore(activity);
        MyApp.logEvent("App Rated");
    }
}

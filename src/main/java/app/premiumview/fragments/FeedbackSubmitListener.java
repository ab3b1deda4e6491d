/*
 * Handles feedback sent from the rating dialog for MainActivity: it dismisses the dialog and shows
 * a short thanks toast from a string resource, ignoring the rating value and the thanksShown flag.
 */
package app.premiumview.fragments;

import android.widget.Toast;

import app.premiumview.activities.MainActivity;
import rating.RatingDialog;

import natural.disasters.survival.R;

public class FeedbackSubmitListener implements RatingDialog.Builder.FeedbackListener {

    public final MainActivity activity;

    public FeedbackSubmitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedback(RatingDialog dialog, float rating, boolean thanksShown) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Positive-button handler for the force-update dialog: it tries the market: store URI for this
 * package, falls back to the web store page when no app handles that URI, logs the acceptance and
 * finishes MainActivity.
 */
package app.premiumview.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.premiumview.MyApp;
import app.premiumview.activities.MainActivity;

public class ForceUpdateAcceptListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ForceUpdateAcceptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        MyApp.logEvent("force_update_accepted");
        // finish runs whichever store link opened, so accepting always closes the screen.
        activity.finish();
    }
}

/*
 * Negative-button handler for the force-update dialog: it logs the refusal and finishes
 * MainActivity, so declining also closes the screen instead of letting the user continue.
 */
package app.premiumview.fragments;

import android.content.DialogInterface;

import app.premiumview.MyApp;
import app.premiumview.activities.MainActivity;

public class ForceUpdateRejectListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ForceUpdateRejectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApp.logEvent("force_update_rejected");
        activity.finish();
    }
}

/*
 * On click, sends the activity's task to the background, then kills the app's own process and
 * exits the VM. This ends the whole app rather than just the activity.
 */
package fragments;

import android.view.View;

import app.premiumview.activities.MainActivity;

/**
 * The exit button exits like the menu's exit item.
 */
public class ExitButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public ExitButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}

// Stand-in for AppCompatActivity (androidx.appcompat): toolbar as action bar, fragment manager, app start/stop
// counting; the back-press dispatcher finishes the activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppCompatActivity extends Activity {
    public final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(this::finish);
    private final FragmentManager fragmentManager = new FragmentManager(this);

    @Override
    protected void onStart() {
        super.onStart();
        ProcessLifecycleOwner.instance.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProcessLifecycleOwner.instance.activityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchDestroy();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Makes a new wrapper on each call, or gives null when there is no bar; AppCompat returns the
     * same ActionBar each time.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}

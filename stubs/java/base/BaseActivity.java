// Stand-in for AppCompatActivity (androidx.appcompat): toolbar as action bar, fragment manager, app start/stop counting.
package base;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;

import h.ActionBarWrapper;

public class BaseActivity extends Activity {
    public final Navigation navigation = new Navigation();
    private final FragmentManager fragmentManager = new FragmentManager(this);

    @Override
    protected void onStart() {
        super.onStart();
        ProcessLifecycleOwner.v.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProcessLifecycleOwner.v.activityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchDestroy();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBarWrapper getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBarWrapper(bar);
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public class Navigation {
        public void goBack() {
            finish();
        }
    }
}

// Stand-in for AndroidX FragmentManager (androidx.fragment:fragment): one per activity; attaches fragments into a container and destroys them with the activity.
package androidx.fragment.app;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final Activity activity;
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Attaches, creates and inflates the fragment at once; AndroidX does this through
     * transactions.
     */
    void add(Fragment fragment, ViewGroup container) {
        fragments.add(fragment);
        fragment.mActivity = activity;
        fragment.onAttach(activity);
        fragment.onCreate(null);
        fragment.mView = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.mView != null) container.addView(fragment.mView);
    }

    public void dispatchDestroy() {
        for (Fragment fragment : fragments) {
            fragment.mCalled = false;
            fragment.onDestroy();
            if (!fragment.mCalled) {
                // AndroidX throws SuperNotCalledException here.
                throw new IllegalStateException("Fragment " + fragment + " did not call through to super.onDestroy()");
            }
        }
        fragments.clear();
    }
}

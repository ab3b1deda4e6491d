// Stand-in for AndroidX Fragment (androidx.fragment:fragment): attach, create, view and destroy with the activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public boolean mCalled;
    Activity mActivity;
    View mView;
    private Bundle mArguments;

    /**
     * Returns a plain Activity, where AndroidX returns a FragmentActivity.
     */
    public final Activity getActivity() {
        return mActivity;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public final Context requireContext() {
        if (mActivity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mActivity;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        requireContext().startActivity(intent);
    }

    // Results go to the activity's onActivityResult / onRequestPermissionsResult.
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) requireContext()).startActivityForResult(intent, requestCode);
    }

    /**
     * Results reach the activity only; AndroidX delivers them to the fragment's
     * onRequestPermissionsResult.
     */
    public final void requestPermissions(String[] permissions, int requestCode) {
        ((Activity) requireContext()).requestPermissions(permissions, requestCode);
    }
}

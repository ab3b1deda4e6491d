// Stand-in for AndroidX FragmentPagerAdapter (androidx.fragment:fragment): each page is a fragment attached once through the manager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (fragment.mActivity == null) {
            manager.add(fragment, container);
        } else if (fragment.mView != null && fragment.mView.getParent() == null) {
            container.addView(fragment.mView);
        }
        return fragment;
    }

    // The fragment keeps its view (and web view) while its page is out of the pager.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((Fragment) object).mView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}

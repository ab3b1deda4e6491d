/*
 * Backs a ViewPager with pages that the caller adds to two parallel lists. getItem and
 * getPageTitle read the same index from fragments and titles, so the two lists must grow together,
 * and getCount follows fragments alone. setPrimaryItem keeps the fragment the pager has made
 * visible in currentFragment.
 */
package adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per tab: fragments and titles are filled in parallel by MainActivity.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public Fragment currentFragment;

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this as the shown page changes. Until the first call currentFragment
        // stays null; after that it tracks the page on screen.
        currentFragment = (Fragment) object;
    }
}

/*
 * Pager adapter over fixed lists of fragments and tab titles that the caller builds.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages the given fragments, each under the title at the same index.
 */
public class FragmentTabsAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    /**
     * Must hold at least as many entries as fragments, or getPageTitle goes out of range.
     */
    private final ArrayList<String> titles;

    public FragmentTabsAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the prebuilt instance. FragmentPagerAdapter asks for it only when the manager
        // does not yet hold a fragment for this position.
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
}

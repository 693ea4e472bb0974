/*
 * Pages a fixed list of fragments for a ViewPager, built on FragmentPagerAdapter.
 */
package app.download.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The adapter keeps the given list itself, not a copy, so changes the caller makes to it
        // change what this adapter reports.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

package app.download.ui;

import b.k.a.D;
import b.k.a.g_2;
import b.k.a.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the fragment list; the count is 0 until setFragments is called.
 */
public class TabPagerAdapter extends D {
    public List<g_2> fragments;

    // Always report the page as changed so it is rebuilt on refresh
    @Override
    public int a(Object object) {
        return -2;
    }

    public TabPagerAdapter(n fm) {
        super(fm);
    }

    @Override
    public int a() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    /**
     * Replaces the list rather than appending to it. Passing null throws at addAll.
     */
    public void setFragments(List<g_2> fragments) {
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments.clear();
        }
        this.fragments.addAll(fragments);
        b();
    }
}

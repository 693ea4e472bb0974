package app.download.ui;

import b.k.a.A;
import b.k.a.g_2;
import b.k.a.n;

import java.util.List;

public class FragmentListPagerAdapter extends A {
    public List<g_2> fragments;

    /**
     * Stores the caller's list itself; null gives a count of 0.
     */
    public FragmentListPagerAdapter(n fm, List<g_2> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return this.fragments == null ? 0 : this.fragments.size();
    }
}

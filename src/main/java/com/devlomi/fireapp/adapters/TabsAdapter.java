/*
 * Holds pager fragments in the order added, with position as the list index, so fragments must be
 * added before the pager reads the count.
 */
package com.devlomi.fireapp.adapters;

import android.support.v4.app.*;

import java.util.*;

public class TabsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public TabsAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Returns the same fragment that getItem returns.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

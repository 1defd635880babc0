/*
 * Serves a caller-built list of page fragments and tab titles to a ViewPager. addFragment appends
 * to two parallel lists, so index i of each describes the same page. StartScreenFragment adds all
 * pages before setting the adapter on its pager.
 */
package com.jalnedex.profile.mycontacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StartPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    public StartPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Page fragment at the given position
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Tab title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

package com.jalnedex.profile.mycontacts;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.v;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and titles live in parallel lists that addFragment keeps the same length, so position n
 * gives both the page and its tab title.
 */
public class StartPagerAdapter extends v {

    private final List<m> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    public StartPagerAdapter(r fm) {
        super(fm);
    }

    // Page fragment at the given position
    @Override
    public m a(int position) {
        // Returns the instance that was added, so a position always maps to the same fragment
        // object.
        return fragments.get(position);
    }

    public void addFragment(m fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // Number of pages
    @Override
    public int b() {
        return fragments.size();
    }

    // Tab title of the given page
    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}

/*
 * Serves fragments from a fixed list given by the host, in list order. It records each fragment
 * the pager instantiates under its position in a SparseArray and removes it when the pager
 * destroys that page. getRegisteredFragment therefore returns null for any position not currently
 * instantiated.
 */
package com.ralvodex.production.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of a wizard; keeps each page the pager has made, so the host can reach it by position. */
public class AccountCreationAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages;
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public AccountCreationAdapter(FragmentManager fm, List<Fragment> pages) {
        // With this behavior every page the pager keeps is resumed, and the visible page is
        // signalled through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already holds for this position rather
        // than the list's instance, so the map records the fragment the pager actually shows.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super detaches it, so lookups stop returning a page that is going away.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}

/*
 * Feeds a ViewPager from a fixed list of platform fragments, using each fragment's view as the
 * page view and the fragment itself as the page key. instantiateItem adds a fragment to the
 * FragmentManager only when it is not yet added, then puts its view into the pager's container.
 * destroyItem only detaches that view, so the fragment is reused later. The constructor subscribes
 * the adapter to the pager's page changes, and onPageSelected hands the index to the extra
 * listener, if one is set.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of android.app.Fragment for a ViewPager. Each fragment is added once and its view is
 * shown as the page; the page selected is reported to the OnExtraPageChangeListener.
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private OnExtraPageChangeListener onExtraPageChangeListener;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
                                    List<Fragment> fragments, OnExtraPageChangeListener listener) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.onExtraPageChangeListener = listener;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // The fragment is added without a container id, under a tag such as "page2", so the
            // manager does not place its view. Executing pending transactions at once makes
            // getView() non-null for the next step.
            fragmentManager.beginTransaction().add(fragment, "page" + position).commit();
            fragmentManager.executePendingTransactions();
        }
        // ViewGroup.addView throws when the child already has a parent, so a view that is still
        // attached is left in place.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment stays added, so a later instantiateItem only reattaches this view.
        container.removeView(((Fragment) object).getView());
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        this.onExtraPageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnExtraPageChangeListener {
        void onExtraPageSelected(int i);
    }
}

package com.callevo.biomass.adapter.mine;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器，页面顺序即列表顺序；只有当前页进入 resumed 状态。
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Pages off screen stop at STARTED, so a page's onResume runs only when it becomes the
        // current page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The list's own instance is returned. FragmentPagerAdapter calls this only when no
        // fragment for the position exists yet, so replacing list entries later has no effect on
        // built pages.
        return fragments.get(position);
    }

    /**
     * Pages stay attached once built: a tab's requests may answer after the user has moved two tabs
     * away, and a detached page's views are gone (ButterKnife unbinds them), so they would crash.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

/*
 * Shows the user's saved items on two tabbed pages, fuel listings first and equipment listings
 * second, with a back button in the title bar that closes the screen. initData builds one tab per
 * title and one fragment per tab in the same order, so tab i and pager page i show the same
 * content. Two listeners keep the tab strip and the ViewPager in step in both directions.
 */
package com.callevo.biomass.ui.activity.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.ui.fragment.collection.CollectionEquipmentListFragment;
import com.callevo.biomass.ui.fragment.collection.CollectionFuelListFragment;
import com.callevo.biomass.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tab_classification)
    TabLayout mTabClassification;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<Fragment>  fragments;
    /**
     * Tab titles in display order. The tab listener finds a tab's page by looking up its text
     * here, so the titles must stay distinct.
     */
    List<String> mTitleDatas = new ArrayList<>();
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的收藏");
    }

    @Override
    protected void initData() {
        mTitleDatas.add("燃料供求");
        mTitleDatas.add("设备供求");
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();

        for (int i = 0; i < mTitleDatas.size(); i ++ ){
            String title = mTitleDatas.get(i);
            mTabList.add(mTabClassification.newTab().setText(title));
            mTabClassification.addTab(mTabList.get(i));

        }
        // These are added in the same order as mTitleDatas: fuel at 0 and equipment at 1.
        // Reordering only one of the two lists would open the wrong page for a tab.
        fragments.add(new CollectionFuelListFragment());
        fragments.add(new CollectionEquipmentListFragment());
        setTabFragmentPagerAdapter();
        mTabClassification.setTabMode(TabLayout.MODE_FIXED);
        // Starts on the first tab and page. mTabList.get(0) needs the loop above to have filled
        // the list.
        mTabClassification.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);

    }

    private void setTabFragmentPagerAdapter() {

        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);

    }


    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 1 selects tab 1. If the user tapped that tab, it is already
                // selected, so this only reselects it and does not loop back into the pager.
                mTabClassification.selectTab(mTabList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String classify = tab.getText().toString();
                // For example, tapping the second tab gives indexOf 1, which shows the equipment
                // page.
                mViewPager.setCurrentItem(mTitleDatas.indexOf(classify));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onClick(View v) {
        // The title's back image is the only view wired to this listener.
        finish();
    }
}

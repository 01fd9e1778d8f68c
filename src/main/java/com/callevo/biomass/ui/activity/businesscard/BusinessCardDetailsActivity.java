/*
 * Shows a business card passed in through the launching Intent: it fills the header views from the
 * card's data and builds a two-page ViewPager of supply and demand fragments for the same user.
 * Three lifecycle hooks share state. initTitle fills mTitleDatas, initData turns those titles into
 * tabs and pages, and initListener keeps the tab strip and the pager pointing at the same index.
 * Tab position, title position and fragment position must line up, because the code maps between
 * them by index.
 */
package com.callevo.biomass.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.ui.fragment.card.CardFuelDemandFragment;
import com.callevo.biomass.ui.fragment.card.CardFuelSupplyFragment;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class BusinessCardDetailsActivity extends MyBaseActivity {
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_user_type)
    TextView mTvUserType;
    @BindView(R.id.id_tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_main_products)
    TextView mTvMainProducts;
    @BindView(R.id.id_tv_scale)
    TextView mTvScale;
    @BindView(R.id.id_tab_classification)
    TabLayout mTabClassification;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    List<String> mTitleDatas = new ArrayList<>();
    private ArrayList<TabLayout.Tab> mTabList;
    CardDetailBean cardDetailBean;
    private String userId;

    @Override
    protected void initView() {
        // The caller must supply both "userId" and "cardDetailBean" extras. A missing card makes
        // setBusinessCardDetails throw on the first getData call.
        userId = getIntent().getStringExtra("userId");
        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        setBusinessCardDetails(cardDetailBean);
    }

    /**
     * Writes each field of the card's data into the bound views. It relies on the views already
     * being bound and on getData returning a non-null object.
     */
    private void setBusinessCardDetails(CardDetailBean cardDetailBean) {
        CardDetailBean.DataBean dataBean = cardDetailBean.getData();
        // Uses the avatar URL when it has text, and otherwise falls back to the app's share logo,
        // so the header image is never left empty.
        if (StringUtils.isNotEmpty(dataBean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait, 5);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 5);
        }
        mTvName.setText(dataBean.getName());
        mTvUserType.setText(dataBean.getUserType());
        // String.valueOf turns the phone value into display text whatever its type.
        String phone = String.valueOf(dataBean.getPhone());
        mTvPhone.setText(phone);
        mTvCompanyName.setText(dataBean.getCompanyName());
        mTvDistrict.setText(dataBean.getDistrict());
        // Marking the view selected is what lets a marquee ellipsize scroll long text, if the
        // layout sets one.
        mTvDistrict.setSelected(true);
        mTvMainProducts.setText(dataBean.getMainProducts());
        mTvMainProducts.setSelected(true);
        // Appends a tonnage-per-month unit after the raw scale value.
        mTvScale.setText(dataBean.getScale() + "吨/月");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业名片")
                .setLeftTextOrImageListener(view -> finish());
        // The dial button reads the phone from the stored card at click time rather than from the
        // phone TextView.
        findViewById(R.id.tvGoPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the dialer is not launched twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                CallPhoneUtils.DIALPhone(mActivity, cardDetailBean.getData().getPhone());

            }
        });
        // initData builds its tabs from these titles. If it ran before this point, no tabs would
        // exist and mTabList.get(0) would throw.
        mTitleDatas.add("供应信息");
        mTitleDatas.add("求购信息");
    }

    @Override
    protected void initData() {
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Keeps each created tab in mTabList so the pager listener can select a tab by page index.
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabClassification.newTab().setText(mTitleDatas.get(i)));
            mTabClassification.addTab(mTabList.get(i));
        }
        // Fragments are added in the same order as the titles, supply first and demand second,
        // since page index and title index must match.
        fragments.add(new CardFuelSupplyFragment(userId));
        fragments.add(new CardFuelDemandFragment(userId));
        setTabFragmentPagerAdapter();
        mTabClassification.setTabMode(TabLayout.MODE_FIXED);
        // Selecting the first tab and page 0 starts both controls on the same entry.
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
                // Mirrors pager swipes onto the tab strip. The tab listener then sets the pager to
                // the page it is already on.
                mTabClassification.selectTab(mTabList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps a tab back to its page by looking up its text in mTitleDatas, which relies
                // on every title being distinct.
                String text = tab.getText().toString();
                mViewPager.setCurrentItem(mTitleDatas.indexOf(text));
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
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {

    }
}

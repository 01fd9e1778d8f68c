/*
 * Shows one enterprise's card details from a CardDetailBean passed in the launching intent.
 * initView sets up a three-column grid for product pictures and a vertical list for test reports,
 * then fills every bound view from the bean's data. Both picture fields arrive as comma-separated
 * URL strings, which are split and stripped of empty entries, then handed to adapters whose taps
 * open ImagePreActivity at the tapped index. The title bar offers back and share, and the phone
 * text dials the stored number; these read state that is set only while the views are being
 * filled.
 */
package com.callevo.biomass.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevo.biomass.R;
import com.callevo.biomass.adapter.user.PictureRecyclerAdapter;
import com.callevo.biomass.adapter.user.PictureRecyclerAdapter2;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.ui.activity.mine.ShareActivity;
import com.callevo.biomass.ui.activity.other.ImagePreActivity;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.wxapi.WXCallBack;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PowerfulEnterpriseDetailsActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.id_tv_company_details)
    TextView mTvCompanyDetails;
    @BindView(R.id.id_recycler_view_product_pictures)
    RecyclerView mRecyclerViewProductPictures;
    @BindView(R.id.id_recycler_view_test_report)
    RecyclerView mRecyclerViewTestReport;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_product_pictures)
    TextView mTvProductPictures;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_ll_product_pictures)
    LinearLayout mLlProductPictures;
    @BindView(R.id.id_ll_test_report)
    LinearLayout mLlTestReport;
    /**
     * Set in initView from the "cardDetailBean" intent extra; share() checks it for null before
     * use.
     */
    private CardDetailBean cardDetailBean;
    /**
     * The bean's data part, cached by setBusinessCardDetails so the phone click handler can read
     * the number directly; it stays null until that method runs.
     */
    private CardDetailBean.DataBean entity;

    @Override
    protected int initLayout() {
        return R.layout.activity_powerful_enterprise_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        //商品展示AdapterView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                mActivity, 3
        );
        // Three columns per row lay product pictures out as a grid, while test reports below use a
        // single vertical list.
        mRecyclerViewProductPictures.setLayoutManager(gridLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerViewTestReport.setLayoutManager(linearLayoutManager);

        //获取信息
        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        //设置数据
        setBusinessCardDetails(cardDetailBean);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Expects a non-null bean with non-null data, since getData() and its getters are called
     * without checks.
     */
    private void setBusinessCardDetails(CardDetailBean cardDetailBean) {
        entity = cardDetailBean.getData();
        // With no company picture URL, the bundled share logo is shown instead, loaded with the
        // same corner value.
        if (StringUtils.isNotEmpty(entity.getCompanyPic())) {
            ImageLoaderManager.loadRoundImage(mActivity, entity.getCompanyPic(), mIvHeadPortrait, 5);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 5);
        }

        mTvCompanyName.setText(entity.getCompanyName());
        mTvCompanyDetails.setText(entity.getEnterpriseIntroduction());

        mTvContacts.setText("联系人：" + entity.getName());
        mTvContactInformation.setText("联系电话：" + entity.getPhone());

        mTvAddress.setText("地址：" + entity.getDistrict());
        mTvProductPictures.setText(entity.getMainProducts());

        String productPic = entity.getProductPic();
        String testReport = entity.getTestReport();

        // Each section hides its whole container when its string is empty, so a card without
        // pictures or reports shows neither a header nor a list for that section.
        setProductPicturesAdapter(productPic);
        setTestReportAdapter(testReport);
    }

    /**
     * Turns the comma-separated URL string into a list: for example, "a.jpg,,b.jpg," splits to
     * ["a.jpg", "", "b.jpg"], because split drops the trailing empty piece, and the loop then
     * removes the empty middle entry, leaving two images.
     */
    private void setProductPicturesAdapter(String productPic) {

        if (StringUtils.isEmpty(productPic)) {
            mLlProductPictures.setVisibility(View.GONE);
            return;
        }
        mLlProductPictures.setVisibility(View.VISIBLE);

        // Arrays.asList returns a fixed-size list, so the copy into an ArrayList is what lets
        // iterator.remove() work; removing through the asList view would throw
        // UnsupportedOperationException.
        List<String> asList = Arrays.asList(productPic.split(","));
        ArrayList<String> imageUrls = new ArrayList<>(asList);
        Iterator<String> iterator = imageUrls.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            if (StringUtils.isEmpty(str)) {
                iterator.remove();
            }
        }
        PictureRecyclerAdapter productPicturesAdapter = new PictureRecyclerAdapter(mActivity, imageUrls);
        mRecyclerViewProductPictures.setAdapter(productPicturesAdapter);
        // The same filtered list backs both the adapter and the preview bundle, so the clicked
        // position indexes the matching URL in ImagePreActivity.
        productPicturesAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", imageUrls);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    /**
     * Uses the same split-and-filter steps as the product pictures, but feeds
     * PictureRecyclerAdapter2 in the linear test-report list.
     */
    private void setTestReportAdapter(String testReport) {

        if (StringUtils.isEmpty(testReport)) {
            mLlTestReport.setVisibility(View.GONE);
            return;
        }
        mLlTestReport.setVisibility(View.VISIBLE);

        List<String> asList = Arrays.asList(testReport.split(","));
        ArrayList<String> imageUrls = new ArrayList<>(asList);
        Iterator<String> iterator = imageUrls.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            if (StringUtils.isEmpty(str)) {
                iterator.remove();
            }
        }
        PictureRecyclerAdapter2 testReportAdapter = new PictureRecyclerAdapter2(mActivity, imageUrls);
        mRecyclerViewTestReport.setAdapter(testReportAdapter);
        testReportAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", imageUrls);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    @Override
    protected void initTitle() {
        // The left icon closes the activity; the first right icon starts the share flow.
        new TitleBuilderView(this)
                .setMiddleTitleText("企业详情")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightImageRes1(R.mipmap.fenxiang)
                .setRightImage1Listener(v -> {
                    share();
                });
    }

    /**
     * Opens ShareActivity only when the bean is present and CheckLoginDialog.againJudgeLogin
     * returns true for this activity; otherwise the tap does nothing here.
     */
    private void share() {

        if (cardDetailBean!=null && CheckLoginDialog.againJudgeLogin(this)){
            // Besides these bundle extras, the enterprise id and module type go into static fields
            // on WXCallBack, so they outlive this activity and are overwritten by the next share.
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc",cardDetailBean.getData().getEnterpriseIntroduction());
            bundle.putString("shareUrl",cardDetailBean.getData().getManufacturerDetailsShareUrl());
            bundle.putString("shareTitle",cardDetailBean.getData().getCompanyName());
            //分享类型 1-企业详情分享
            bundle.putString("shareType","1");
            //分享的模块id
            WXCallBack.detailsId = cardDetailBean.getData().getId();
            //分享的模块 1-企业
            WXCallBack.moduleType = "1";

            UiManager.startActivity(this, ShareActivity.class,bundle);
        }

    }

    /**
     * Dials the number held in entity; NoDoubleClickUtils drops a tap that comes too soon after
     * the previous one, on top of the binding's own debouncing.
     */
    @OnClick(R.id.id_tv_phone)
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        CallPhoneUtils.DIALPhone(mActivity, entity.getPhone());
    }
}

/*
 * Shows one equipment supply or purchase listing, fetched by the id passed in the launching
 * intent, and lets the user collect it, share it, report it, reveal and dial the contact phone,
 * and open recommended listings. initView reads the id and calls loadData; a successful detail
 * response fills the shared entity field, builds the banner from the video and picture URLs, and
 * calls setSupplySeekDetails to fill the text views. That method may then request recommendations
 * into the list the adapter reads from. Almost every click handler works on entity, so the
 * collect, share and report handlers do nothing until a detail response has succeeded. A refresh
 * event reruns loadData, which resets the banner and hides the contact block again.
 */
package com.callevo.biomass.ui.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.equipment.MyEquipmentSupplyDemandRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandDetailsBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandRecommendBean;
import com.callevo.biomass.ui.activity.mine.ShareActivity;
import com.callevo.biomass.ui.activity.other.ImagePreActivity;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.DateUtils;
import com.callevo.biomass.utlis.SetViewPermissionDialogUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.wxapi.WXCallBack;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备供求 详情页
 */
public class EquipmentSupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_price)
    TextView mTvPrice;
    @BindView(R.id.id_tv_old_new)
    TextView mTvOldNew;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_iv_detail_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.id_recycler_view_fuel_demand_supply)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    private MyEquipmentSupplyDemandRecyclerAdapter myEquipmentSupplyDemandRecyclerAdapter;
    /**
     * Listing from the last successful detail response. It stays null until then, and a response
     * whose code is not "000" leaves it unchanged. Collection, contact reveal and phone lookup all
     * update this object in place, so the screen state and entity stay in step.
     */
    private EquipmentSupplyDemandDetailsBean.DataBean entity;
    /**
     * Listing id from the intent extra "equipmentSupplyId". It is sent by loadData and collection;
     * share, report and the phone lookup use entity.getId() instead.
     */
    String supplyId = "";
    /**
     * Banner media in display order, filled by splitting the comma-joined string in loadData. The
     * banner adapter and the full-screen preview both index into this same array.
     */
    private Object[] mediaUrls;
    /**
     * Backing list handed to the recommendation adapter. It must be updated in place with clear
     * and addAll, never replaced, because the adapter keeps this reference.
     */
    List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeans = new ArrayList<>();

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // 设置管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSeek.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL)); //添加分割线
        mRecyclerViewSeek.setLayoutManager(manager);

        // Missing extra yields null here, which is then sent as the request parameter value.
        supplyId = getIntent().getStringExtra("equipmentSupplyId");
        loadData();
    }

    /**
     * Fetches the listing detail and rebuilds the banner, contact masking and text views from it.
     * Network errors are only logged, so the screen keeps whatever it showed before.
     */
    private void loadData() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("equipmentSupplyId", supplyId);
        LogUtils.i(stringHashMap.toString());
        String access_token = JGApplication.getAccess_token();


        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getDetail"));

        // An anonymous visitor can still load the detail; the header is added only when a token
        // exists. Its value is "bearer" joined directly to the token.
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        }
        getBuilder
                .params(stringHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        EquipmentSupplyDemandDetailsBean equipmentDetailsBean = JSON.parseObject(response, EquipmentSupplyDemandDetailsBean.class);
                        String banner = "";
                        if ("000".equals(equipmentDetailsBean.getCode())) {
                            entity = equipmentDetailsBean.getData();
                            String bandnerUrl = entity.getPic();
                            String videoUrl = entity.getVideoUrl();
                            if (StringUtils.isNotEmpty(videoUrl)) {
                                // The video always comes first so it sits at banner position 0.
                                // Example: video "v.mp4" and pictures "a.jpg,b.jpg" give
                                // "v.mp4,a.jpg,b.jpg", which splits into three entries with the
                                // video at index 0.
                                banner = StringUtils.isNotEmpty(bandnerUrl) ? videoUrl + "," + bandnerUrl : videoUrl;
                                JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                            } else {
                                banner = bandnerUrl;
                            }
                            // 设置广告列表
                            mBannerViewSupplyDemand.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(banner)) {
                                mediaUrls = banner.split(",");
                                setBannerAdapter();
                            }

                            // 默认遮挡联系方式
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplySeekDetails();
                        }
                    }
                });
    }

    /**
     * Copies entity into the views. It assumes entity is non-null, which holds because it is only
     * called after a "000" response.
     */
    private void setSupplySeekDetails() {

        // The type "9" gets the supply prefix. Every other value, including null, falls into the
        // purchase branch.
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
        }

        mTvAddress.setText("地址：" + entity.getDistrict());
        mTvAddress.setSelected(true);
        // An empty price or the literal negotiable marker shows "price: negotiable by phone".
        // Otherwise the unit suffix is appended, so "12000" becomes "价格：12000元/台".
        if (StringUtils.isEmpty(entity.getTotalPrice()) || entity.getTotalPrice().equals("电议")) {
            mTvPrice.setText("价格：电议");
        } else {
            mTvPrice.setText("价格：" + entity.getTotalPrice() + "元/台");
        }

        mTvOldNew.setText("新旧程度：" + entity.getOldAndNewDegree());
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        // At this point the phone field is whatever the detail response carried. The views that
        // show it stay hidden behind the shelter image until getShelterContact succeeds.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_true, mIvDetailCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_false, mIvDetailCollect);
        }

        // Recommendations are requested and shown only when the stored personalized-recommendation
        // flag is true. A missing flag counts as false, which hides the section.
        if (SPUtils.get(mActivity, "personalizedRecommendationStatus", false)) {
            getRecommendList();
            mLlSupplyDemandRecommendation.setVisibility(View.VISIBLE);
        } else {
            mLlSupplyDemandRecommendation.setVisibility(View.GONE);
        }
    }

    /**
     * Requests up to four listings of the same type as entity, without an Authorization header. A
     * response whose code is not "000" leaves the previous list untouched.
     */
    private void getRecommendList() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("equipmentSupplyType", "" + entity.getEquipmentSupplyType());
        stringHashMap.put("number", "4");
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getRecommendList"))
                .params(stringHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("猜您喜欢" + response);
                        EquipmentSupplyDemandRecommendBean recommendBean = JSON.parseObject(response, EquipmentSupplyDemandRecommendBean.class);
                        if ("000".equals(recommendBean.getCode())) {
                            List<EquipmentSupplyDemandBean> recommendList = recommendBean.getData();
                            // initData normally creates the adapter already. This check covers a
                            // response arriving before that, and it must run before
                            // notifyDataSetChanged below.
                            if (myEquipmentSupplyDemandRecyclerAdapter == null) {
                                setCircleRecyclerAdapter();
                            }
                            equipmentSupplyDemandBeans.clear();
                            equipmentSupplyDemandBeans.addAll(recommendList);
                            LogUtils.i("equipmentSupplyDemandBeans=" + recommendList.size());
                            myEquipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Binds mediaUrls to the banner and starts auto-scrolling. Any exception from the banner
     * library is caught and printed, so media failures never stop the detail views from being
     * filled.
     */
    private void setBannerAdapter() {
        try {
            if (mediaUrls.length > 0) {
                BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, mediaUrls);
                mBannerViewSupplyDemand.setScrollDuration(3000, 1000);
                mBannerViewSupplyDemand.setAdapter(bannerAdapter);
                // Clicking a banner item opens the preview at the same index. This works because
                // both use mediaUrls in the same order.
                mBannerViewSupplyDemand.setOnItemClickListener((view, position) -> {
                    openImagePreview(position);
                });
                mBannerViewSupplyDemand.start();
                mBannerViewSupplyDemand.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupplyDemand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击大图查看
     *
     * @param position
     */
    private void openImagePreview(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> arrayList = new ArrayList<>();
        // The mediaUrls array holds Strings from String.split, so each cast is exact. The preview
        // receives the same order as the banner, video first if there is one, and position indexes
        // into it.
        for (int i = 0; i < mediaUrls.length; i++) {
            arrayList.add((String) mediaUrls[i]);
        }
        bundle.putStringArrayList("imageList", arrayList);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        TitleBuilderView titleBuilderView = new TitleBuilderView(mActivity);
        titleBuilderView
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设备详情")
                .setRightText("举报")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);
    }

    /*取消收藏确认*/
    private void cancelCollection() {
        // Confirmation shown only when entity is already collected. Confirming calls
        // collection(true) to remove the favorite; closing dismisses without a request.
        GeneralDialog cancelCollectionDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        cancelCollectionDialog.setContentTxt("您已收藏，是否取消！");
        cancelCollectionDialog.setYesTxt("取消收藏");
        cancelCollectionDialog.setCureTxt("关闭");
        cancelCollectionDialog.setOnSureButtonClickListener((dialog) -> {
            collection(true);
            dialog.dismiss();
        });

        cancelCollectionDialog.setOnCureButtonClickListener((dialog) -> {
            dialog.dismiss();
        });

        cancelCollectionDialog.show();
    }

    /**
     * Posts an add or cancel request for supplyId. The flag picks the endpoint, and the caller
     * passes entity.isCollect() so the request always moves away from the current state.
     */
    private void collection(boolean iscancleCollection) {
        String url = iscancleCollection ? InterfaceUrl.getInterfaceUrl("/equipmentSupply/collect/cancel") : InterfaceUrl.getInterfaceUrl("/equipmentSupply/collect/add");
        HashMap<String, String> stringHashMap = new HashMap<>();

        stringHashMap.put("equipmentSupplyId", supplyId);
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(stringHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Flips the local state without fetching the listing again. This stays
                            // correct only because the endpoint chosen above always matched the
                            // opposite of the previous state. On failure nothing changes and no
                            // message is shown.
                            entity.setCollect(!entity.isCollect());
                            if (entity.isCollect()) {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_true, mIvDetailCollect);
                            } else {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_false, mIvDetailCollect);
                            }
                        }

                    }
                });
    }


    @Override
    protected void initData() {
        // Binds the adapter to the shared list before any recommendations arrive, so later
        // responses only need to refill the list.
        setCircleRecyclerAdapter();
    }

    private void setCircleRecyclerAdapter() {
        // 绑定适配器
        myEquipmentSupplyDemandRecyclerAdapter = new MyEquipmentSupplyDemandRecyclerAdapter(mActivity, equipmentSupplyDemandBeans);
        mRecyclerViewSeek.setAdapter(myEquipmentSupplyDemandRecyclerAdapter);
        // A recommendation opens a new instance of this screen with that listing's id. The current
        // one is finished first, so the back stack holds only one details screen.
        myEquipmentSupplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            String equipmentSupplyId = equipmentSupplyDemandBeans.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("equipmentSupplyId", equipmentSupplyId);
            finish();

            UiManager.startActivity(mActivity, EquipmentSupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * Shares the current listing after a login check. The title uses the same type "9" test as the
     * header, but the non-supply prefix here is the wording for "wanted to buy".
     */
    private void share() {
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        if ("9".equals(entity.getEquipmentSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【求购】" + entity.getShareTitle());
        }

        bundle.putString("shareType", "1");
        // Static callback fields are set before ShareActivity starts, so the share result can be
        // tied to this listing and module.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "11";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    @OnClick({R.id.id_ll_detail_collect, R.id.id_ll_detail_share, R.id.id_iv_shelter_contact, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.id_ll_detail_collect:
                // Collect and share need the loaded listing. They return silently before the
                // double-click and login checks when it is missing.
                if (entity == null) {
                    break;
                }
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // Removing a favorite asks for confirmation; adding one posts right away.
                if (entity.isCollect()) { //已经收藏
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.id_ll_detail_share:
                if (entity == null) {
                    break;
                }
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                share();
                break;
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // The double-click and login checks come before the entity check here, unlike the
                // collect and share cases.
                if (entity != null) {
                    getShelterContact();
                }
                break;
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Dials whatever number entity holds. After a successful getShelterContact, that
                // is the number the server just returned.
                CallPhoneUtils.DIALPhone(mActivity,entity.getUserPhone());
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the listing owner's phone on behalf of the stored user id, which
     * defaults to an empty string. On success it unmasks the contact block; any other code is
     * passed, with the entity, to the permission dialog helper.
     */
    private void getShelterContact() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("equipmentSupplyId", entity.getId());
        stringHashMap.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));
        LogUtils.i(stringHashMap.toString());

        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder
                .params(stringHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            // The revealed number is saved on entity so the phone click dials it.
                            // A later loadData replaces entity and masks it again.
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            // 没有权限
                            new SetViewPermissionDialogUtils(mActivity).setEquipmentSupplyDemandDetailsContactInformation(entity, baseBean);
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_details;
    }

    @Override
    public void onClick(View view) {
        // Handles the title bar clicks registered in initTitle.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                finish();
                break;

            case R.id.title_right_textview:  // 举报
                // Reporting needs a loaded listing, a logged-in user and complete profile data,
                // checked in that order. Only then does it open the report screen with the listing
                // id.
                if (entity == null) {
                    break;
                }
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("equipmentSupplyId", entity.getId());
                UiManager.startActivity(this, EquipmentSupplyDemandReportActivity.class, bundle);
                break;

            default:
                break;
        }

    }

    /**
     * Returning true subscribes this screen to the refresh event handled below.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because loadData ends up touching views. Each event reloads the
     * listing, which resets the banner, contact masking and recommendations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        loadData();
    }
}

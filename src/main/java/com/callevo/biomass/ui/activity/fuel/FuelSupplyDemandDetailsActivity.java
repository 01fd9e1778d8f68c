/*
 * Shows one fuel supply or purchase listing, chosen by the "supplyId" intent extra, and lets the
 * user reveal the contact phone, collect or uncollect, share, report, and jump to recommended
 * listings. initView reads the id and calls loadData. On success, loadData stores the response
 * data in entity and fills the banner and text views through setBannerAdapter and
 * setSupplySeekDetails. setSupplySeekDetails may then fetch recommendations into
 * fuelSupplyDemandBeanList, which the adapter built in initData displays. The collect, share,
 * report, phone and contact handlers all read entity, and the collect and contact requests update
 * entity and the views in place. A SupplyDemandRefreshBus event reloads the whole page.
 */
package com.callevo.biomass.ui.activity.fuel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.fuel.MyFuelSupplyDemandRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandDetailsBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandRecommendBean;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuelSupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_tv_ash)
    TextView mTvAsh;
    @BindView(R.id.id_tv_burning)
    TextView mTvBurning;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_price)
    TextView mTvPrice;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_iv_detail_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;


    private TitleBuilderView titleBuilder;
    /**
     * Listing id sent to the detail and collect requests; it is replaced by the intent extra in
     * initView before the first request.
     */
    String supplyId = "";
    /**
     * Detail data from the latest successful loadData; null before that, and replaced on each
     * reload.
     */
    private FuelSupplyDemandDetailsBean.DataBean entity;
    /**
     * Media URLs from splitting the comma-joined pic string. Every element is a String, which is
     * why openImagePreview can cast them back.
     */
    private Object[] mediaUrls;
    MyFuelSupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * Recommendation rows: getRecommendList clears and refills this same instance, and the item
     * click handler reads listing ids from it by position.
     */
    List<FuelSupplyDemandBean> fuelSupplyDemandBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views; those fields
        // are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fuel_supply_demand_details;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Vertical list with a divider between rows, used for the recommended listings.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(linearLayoutManager);

        supplyId = getIntent().getStringExtra("supplyId");
        loadData();

    }

    //请求供求详情数据
    private void loadData() {
        // Sends the Authorization header only when a token is stored, so a signed-out user still
        // gets the details without it.
        String url = InterfaceUrl.getInterfaceUrl("/supply/getDetail");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("supplyId", supplyId);
        LogUtils.i(paramsMap.toString());
        String access_token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder = getBuilder.addHeader("Authorization", "bearer" + access_token);
        }
        getBuilder.params(paramsMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged, so the views keep whatever they showed before.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                FuelSupplyDemandDetailsBean supplyDemandDetailsBean = JSON.parseObject(response, FuelSupplyDemandDetailsBean.class);
                // Only a response with code "000" is applied; any other code leaves entity and the
                // views unchanged.
                if ("000".equals(supplyDemandDetailsBean.getCode())) {
                    entity = supplyDemandDetailsBean.getData();
                    String pic = entity.getPic();
                    String videoUrl = entity.getVideoUrl();
                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // The video URL is put at the front of the comma-joined picture list, so
                        // it becomes banner item 0 and the preview list gets the same order. For
                        // example, a video "v.mp4" with pic "a.jpg,b.jpg" gives
                        // "v.mp4,a.jpg,b.jpg", which is three banner items; with no pic it is
                        // just "v.mp4".
                        pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
                        //设置代理
                        JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                    }
                    // Hidden first so that a reload with no media leaves the banner hidden;
                    // setBannerAdapter makes it visible again when there are items.
                    mBannerViewSupplyDemand.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(pic)) {
                        mediaUrls = pic.split(",");
                        setBannerAdapter();
                    }

                    // Each load resets the contact area to the masked state, so a number revealed
                    // earlier by getShelterContact is hidden again after a refresh.
                    mIvShelterContact.setVisibility(View.VISIBLE);
                    mLlContact.setVisibility(View.GONE);

                    setSupplySeekDetails();

                }
            }
        });
    }

    /**
     * Fills the text views from entity and picks the page title. supplyType "2" gets the supply
     * label and any other value gets the purchase label. Relies on titleBuilder having been set by
     * initTitle.
     */
    private void setSupplySeekDetails() {
        //供应商 或 采购商
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            titleBuilder.getMiddle_textview().setText("供应详情");
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            titleBuilder.getMiddle_textview().setText("采购详情");
        }

        mTvAddress.setText("地址：" + entity.getDistrict());
        mTvAddress.setSelected(true); //在获取焦点下跑马灯

        // An empty count shows only the label; a count of "12" shows "数量：12吨".
        if (StringUtils.isNotEmpty(entity.getCount())) {
            mTvNumber.setText("数量：" + entity.getCount() + "吨");
        } else {
            mTvNumber.setText("数量：");
        }
        // An empty price or the literal "电议" shows the negotiable text. Otherwise a total of "300"
        // shows "参考价：300元", and with unit "吨" the label switches to "价格：300元/吨".
        if (StringUtils.isEmpty(entity.getTotalPrice()) || entity.getTotalPrice().equals("电议")) {
            mTvPrice.setText("参考价：电议");
        } else {
            mTvPrice.setText("参考价：" + entity.getTotalPrice() + "元");
            if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvPrice.setText("价格：" + entity.getTotalPrice() + "元" + "/" + entity.getUnit());
            }
        }

        mTvAsh.setText("灰分：" + entity.getAsh());
        mTvBurning.setText("燃值：" + entity.getBurning());
        // The update time is shown as a yyyy-MM-dd date.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());

        //是否收藏过
        if (entity.isCollect()) {
            //已收藏
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_true, mIvDetailCollect);
        } else {
            // The icon mirrors entity.isCollect; collection() flips the flag and redraws this same
            // icon after a successful request.
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_false, mIvDetailCollect);
        }

        //个性化推荐开关获取
        if (SPUtils.get(mActivity, "personalizedRecommendationStatus", false)) {
            // Recommendations are fetched only when the stored preference is true; if it was never
            // saved, the default false hides the section.
            getRecommendList();
            mLlSupplyDemandRecommendation.setVisibility(View.VISIBLE);
        } else {
            mLlSupplyDemandRecommendation.setVisibility(View.GONE);
        }

    }

    /**
     * Requests 4 recommended listings of the same supplyType, without an Authorization header, and
     * shows them in the recycler view.
     */
    private void getRecommendList() {
        String url = InterfaceUrl.getInterfaceUrl("/supply/getRecommendList");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("supplyType", entity.getSupplyType() + "");
        paramsMap.put("number", "4");
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.params(paramsMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("猜您喜欢" + response);
                FuelSupplyDemandRecommendBean recommendBean = JSON.parseObject(response, FuelSupplyDemandRecommendBean.class);

                List<FuelSupplyDemandBean> dataBeanList = recommendBean.getData();
                // Creates the adapter here if initData has not already done so, so
                // notifyDataSetChanged below always has an adapter to call.
                if (supplyRecyclerAdapter == null) {
                    setCircleRecyclerAdapter();
                }
                // Replaces the rows rather than appending, so a reload does not duplicate
                // recommendations.
                fuelSupplyDemandBeanList.clear();
                fuelSupplyDemandBeanList.addAll(dataBeanList);
                supplyRecyclerAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Shows mediaUrls in the auto-scrolling banner, and a tap on an item opens the full-screen
     * preview at that index. Any exception is printed and the banner stays as loadData left it,
     * hidden.
     */
    private void setBannerAdapter() {
        try {
            // A non-empty pic can still split to zero items: "," splits to an empty array because
            // trailing empty strings are dropped, so the banner stays hidden.
            if (mediaUrls.length > 0) {
                BannerAdapter mBannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, mediaUrls);
                mBannerViewSupplyDemand.setScrollDuration(3000, 1000);
                mBannerViewSupplyDemand.setAdapter(mBannerAdapter);
                mBannerViewSupplyDemand.setOnItemClickListener((view, position) -> openImagePreview(position));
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
     * This opens the image preview at the tapped index. It passes the full mediaUrls list, so a video
     * URL, if present, is included as entry 0.
     */
    private void openImagePreview(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> imageList = new ArrayList<>();
        // The index from the banner click lines up with this list because both come from the same
        // mediaUrls array in the same order.
        for (Object object : mediaUrls) {
            imageList.add((String) object);
        }
        bundle.putStringArrayList("imageList", imageList);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        // The middle title starts as the supply label and is overwritten in setSupplySeekDetails
        // once supplyType is known. Both the back image and the report text are routed to onClick.
        titleBuilder = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("供应详情").setRightText("举报").setLeftTextOrImageListener(this).setRightTextListener(this);
    }

    /**
     * Requires login, then opens ShareActivity with the listing's share text, URL and a title
     * prefixed by supply type.
     */
    private void share() {
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        if ("2".equals(entity.getSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【求购】" + entity.getShareTitle());
        }
        bundle.putString("shareType", "1");
        // The listing id and module type "6" are stored in static WXCallBack fields before
        // ShareActivity starts.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "6";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    //取消收藏
    private void cancelCollection() {
        // Confirmation shown before removing a collect. The confirm button calls collection(true),
        // and the other button only dismisses the dialog.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            //取消收藏
            collection(true);
            dialog.dismiss();
        });

        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }

    //收藏
    private void collection(boolean isCancel) {
        // isCancel picks the endpoint: true posts to the cancel URL and false to the add URL, both
        // with the same supplyId.
        String url = "";
        if (isCancel) {
            //取消收藏
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/cancel");
        } else {
            //收藏
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("supplyId", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        // The header is always added here; callers reach this only after the login check passes.
        postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.params(paramsMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On code "000" the server message is toasted and the local flag is toggled rather
                // than refetched. For example, a successful add turns false into true and loads
                // the filled icon.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    entity.setCollect(!entity.isCollect());
                    if (entity.isCollect()) {
                        //已收藏
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_true, mIvDetailCollect);
                    } else {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_false, mIvDetailCollect);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        // Creates the adapter over the still-empty list so the recycler view has an adapter before
        // any recommendations arrive.
        setCircleRecyclerAdapter();
    }

    /**
     * Builds the recommendation adapter over fuelSupplyDemandBeanList. Tapping a row finishes this
     * page and opens a new details page for that row's id, so details pages do not pile up on the
     * back stack.
     */
    private void setCircleRecyclerAdapter() {
        supplyRecyclerAdapter = new MyFuelSupplyDemandRecyclerAdapter(mActivity, fuelSupplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);

        supplyRecyclerAdapter.setOnItemClickListener((view, itemPosition) -> {
            // Repeated taps are dropped, so one tap cannot open two details pages.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            String id = fuelSupplyDemandBeanList.get(itemPosition).getId();
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", id);
            finish();
            UiManager.startActivity(mActivity, FuelSupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * Each branch drops repeated taps and requires login before acting. Collect and share return
     * early while entity is null.
     */
    @OnClick({R.id.id_iv_shelter_contact, R.id.id_tv_phone, R.id.id_ll_detail_collect, R.id.id_ll_detail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // entity stays null until loadData succeeds; the collect, share and report taps
                // do nothing until then, and the phone button shows only after getShelterContact.
                if (entity != null) {
                    getShelterContact();
                }
                break;
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // Dials the number held in entity, which getShelterContact has replaced with the
                // revealed number by the time this button is visible.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
            case R.id.id_ll_detail_collect:
                if (entity == null) {
                    break;
                }
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // An already-collected listing asks for confirmation before cancelling; an
                // uncollected one is added at once with no dialog.
                if (entity.isCollect()) {
                    //已收藏
                    cancelCollection();
                } else {
                    //收藏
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
        }
    }


    //获取屏蔽后的联系方式
    private void getShelterContact() {
        String url = InterfaceUrl.getInterfaceUrl("/supply/getUserPhone");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("supplyId", entity.getId());
        // The empty-string prefix turns the stored value into a String, and an unset userId is
        // sent as an empty string.
        paramsMap.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.params(paramsMap).build().execute(new StringCallback() {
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
                    entity.setUserPhone(baseBean.getData());
                    mLlContact.setVisibility(View.VISIBLE);
                    mIvShelterContact.setVisibility(View.GONE);
                } else {
                    new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, baseBean);
                }
            }
        });

    }

    /**
     * Handles the title bar: the left image closes the page. The report text needs loaded details,
     * a non-repeated tap, a login and the CheckLoginDialog.isTheDataPerfect check before
     * FuelSupplyDemandReportActivity opens with the listing id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                this.finish();
                break;
            case R.id.title_right_textview:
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
                bundle.putString("supplyId", entity.getId());
                UiManager.startActivity(mActivity, FuelSupplyDemandReportActivity.class, bundle);
                break;
        }
    }

    /**
     * Any SupplyDemandRefreshBus event reloads this page with the same supplyId. Because loadData
     * resets the contact area, a revealed phone number goes back to masked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        // UI updates must run on MainThread
        loadData();
    }

}

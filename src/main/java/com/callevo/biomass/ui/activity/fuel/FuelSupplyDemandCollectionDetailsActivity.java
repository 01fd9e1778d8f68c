package com.callevo.biomass.ui.activity.fuel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandDetailsBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 此类描述的是: 燃料供需收藏详情页（设备收藏详情页的燃料版，由“我的收藏-燃料供求”打开，参数 supplyId）
 */
public class FuelSupplyDemandCollectionDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_iv_detail_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_tv_price)
    TextView mTvPrice;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_tv_ash)
    TextView mTvAsh;
    @BindView(R.id.id_tv_burning)
    TextView mTvBurning;

    private TitleBuilderView titleBuilder;
    private Object[] mediaUrls;
    private FuelSupplyDemandDetailsBean.DataBean entity;
    String supplyId = "";

    /**
     * Must stay true: collecting or uncollecting posts SupplyDemandRefreshBus, and this page only
     * updates its collect icon when onEvent receives that event.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        // 与燃料供需详情页共用布局（推荐列表部分默认隐藏，这里不用）
        return R.layout.activity_fuel_supply_demand_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Replaces the "" default. It is null when the extra is absent. The same id is sent by
        // loadData and collection.
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    /**
     * Runs on first open and again on every SupplyDemandRefreshBus. The token header is added only
     * when a token exists, so a logged-out user can still view the post.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", supplyId);
        String accessToken = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_GET_DETAIL));
        if (StringUtils.isNotEmpty(accessToken)) {
            getBuilder.addHeader("Authorization", "bearer" + accessToken);
        }
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request changes nothing. On a first load, entity stays null and
                // onViewClicked ignores every click.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                FuelSupplyDemandDetailsBean detailsBean = JSON.parseObject(response, FuelSupplyDemandDetailsBean.class);
                // Only code "000" counts as success. Any other code keeps the earlier entity and
                // views.
                if ("000".equals(detailsBean.getCode())) {
                    entity = detailsBean.getData();
                    String pic = entity.getPic();
                    //视频播放地址
                    String videoUrl = entity.getVideoUrl();
                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // 视频放在第一位
                        pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
                        //存储的是原始网络地址，地址映射为代理服务器地址
                        JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                    }
                    // Hide the banner before rebuilding it, so a reload with no media does not
                    // leave the previous banner showing.
                    mBannerViewSupplyDemand.setVisibility(View.GONE);
                    //轮播图操作
                    if (StringUtils.isNotEmpty(pic)) {
                        // String.split drops trailing empty strings, so a pic of "," yields zero
                        // entries and setBannerAdapter keeps the banner hidden.
                        mediaUrls = pic.split(",");
                        setBannerAdapter();
                    }
                    // 每次加载都恢复联系方式的遮挡状态
                    mIvShelterContact.setVisibility(View.VISIBLE);
                    mLlContact.setVisibility(View.GONE);
                    // This must run after entity is assigned. It also uses titleBuilder, which
                    // initTitle creates.
                    setSupplySeekDetails();
                }
            }
        });
    }

    /**
     * A supplyType of "2" means supply. Any other value, null included, is shown as a purchase.
     */
    private void setSupplySeekDetails() {
        //供应 或 采购
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            titleBuilder.getMiddle_textview().setText("供应详情");
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            titleBuilder.getMiddle_textview().setText("采购详情");
        }

        mTvAddress.setText("地址：" + entity.getDistrict());
        mTvAddress.setSelected(true); //在获取焦点下跑马灯
        // An empty count still shows the label, with no value and no unit.
        if (StringUtils.isNotEmpty(entity.getCount())) {
            mTvNumber.setText("数量：" + entity.getCount() + "吨");
        } else {
            mTvNumber.setText("数量：");
        }
        // An empty price or "电议" shows as negotiable. Otherwise "800" becomes "参考价：800元", and with
        // unit "吨" it becomes "价格：800元/吨".
        if (StringUtils.isEmpty(entity.getTotalPrice()) || entity.getTotalPrice().equals("电议")) {
            mTvPrice.setText("参考价：电议");
        } else {
            mTvPrice.setText("参考价：" + entity.getTotalPrice() + "元");
            if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvPrice.setText("价格：" + entity.getTotalPrice() + "元" + "/" + entity.getUnit());
            }
        }
        // Values are concatenated as they come, so a null field shows as the text "null".
        mTvAsh.setText("灰分：" + entity.getAsh());
        mTvBurning.setText("燃值：" + entity.getBurning());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText("详情：" + entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        // This first shows the phone from the detail response. The contact block stays hidden
        // until getShelterContact succeeds.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        // The icon always follows the server flag. collection never changes it directly; the
        // reload triggered by the event does.
        if (entity.isCollect()) {//收藏true，未收藏false
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_true, mIvDetailCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_false, mIvDetailCollect);
        }
    }

    private void setBannerAdapter() {
        try {
            if (mediaUrls.length > 0) {
                BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, mediaUrls);
                mBannerViewSupplyDemand.setScrollDuration(3000, 1000);
                mBannerViewSupplyDemand.setAdapter(bannerAdapter);
                // The click position indexes mediaUrls directly, so when a video is present,
                // position 0 opens the video URL.
                mBannerViewSupplyDemand.setOnItemClickListener((view, position) -> openImagePreview(position));
                mBannerViewSupplyDemand.start();
                mBannerViewSupplyDemand.setVisibility(View.VISIBLE);
            } else {
                //没有图片的时候隐藏轮播控件
                mBannerViewSupplyDemand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview receives every entry, including a leading video URL, so its index matches the
     * banner position.
     */
    private void openImagePreview(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < mediaUrls.length; i++) {
            imageList.add((String) mediaUrls[i]);
        }
        bundle.putStringArrayList("imageList", imageList);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        // "供应详情" is only a placeholder until setSupplySeekDetails sets the real title. The "举报"
        // text is handled in onClick.
        titleBuilder = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("供应详情").setRightText("举报").setLeftTextOrImageListener(this).setRightTextListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        GeneralDialog cancelCollectionDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        cancelCollectionDialog.setContentTxt("您已收藏，是否取消！");
        cancelCollectionDialog.setYesTxt("取消收藏");
        cancelCollectionDialog.setCureTxt("关闭");
        cancelCollectionDialog.setOnSureButtonClickListener(v -> {
            // true selects the cancel endpoint. The icon changes only after the refresh event
            // reloads the page.
            collection(true);
            cancelCollectionDialog.dismiss();
        });
        cancelCollectionDialog.setOnCureButtonClickListener(v -> cancelCollectionDialog.dismiss());
        cancelCollectionDialog.show();
    }

    //isCancel=true取消收藏，isCancel=false收藏
    private void collection(boolean isCancel) {
        String interfaceUrl;
        if (isCancel) {
            interfaceUrl = InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_COLLECT_CANCEL);
        } else {
            interfaceUrl = InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_COLLECT_ADD);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(interfaceUrl).addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean collect = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(collect.getCode())) {
                    ToastUtil.showShort(mActivity, collect.getMessage());
                    // 通知收藏列表刷新（本页也随之重新加载，收藏图标以服务器为准）
                    EventBus.getDefault().post(new SupplyDemandRefreshBus());
                }
            }
        });
    }

    /**
     * This checks login itself because onViewClicked does not check it for share. The title prefix
     * here is "【求购】", not the "【采购】" used on the page.
     */
    private void share() {
        //判断是否登录
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        if ("2".equals(entity.getSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【求购】" + entity.getShareTitle());
        }
        bundle.putString("shareType", "1");
        // Both static WXCallBack fields are set before ShareActivity starts.
        WXCallBack.detailsId = entity.getId();
        //燃料供求模块
        WXCallBack.moduleType = "6";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    @OnClick({R.id.id_iv_shelter_contact, R.id.id_ll_detail_collect, R.id.id_ll_detail_share, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        // Clicks are ignored until a detail response has set entity, because every branch reads
        // it.
        if (entity == null) return;
        switch (view.getId()) {
            // Revealing the phone number and collecting both require login. Dialing does not.
            case R.id.id_iv_shelter_contact://查看手机号
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                getShelterContact();
                break;
            case R.id.id_ll_detail_collect://收藏
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                if (entity.isCollect()) {//取消收藏
                    cancelCollection();
                } else {
                    //收藏
                    collection(false);
                }
                break;
            case R.id.id_ll_detail_share://分享
                if (NoDoubleClickUtils.isDoubleClick()) return;
                share();
                break;
            case R.id.id_tv_phone://拨打电话
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // This dials the revealed number once getShelterContact has stored it in entity.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
        }
    }

    /**
     * The request sends entity.getId() and the stored userId. A missing userId is sent as an empty
     * string.
     */
    private void getShelterContact() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", entity.getId());
        map.put("userId", SPUtils.get(JGApplication.context, "userId", "") + "");
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_GET_USER_PHONE)).addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.params(map).build().execute(new StringCallback() {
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
                    // Store the number in entity as well, so the dial button uses the revealed
                    // number.
                    entity.setUserPhone(baseBean.getData());
                    mLlContact.setVisibility(View.VISIBLE);
                    mIvShelterContact.setVisibility(View.GONE);
                } else {
                    // On any code other than "000", the entity and the server response go to the
                    // permission dialog, and the contact block stays masked.
                    new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, baseBean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview://返回
                if (NoDoubleClickUtils.isDoubleClick()) return;
                finish();
                break;
            case R.id.title_right_textview://举报
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // Reporting needs the loaded entity because the id comes from it.
                if (entity == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", entity.getId());
                UiManager.startActivity(this, FuelSupplyDemandReportActivity.class, bundle);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        // Any refresh event, including one this page posts after collecting, reloads the whole
        // page. The reload also masks the contact again.
        loadData();
    }
}

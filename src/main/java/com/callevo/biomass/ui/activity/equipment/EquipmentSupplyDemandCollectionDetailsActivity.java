/*
 * Shows one equipment supply or purchase listing, fetched by the id passed in the launching
 * intent, and lets the user reveal and dial the poster's phone, collect or uncollect it, share,
 * report, or preview its media. initView reads the id and calls loadData, whose response fills the
 * shared entity field and the mediaUrls array. The collect, share, contact and report actions all
 * read entity. The collection and phone requests patch entity in place and update only the views
 * they affect. A SupplyDemandRefreshBus event triggers a full reload, and each network error
 * callback only logs.
 */
package com.callevo.biomass.ui.activity.equipment;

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
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandDetailsBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 此类描述的是: 设备供需收藏详情页
 */
public class EquipmentSupplyDemandCollectionDetailsActivity extends MyBaseActivity implements View.OnClickListener {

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
    @BindView(R.id.id_tv_old_new)
    TextView mTvOldNew;

    /**
     * Banner items in display order, split from the comma-joined media string. It stays null until
     * a load returns a non-empty media string, and openImagePreview reads it again to build the
     * preview list.
     */
    private Object[] mediaUrls;
    /**
     * Listing from the latest successful detail load, or null before one arrives. collection and
     * getShelterContact change it in place, so later taps see the new collect flag and the
     * revealed phone.
     */
    private EquipmentSupplyDemandDetailsBean.DataBean entity;
    /**
     * Listing id sent by loadData and collection. It is empty until initView runs, and becomes
     * null if the intent lacks the extra.
     */
    String equipmentSupplyId = "";

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_collection_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Read before loadData because that request sends it as its only parameter.
        equipmentSupplyId = getIntent().getStringExtra("equipmentSupplyId");
        loadData();
    }

    /**
     * Fetches the listing detail by id. The bearer header is added only when a token exists, so a
     * logged-out user can still load the page. On a "000" code the response replaces entity,
     * rebuilds the banner, hides the contact block again and refills the text views. Any other
     * code leaves the previous content as it was.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("equipmentSupplyId", equipmentSupplyId);
        String accessToken = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getDetail"));
        if (StringUtils.isNotEmpty(accessToken)){
            getBuilder.addHeader("Authorization", "bearer"+accessToken);
        }
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                EquipmentSupplyDemandDetailsBean detailsBean = JSON.parseObject(response, EquipmentSupplyDemandDetailsBean.class);
                if ("000".equals(detailsBean.getCode())) {
                    entity = detailsBean.getData();
                    String pic = entity.getPic();
                    //视频播放地址
                    String videoUrl = entity.getVideoUrl();
                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // The video goes first, so it lands at banner and preview position 0. For
                        // example, video v.mp4 with pic a.jpg,b.jpg gives v.mp4,a.jpg,b.jpg, three
                        // items, while an empty pic gives v.mp4 alone.
                        pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
                        //存储的是原始网络地址，地址映射为代理服务器地址
                        JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                    }
                    // Hidden first so that a reload with an empty media string does not keep
                    // showing the old banner; setBannerAdapter shows it again only when it has
                    // items.
                    mBannerViewSupplyDemand.setVisibility(View.GONE);
                    //轮播图操作
                    if (StringUtils.isNotEmpty(pic)) {
                        mediaUrls = pic.split(",");
                        setBannerAdapter();
                    }

                    // Each successful load puts the phone back behind the cover, so a number
                    // revealed earlier must be fetched again through getShelterContact.
                    mIvShelterContact.setVisibility(View.VISIBLE);
                    mLlContact.setVisibility(View.GONE);
                    setSupplySeekDetails();
                }
            }
        });
    }

    /**
     * Fills the text views and the collect icon from entity and assumes entity is non-null; it is
     * called only right after loadData assigns it. A type of "9" gets the supply label, and any
     * other value, null included, gets the other label. An empty total price shows the fixed
     * by-phone text instead of a number.
     */
    private void setSupplySeekDetails() {
        //表达是供应还是求购的标志
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
        }

        mTvAddress.setText("地址：" + entity.getDistrict());
        if (StringUtils.isEmpty(entity.getTotalPrice())) {
            mTvPrice.setText("价格：电议");
        } else {
            mTvPrice.setText("价格：" + entity.getTotalPrice());
        }
        mTvOldNew.setText("新旧程度：" + entity.getOldAndNewDegree());
        // Only the date part of updateTime is shown, in yyyy-MM-dd form.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText("详情：" + entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        if (entity.isCollect()) {//收藏true，未收藏false
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_true, mIvDetailCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_false, mIvDetailCollect);
        }
    }

    /**
     * Builds a fresh adapter from mediaUrls, starts auto-scroll and shows the banner, or hides it
     * when there are no items. Any exception is printed and swallowed. Because showing the banner
     * is the last step, a failure leaves it hidden as loadData set it.
     */
    private void setBannerAdapter() {
        try {
            // This can be zero even when the media string is non-empty; for example, "," splits to
            // no items.
            if (mediaUrls.length > 0) {
                BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, mediaUrls);
                mBannerViewSupplyDemand.setScrollDuration(3000, 1000);
                mBannerViewSupplyDemand.setAdapter(bannerAdapter);
                // The tapped index matches the order of mediaUrls, so the preview opens on the
                // same item.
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
     * Passes the tapped position and every media URL to the preview screen. The String cast holds
     * because mediaUrls only ever holds the result of String.split.
     */
    private void openImagePreview(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> imageList = new ArrayList<>();
        // The list is rebuilt from mediaUrls on every click, so the preview always matches the banner
        // of the latest load, video URL included at position 0.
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
        // Both title buttons use this activity as their listener, so their taps arrive in onClick
        // below, not in onViewClicked.
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("设备详情").setRightText("举报").setLeftTextOrImageListener(this).setRightTextListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // Asks for confirmation before removing the collection. Only the sure button calls
        // collection(true). Both buttons dismiss the dialog, so a close tap changes nothing.
        GeneralDialog cancelCollectionDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        cancelCollectionDialog.setContentTxt("您已收藏，是否取消！");
        cancelCollectionDialog.setYesTxt("取消收藏");
        cancelCollectionDialog.setCureTxt("关闭");
        cancelCollectionDialog.setOnSureButtonClickListener(v -> {
            collection(true);
            cancelCollectionDialog.dismiss();
        });
        cancelCollectionDialog.setOnCureButtonClickListener(v -> cancelCollectionDialog.dismiss());
        cancelCollectionDialog.show();
    }

    //isCancel=true取消收藏，isCancel=false收藏
    private void collection(boolean isCancel) {
        // Posts to the cancel or add endpoint. On a "000" code it flips entity's collect flag
        // locally rather than reading a server value, so the flag stays right only when each call
        // matches the current state. onViewClicked keeps that by choosing the call from isCollect.
        String interfaceUrl;
        if (isCancel) {
            interfaceUrl = InterfaceUrl.getInterfaceUrl("/equipmentSupply/collect/cancel");
        } else {
            interfaceUrl = InterfaceUrl.getInterfaceUrl("/equipmentSupply/collect/add");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("equipmentSupplyId", equipmentSupplyId);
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
                    //关注成功取反
                    ToastUtil.showShort(mActivity, collect.getMessage());
                    entity.setCollect(!entity.isCollect());
                    if (entity.isCollect()) {//收藏true，未收藏false
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_true, mIvDetailCollect);
                    } else {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.ic_detail_collect_false, mIvDetailCollect);
                    }
                }
            }
        });
    }

    /**
     * Passes the share text, URL and a type-dependent title to ShareActivity. WXCallBack's static
     * detailsId and moduleType are set before the share screen starts; being static, they hold
     * only the values of the most recent share.
     */
    private void share() {
        //判断是否登录
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        //此处获取分享的地址或者表示分享的标志
        if ("9".equals(entity.getEquipmentSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【求购】" + entity.getShareTitle());
        }
        bundle.putString("shareType", "1");
        WXCallBack.detailsId = entity.getId();
        //设备供求模块
        WXCallBack.moduleType = "11";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Handles the four views that the binding class wires here. The dial branch reads entity's
     * phone, which getShelterContact overwrites with the revealed number. The dial branch does no
     * login check.
     */
    @OnClick({R.id.id_iv_shelter_contact, R.id.id_ll_detail_collect, R.id.id_ll_detail_share, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact://查看手机号
                if (NoDoubleClickUtils.isDoubleClick()) return;
                //判断是否登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                // The entity is null until the first successful load; the contact, collect, share and
                // report taps do nothing before then.
                if (entity != null) {
                    getShelterContact();
                }
                break;
            case R.id.id_ll_detail_collect://收藏
                if (entity == null) break;
                if (NoDoubleClickUtils.isDoubleClick()) return;
                //判断是否登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                // Removing goes through a confirmation dialog, while adding posts straight away.
                if (entity.isCollect()) {//取消收藏
                    cancelCollection();
                } else {
                    //收藏
                    collection(false);
                }
                break;
            case R.id.id_ll_detail_share://分享
                if (entity == null) break;
                if (NoDoubleClickUtils.isDoubleClick()) return;
                //判断是否登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                share();
                break;
            case R.id.id_tv_phone://拨打电话
                if (NoDoubleClickUtils.isDoubleClick()) return;
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
        }
    }

    /**
     * Requests the poster's phone using the loaded entity's id and the stored user id. Appending
     * "" turns whatever SPUtils returns into a string. On "000" it shows the number, saves it into
     * entity for the dial branch, and swaps the cover for the contact block. Any other code is
     * passed with entity to SetViewPermissionDialogUtils.
     */
    private void getShelterContact() {
        HashMap<String, String> map = new HashMap<>();
        map.put("equipmentSupplyId", entity.getId());
        map.put("userId", SPUtils.get(JGApplication.context,"userId","")+"");
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getUserPhone")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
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
                    entity.setUserPhone(baseBean.getData());
                    mLlContact.setVisibility(View.VISIBLE);
                    mIvShelterContact.setVisibility(View.GONE);
                } else {
                    new SetViewPermissionDialogUtils(mActivity).setEquipmentSupplyDemandDetailsContactInformation(entity, baseBean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Title-bar clicks: back finishes the page, and report opens the report screen with the
        // loaded listing's id.
        switch (v.getId()) {
            case R.id.title_left_imageview://返回
                if (NoDoubleClickUtils.isDoubleClick()) return;
                finish();
                break;
            case R.id.title_right_textview://举报
                if (entity == null) break;
                if (NoDoubleClickUtils.isDoubleClick()) return;
                Bundle bundle = new Bundle();
                bundle.putString("equipmentSupplyId", entity.getId());
                UiManager.startActivity(this, EquipmentSupplyDemandReportActivity.class, bundle);
                break;
        }
    }

    /**
     * Any SupplyDemandRefreshBus post reloads the whole listing. That hides the contact block
     * again and rebuilds the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        loadData();
    }
}

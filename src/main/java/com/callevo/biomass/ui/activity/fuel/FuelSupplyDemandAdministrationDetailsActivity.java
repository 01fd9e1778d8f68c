/*
 * Shows one fuel supply or purchase listing, fetched from /supply/getDetail using the "supplyId"
 * intent extra and written into the bound views, a media banner and the title bar. loadData is the
 * hub of the screen. It sets the shared fields entity, status and mediaUrls, which the click
 * handlers read afterwards. The status value picks the title bar's right icon and the wording of
 * the confirmation dialog. That dialog then calls /supply/disable or /supply/enable, and a
 * successful call runs loadData again, as does any SupplyDemandRefreshBus event. The contact panel
 * stays hidden until a logged-in tap on the cover image fetches the phone number from
 * /supply/getUserPhone.
 */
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
import com.callevo.biomass.ui.activity.other.ImagePreActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.DateUtils;
import com.callevo.biomass.utlis.SetViewPermissionDialogUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 燃料-供需信息-详情  供需管理 详情
 **/

public class FuelSupplyDemandAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    /**
     * Set from the intent in initView and sent as "ids" by startUp and shield; getShelterContact
     * sends entity.getId() instead.
     */
    String supplyId = "";
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    private TitleBuilderView mTitleView;
    private FuelSupplyDemandDetailsBean fuelSupplyDemandDetailsBean;
    /**
     * Copied from the last successful detail load. A value of 1 means enabled, so the dialog
     * offers to shield; any other value, including the default 0 before a load, offers to enable.
     */
    private int status;
    /**
     * Holds the split media list with the video, if any, at index 0; it stays null until a load
     * with media succeeds.
     */
    private Object[] mediaUrls;
    /**
     * Stays null until the first response with code "000", which is why onViewClicked checks it
     * before fetching the contact.
     */
    private FuelSupplyDemandDetailsBean.DataBean entity;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_tv_price)
    TextView mTvPrice;
    @BindView(R.id.id_tv_ash)
    TextView mTvAsh;
    @BindView(R.id.id_tv_burning)
    TextView mTvBurning;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fuel_supply_demand_administration_details;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Returning true lets onEvent receive SupplyDemandRefreshBus posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    //请求数据
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        String access_token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"));
        // The header is added only when a token exists, so the detail request is still sent
        // without login.
        if (StringUtils.isNotEmpty(access_token)) {
            //header里的固定写法
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        }
        getBuilder.params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, and the views keep whatever the previous load showed.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                fuelSupplyDemandDetailsBean = JSON.parseObject(response, FuelSupplyDemandDetailsBean.class);
                // Only code "000" updates the screen; any other code leaves it unchanged.
                if ("000".equals(fuelSupplyDemandDetailsBean.getCode())) {
                    //请求成功
                    entity = fuelSupplyDemandDetailsBean.getData();
                    status = entity.getStatus();

                    if (status == 1) {
                        //供需管理设计为：“启用”
                        mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
                    } else {
                        mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
                    }

                    String originPic = entity.getPic();
                    String videoUrl = entity.getVideoUrl();
                    if (StringUtils.isNotEmpty(videoUrl)) {//判断视频链接不为空才给画质预览赋值
                        // The video URL goes in front of the picture list so that it becomes
                        // banner item 0. For example, "v.mp4" with pic "a.jpg,b.jpg" gives
                        // "v.mp4,a.jpg,b.jpg", which splits into 3 items, and with no pic just
                        // "v.mp4". Position 0 is then the video in both the banner and the preview.
                        originPic = StringUtils.isNotEmpty(originPic) ? videoUrl + "," + originPic : videoUrl;
                        JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                    }

                    // The banner is hidden on every load and shown again only by setBannerAdapter,
                    // so a listing without media never shows a stale banner.
                    mBannerViewSupplyDemand.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(originPic)) {
                        // String.split drops trailing empty strings, so "," yields an empty array
                        // and setBannerAdapter keeps the banner hidden, while "v.mp4,a.jpg" yields
                        // 2 items.
                        mediaUrls = originPic.split(",");
                        setBannerAdapter();
                    }
                    // Every load, including the reload after enable or disable, hides the contact
                    // panel again, so the phone must be fetched anew.
                    mIvShelterContact.setVisibility(View.VISIBLE);
                    mLlContact.setVisibility(View.GONE);
                    setSupplySeekDetails();

                }
            }
        });
    }


    private void setSupplySeekDetails() {

        // Only "2" counts as supply; any other value, null included, is shown as a purchase.
        if ("2".equals(entity.getSupplyType())) {
            //.供应传2
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTitleView.getMiddle_textview().setText("供应详情");

        } else {
            //.采购需求传1
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTitleView.getMiddle_textview().setText("采购详情");

        }
        mTvAddress.setText("地址：" + entity.getDistrict());
        // With a count of "30" the label reads "数量：30吨"; with an empty count only the label is
        // shown.
        if (StringUtils.isNotEmpty(entity.getCount())) {
            mTvNumber.setText("数量：" + entity.getCount() + "吨");
        } else {
            mTvNumber.setText("数量：");
        }

        // An empty total price shows the phone-negotiation text instead of a number.
        if (StringUtils.isEmpty(entity.getTotalPrice())) {
            mTvPrice.setText("参考价：电议");
        }else{
            mTvPrice.setText("参考价：" + entity.getTotalPrice());
        }

        mTvAsh.setText("灰分：" + entity.getAsh());
        mTvBurning.setText("燃值：" + entity.getBurning());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText("详情：" + entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        // The phone is filled in here, but its panel stays hidden until getShelterContact
        // succeeds.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
    }

    /**
     * mediaUrls must already be filled by loadData. When it is empty the banner stays hidden, and any
     * adapter failure is logged without ending the screen.
     */
    private void setBannerAdapter() {
        try {
            if (mediaUrls.length > 0) {
                // The adapter receives the same array that openImagePreview copies, so banner
                // positions and preview indexes match.
                BannerAdapter mAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, mediaUrls);
                mBannerViewSupplyDemand.setScrollDuration(3000, 1000);
                mBannerViewSupplyDemand.setAdapter(mAdapter);
                // The click gives the position within mediaUrls, so index 0 is the video when one
                // exists.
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
     * mediaUrls is typed Object[] but holds the String results of split(","), so each cast succeeds.
     * The preview receives the full list and the clicked index, so it opens on the same item.
     */
    private void openImagePreview(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> list = new ArrayList<>();
        // Copies into an ArrayList because a Bundle stores a string list, not an Object array.
        for (int j = 0; j < mediaUrls.length; j++) {
            list.add((String) mediaUrls[j]);
        }
        bundle.putStringArrayList("imageList", list);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        // The middle title and right icon are placeholders that loadData and setSupplySeekDetails
        // replace. Both listeners are this activity, handled in onClick.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }

    @OnClick(R.id.id_iv_shelter_contact)
    public void onViewClicked(View v) {
        LogUtils.i("onViewClicked");
        // Runs only after the double-click guard, the login check and a loaded entity.
        if (v.getId() == R.id.id_iv_shelter_contact) {
            //屏蔽：获取联系方式
            if (NoDoubleClickUtils.isDoubleClick()) return;

            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }

            if (entity != null) {
                //获取联系方式
                getShelterContact();
            }
        }
    }

    private void getShelterContact() {
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyId", entity.getId());
        // SPUtils.get returns an Object, and appending "" turns it into the string parameter; a
        // missing userId becomes "".
        params.put("userId", SPUtils.get(JGApplication.context, "userId", "") + "");
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供求-详情获取手机号" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On success the number is shown and stored in entity, and the panel replaces the
                // cover image. Any other code passes entity and the response to the permission
                // dialog.
                if ("000".equals(baseBean.getCode())) {
                    String userPhone = baseBean.getData();
                    mTvContactInformation.setText("联系电话：" + userPhone);
                    entity.setUserPhone(userPhone);
                    mLlContact.setVisibility(View.VISIBLE);
                    mIvShelterContact.setVisibility(View.GONE);
                } else {
                    //提示
                    new SetViewPermissionDialogUtils(mActivity)
                            .setSupplyDemandDetailsContactInformation(entity, baseBean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the back image and the right image handled by initTitle reach this switch.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                //返回
                if (NoDoubleClickUtils.isDoubleClick()) return;

                finish();
                break;
            case R.id.title_right_imageview2:
                //  右上角 - 启用或者 屏蔽按钮
                if (NoDoubleClickUtils.isDoubleClick()) return;

                // Enabling or shielding requires a confirmed login before the dialog opens.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }

                showDialog();
                break;
        }
    }

    private void showDialog() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            generalDialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            generalDialog.setYesTxt("屏蔽");
        } else {
            generalDialog.setContentTxt("您将要启动该条报价，是否继续");
            generalDialog.setYesTxt("启动");
        }
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener((v -> {
            //确定
            v.dismiss();
            LogUtils.i("status=" + status);
            // status is read when the button is tapped, so a reload that finishes while the dialog
            // is open changes the action taken.
            if (status == 1) {
                //禁用 屏蔽
                shield();
            } else {
                //启用
                startUp();
            }
        }));
        generalDialog.setOnCureButtonClickListener((v -> {
            //取消
            v.dismiss();
        }));

        generalDialog.show();
    }

    private void startUp() {
        HashMap<String, String> params = new HashMap<>();
        // The "ids" parameter carries only this listing's id.
        params.put("ids", supplyId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/supply/enable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    // Reloading refreshes status and the title icon, so the next dialog offers the
                    // opposite action.
                    loadData();
                }
            }
        });
    }

    private void shield() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", supplyId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/supply/disable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    loadData();
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, since loadData's handlers update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        loadData();
    }

}

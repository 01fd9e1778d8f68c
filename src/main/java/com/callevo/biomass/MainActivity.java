package com.callevo.biomass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.AdministratorsBus;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.bus.MinaSwitchFragmentBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.MemberShowBean;
import com.callevo.biomass.entity.mine.DiscountBean;
import com.callevo.biomass.entity.mine.DiscountListBean;
import com.callevo.biomass.entity.user.UserDetailsBean;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandReleaseActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandReleaseActivity;
import com.callevo.biomass.ui.activity.other.MyWebActivity;
import com.callevo.biomass.ui.fragment.mine.EquipmentSupplyDemandFragment;
import com.callevo.biomass.ui.fragment.mine.FuelSupplyDemandFragment;
import com.callevo.biomass.ui.fragment.mine.HomePageFragment;
import com.callevo.biomass.ui.fragment.mine.MineFragment;
import com.callevo.biomass.utlis.AnimationUtils;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.SharedPreferencesHelper;
import com.callevo.biomass.utlis.ThreadUtil;
import com.callevo.biomass.utlis.UpdateManagerUtils;
import com.callevo.biomass.video.activity.VideoReleaseActivity;
import com.callevo.biomass.view.dialog.GetDiscountDialog;
import com.callevo.biomass.view.dialog.MyDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MyBaseActivity {
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;

    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;

    @BindView(R.id.id_iv_fuel)
    ImageView mIvFuel;
    @BindView(R.id.id_tv_fuel)
    TextView mTvFuel;

    @BindView(R.id.id_iv_equipment)
    ImageView mIvEquipment;
    @BindView(R.id.id_tv_equipment)
    TextView mTvEquipment;

    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;

    @BindView(R.id.unread_address_number)
    TextView mUnreadAddressNumber;
    @BindView(R.id.id_ll_release)
    LinearLayout mLlRelease;
    @BindView(R.id.id_rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.main_view)
    RelativeLayout mainView;

    ArrayList<Fragment> fragmentArrayList;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;
    boolean animationShow;

    final int REQUEST_CODE = 1;
    MyDialog myDialog;

    /**
     * Returns true when the user has not yet agreed, after making sure the dialog is visible.
     * Callers use true to abort their action. myDialog must already exist, so tipsDialog() has to
     * run before any caller; initView() does that first.
     */
    public boolean showTipsDialog() {
        if (!SharedPreferencesHelper.getRegistrationID()) {
            if (!myDialog.isShowing()) {
                myDialog.show();
            }
            return true;
        }
        return false;
    }

    private void tipsDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_show_protocol, null);
        myDialog = new MyDialog(this, 0, 0, layout, R.style.DialogTheme);
        TextView tv_msg = layout.findViewById(R.id.tvMsg);
        TextView btn_neg = layout.findViewById(R.id.btn_neg);
        TextView btn_pos = layout.findViewById(R.id.btn_pos);
        TextView btn_exit = layout.findViewById(R.id.btn_exit);

        // Exit records refusal and closes the activity. Decline records refusal but keeps the app
        // open. The dialog will show again on the next guarded action.
        btn_exit.setOnClickListener(v -> {
            SharedPreferencesHelper.saveRegistrationId(false);
            myDialog.dismiss();
            finish();
        });
        // The flag is saved before it is read back below, so the init block runs on this first
        // acceptance. Later launches take the same path from initView().
        btn_pos.setOnClickListener(v -> {
            SharedPreferencesHelper.saveRegistrationId(true);
            myDialog.dismiss();
            if (SharedPreferencesHelper.getRegistrationID()) {
                JGApplication.getInstance().init();
                //APP升级从网络获取
                new UpdateManagerUtils(mActivity, 0).Update();

            }
        });

        btn_neg.setOnClickListener(v -> {
            SharedPreferencesHelper.saveRegistrationId(false);
            myDialog.dismiss();
        });
        // The span offsets are character indexes into this exact string. Index 11 is the first 《
        // and 19 is one past its closing 》, so 11–19 covers 《用户服务协议》. Likewise 20–26 covers
        // 《隐私政策》. Any change to the wording must move both ranges to match.
        SpannableStringBuilder agreement_textPart = new SpannableStringBuilder("4、你可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容。");
        agreement_textPart.setSpan(new TextAgreementClick(mActivity),
                11, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreement_textPart.setSpan(new TextPrivacyClick(this),
                20, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps. The transparent
        // highlight hides the pressed-state background on the links.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        tv_msg.setHighlightColor(getResources().getColor(R.color.transparent));
        tv_msg.setText(agreement_textPart);
        // The dialog can be dismissed without choosing. The flag stays unchanged, so the next
        // guarded action shows it again.
        myDialog.setCancelable(true);

    }

    @Override
    protected void initTitle() {

    }

    private class TextAgreementClick extends ClickableSpan {
        Activity mActivity;

        public TextAgreementClick(Activity mActivity) {
            this.mActivity = mActivity;
        }

        /**
         * Both spans draw in the accent colour without an underline, overriding the default link
         * style.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "用户服务协议")
                    .putExtra("url", "https://app.example/api/userConsentTerms.html"));

        }
    }

    private class TextPrivacyClick extends ClickableSpan {
        Activity mActivity;

        public TextPrivacyClick(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "隐私政策")
                    .putExtra("url", "https://app.example/api/privacyPolicy.html"));
        }
    }


    @Override
    protected void initView() {
        // The dialog is built before the consent check because showTipsDialog() relies on
        // myDialog. Listeners that reach radioGroupShow would otherwise see a null dialog.
        tipsDialog();
        // SDK init and the update check run only after consent is stored. The same two calls are
        // repeated in the agree button, so first-time users get them once they accept.
        if (SharedPreferencesHelper.getRegistrationID()) {
            JGApplication.getInstance().init();
            //APP升级从网络获取
            new UpdateManagerUtils(mActivity, 0).Update();
        }


        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            setInfo();
        }
        if (!StringUtils.isEmpty(JGApplication.getAccess_token())) {
            getDiscountInfo();
        }
    }

    /**
     * 获取未查看的优惠券
     */
    private void getDiscountInfo() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("获取未查看的优惠券" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取未查看的优惠券" + response);
                DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                // The dialog appears only when the list of unviewed coupons is non-empty. A
                // response with any other code is ignored apart from the log line.
                if ("000".equals(discountListBean.getCode())) {
                    List<DiscountBean> data = discountListBean.getData().getContent();
                    if (data != null && data.size() != 0) {
                        new GetDiscountDialog(MainActivity.this, data).show();
                    }
                }
            }
        });
    }

    /**
     * 获取会员信息
     */
    private void loadData() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/get/memberShow"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员配置" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员配置" + response);
                MemberShowBean memberShowBean = JSON.parseObject(response, MemberShowBean.class);
                // Only the "000" code counts as success. On any other code the previously stored
                // member settings are kept. The flags are stored as the strings "true" and
                // "false".
                if ("000".equals(memberShowBean.getCode())) {
                    JGApplication.setMemberShowBean(memberShowBean);
                    if (memberShowBean.getData().isSupdemMember()) {
                        JGApplication.setMemberSupplyDemand("true");
                    } else {
                        JGApplication.setMemberSupplyDemand("false");
                    }
                    if (memberShowBean.getData().isEquipmentSupdemMember()) {
                        JGApplication.setEquipmentSupdemMemberSupplyDemand("true");
                    } else {
                        JGApplication.setEquipmentSupdemMemberSupplyDemand("false");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {


        // List order defines the page indexes used everywhere else: 0 home, 1 fuel, 2 equipment, 3
        // mine. radioGroupShow, onKeyDown and the MinaSwitchFragmentBus handler all rely on this
        // order.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomePageFragment());
        fragmentArrayList.add(new FuelSupplyDemandFragment());
        fragmentArrayList.add(new EquipmentSupplyDemandFragment());
        fragmentArrayList.add(new MineFragment());
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mVpFragment.setAdapter(tabFragmentPagerAdapter);
        // Page 0 is selected here by hand because onPageSelected does not fire for the initial
        // page. Without this call the bottom bar would start with no tab highlighted.
        radioGroupShow(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Member settings are fetched on every resume, not just once, so they stay current after
        // returning from other screens.
        loadData();
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                radioGroupShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //切换底部导航选中状态，进入"我的"时隐藏角标
    private void radioGroupShow(int i) {
        // While the consent flag is false, every tab switch shows the protocol dialog instead. The
        // pager is forced back to page 0, so only the home tab can be reached before consent. The
        // check is on i != 0 so that selecting page 0 does not re-trigger onPageSelected.
        if (showTipsDialog()) {
            if (i != 0) {
                mVpFragment.setCurrentItem(0);
            }
            return;
        }
        LogUtils.i("TAG=" + i);
        // All four tabs are first reset to the unselected icon and grey text, and then only the
        // chosen one is highlighted.
        changingState();
        switch (i) {
            case 0:
                mIvHomePage.setImageResource(R.mipmap.icon_true_home_page);
                mTvHomePage.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mIvFuel.setImageResource(R.mipmap.icon_true_fuel);
                mTvFuel.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                mIvEquipment.setImageResource(R.mipmap.icon_true_equipment);
                mTvEquipment.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                mIvMine.setImageResource(R.mipmap.icon_true_mine);
                mTvMine.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The unread badge is hidden as soon as the "mine" tab is selected. setUnReadMsg
                // may make it visible again on a later event.
                if (mUnreadAddressNumber != null) {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void changingState() {
        mIvHomePage.setImageResource(R.mipmap.icon_false_home_page);
        mIvFuel.setImageResource(R.mipmap.icon_false_fuel);
        mIvEquipment.setImageResource(R.mipmap.icon_false_equipment);
        mIvMine.setImageResource(R.mipmap.icon_false_mine);

        mTvHomePage.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvFuel.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvEquipment.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvMine.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
    }

    /**
     * 开启动画
     *
     */
    public void inAnimator() {

        mRlMain.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.inFromBottomAnimation(this);
        mLlRelease.setAnimation(animation);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        animation.start();
        animationShow = true;
    }

    /**
     * 底部隐藏动画
     */
    private void outAnimation() {
        // The flag guards against running the hide animation twice. The layer is set to GONE right
        // after start, so the exit animation may not be visible.
        if (animationShow) {
            animationShow = false;
            Animation animation = AnimationUtils.outToBottomAnimation(this);
            mLlRelease.setAnimation(animation);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(500);
            animation.setFillAfter(false);
            animation.start();
            mRlMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open release panel. Only when the panel is closed does it fall
        // through to the default behaviour.
        if (animationShow) {
            outAnimation();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On any tab other than home, back jumps to home without animation and consumes
            // nothing further. Only on the home tab does the key reach the default handling.
            if (mVpFragment.getCurrentItem() != 0) {
                mVpFragment.setCurrentItem(0, false);
                return false;
            } else {
                System.gc();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.mllVideo, R.id.id_btn_cancel, R.id.id_ll_home_page, R.id.id_ll_fuel, R.id.id_ll_equipment, R.id.id_ll_mine, R.id.iv_release, R.id.id_ll_release_supply, R.id.id_ll_release_demand, R.id.id_ll_release_equipment})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.id_btn_cancel:
                if (showTipsDialog()) {
                    return;
                }
                outAnimation();
                break;
            // The highlight is updated directly and the page is then set. When the page actually
            // changes, onPageSelected calls radioGroupShow a second time with the same index.
            case R.id.id_ll_home_page:
                LogUtils.i("id_ll_home_page");

                radioGroupShow(0);
                mVpFragment.setCurrentItem(0);
                break;
            case R.id.id_ll_fuel:
                LogUtils.i("id_ll_offer");

                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);
                // AdministratorsBus is posted when switching to the fuel tab and to the mine tab,
                // but not to the home or equipment tabs.
                EventBus.getDefault().post(new AdministratorsBus());
                break;
            case R.id.id_ll_equipment:
                LogUtils.i("id_ll_seek");

                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);

                break;
            case R.id.id_ll_mine:
                LogUtils.i("id_ll_mine");
                radioGroupShow(3);
                mVpFragment.setCurrentItem(3);
                EventBus.getDefault().post(new AdministratorsBus());
                break;

            case R.id.iv_release:
                if (showTipsDialog()) {
                    return;
                }
                inAnimator();
                break;
            case R.id.id_ll_release_supply:
                // Both checks must pass before a release screen opens: login first, then complete
                // profile data. supplyType "2" is used for supply and "4" for demand, and the same
                // release activity serves both.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                Bundle bundle_supplyType = new Bundle();
                bundle_supplyType.putString("supplyType", "2");
                UiManager.startActivity(this, FuelSupplyDemandReleaseActivity.class, bundle_supplyType);
                outAnimation();
                break;
            case R.id.id_ll_release_demand:
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                Bundle bundle_demand = new Bundle();
                bundle_demand.putString("supplyType", "4");
                UiManager.startActivity(this, FuelSupplyDemandReleaseActivity.class, bundle_demand);
                outAnimation();
                break;
            case R.id.id_ll_release_equipment:
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, EquipmentSupplyDemandReleaseActivity.class);
                outAnimation();
                break;
            // The video release button requires login only. It skips the profile-data check and
            // does not close the release panel.
            case R.id.mllVideo:
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    UiManager.startActivity(mActivity, VideoReleaseActivity.class);
                }
                break;
        }
    }

    //角标控制
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUnReadMsg(Integer unread) {
        // The event already arrives on the main thread, so this post only defers the update. The
        // null check covers events delivered before view binding.
        ThreadUtil.runInUiThread(() -> {
            //未读消息
            if (mUnreadAddressNumber != null) {
                if (unread > 0) {
                    mUnreadAddressNumber.setVisibility(View.VISIBLE);
                } else {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        // A login value of 1 refetches user info. A value of 2 clears the cached user. Other
        // values are ignored.
        switch (bus.getLogin()) {
            case 1:
                setInfo();
                break;
            case 2:
                JGApplication.setUserTypeBean(null);
                break;
        }
    }


    private void setInfo() {
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                // The cached user is replaced only on a "000" response. On failure the previous
                // value is left in place.
                if ("000".equals(userDetailsBean.getCode())) {
                    JGApplication.setUserTypeBean(userDetailsBean);

                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus fragmentBus) {
        // Only type 3 is handled, and it maps to page 2, the equipment tab.
        switch (fragmentBus.getType()) {
            case 3:
                mVpFragment.setCurrentItem(2);
                break;

        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


}

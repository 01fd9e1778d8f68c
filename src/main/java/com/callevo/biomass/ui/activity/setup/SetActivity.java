package com.callevo.biomass.ui.activity.setup;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.ui.activity.other.MyWebActivity;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.GeneralDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: the personal information list, the third-party sharing list, the user agreement and
 * privacy policy pages, and log out.
 */
public class SetActivity extends MyBaseActivity {

    @BindView(R.id.id_tv_logout)
    TextView mTvLogout;

    @Override
    protected int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // MineFragment opens settings without a login check; log out is only offered with a token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mTvLogout.setVisibility(View.VISIBLE);
        } else {
            mTvLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("设置")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_tv_privacy_list, R.id.id_tv_privacy_share, R.id.id_tv_user_agreement,
            R.id.id_tv_privacy_policy, R.id.id_tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_privacy_list://个人信息收集清单
                startActivity(new Intent(mActivity, PrivacyListActivity.class));
                break;
            case R.id.id_tv_privacy_share://第三方信息共享清单
                startActivity(new Intent(mActivity, PrivacyShareActivity.class));
                break;
            // Same pages as the links in MainActivity's consent dialog.
            case R.id.id_tv_user_agreement://用户服务协议
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "用户服务协议")
                        .putExtra("url", "https://app.example/api/userConsentTerms.html"));
                break;
            case R.id.id_tv_privacy_policy://隐私政策
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "隐私政策")
                        .putExtra("url", "https://app.example/api/privacyPolicy.html"));
                break;
            case R.id.id_tv_logout://退出登录
                showLogoutDialog();
                break;
        }
    }

    /**
     * Asks for confirmation first; cancel only dismisses and nothing is cleared.
     */
    private void showLogoutDialog() {
        GeneralDialog mGeneralDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        mGeneralDialog.setContentTxt("是否退出登录？");
        mGeneralDialog.setYesTxt("确定");
        mGeneralDialog.setCureTxt("取消");
        mGeneralDialog.setOnSureButtonClickListener(dialog -> {
            // Dismiss before logout() because logout() finishes the activity, and a dialog still
            // showing would outlive its window.
            dialog.dismiss();
            logout();
        });
        mGeneralDialog.setOnCureButtonClickListener(Dialog::dismiss);
        mGeneralDialog.show();
    }

    /**
     * Drops the token and every stored user key; LoginInBus(2) makes MainActivity drop the cached
     * user and MineFragment reset its views.
     */
    private void logout() {
        // The in-memory token is cleared as well as SPUtils, and both happen before the event is
        // posted, so whatever reacts to LoginInBus(2) no longer finds a token.
        JGApplication.setAccess_token("");
        SPUtils.clear(mActivity);
        EventBus.getDefault().post(new LoginInBus(2));
        ToastUtil.showShort(mActivity, "已退出登录");
        // Settings closes rather than staying open, because the log-out button's visibility is set
        // only once, in initView.
        finish();
    }
}

package com.callevo.biomass.wxapi;

import android.content.Intent;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果页：微信支付的结果由微信 SDK 送到这里；支付宝返回 "9000" 后开通会员页面也直接打开这里（不带参数）。
 */
public class WXPayEntryActivity extends MyBaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private TextView mTvPayResult;
    private TextView mTvPayIntroduce;

    @Override
    protected int initLayout() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    protected void initView() {
        mTvPayResult = findViewById(R.id.id_tv_pay_result);
        mTvPayIntroduce = findViewById(R.id.id_tv_pay_introduce);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish())
                .setMiddleTitleText("支付结果");
    }

    @Override
    protected void initData() {
        // api is created here, before onNewIntent can run, so onNewIntent can use it without a
        // null check.
        api = WXAPIFactory.createWXAPI(this, null);
        // handleIntent returns false when the intent carries no WeChat response, so a plain start
        // falls through to the success view.
        if (!api.handleIntent(getIntent(), this)) {
            // 不是微信的回调：支付宝支付成功后由开通会员页面打开（那边已发出 LoginInBus(1)）
            showResult(true);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_finish).setOnClickListener(v -> finish());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replace the stored intent so later getIntent() calls see this callback, not the one that
        // first started the page.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("微信支付结果 errCode=" + resp.errCode + " outTradeNo=" + WXCallBack.outTradeNo);
        // Other response types return here and leave the result text as the layout's default.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
        // The refresh event is posted only for a successful payment with WXCallBack.mark "0"; any
        // other mark only shows the result.
        if (success && "0".equals(WXCallBack.mark)) {
            // 开通会员成功，通知首页和我的页面刷新用户信息
            EventBus.getDefault().post(new LoginInBus(1));
        }
        showResult(success);
    }

    /**
     * Both branches set both views, so a later response fully replaces an earlier result.
     */
    private void showResult(boolean success) {
        if (success) {
            mTvPayResult.setText("支付成功");
            mTvPayIntroduce.setText(WXCallBack.openIntroduce == null ? "" : WXCallBack.openIntroduce);
        } else {
            mTvPayResult.setText("支付失败");
            mTvPayIntroduce.setText("");
        }
    }
}

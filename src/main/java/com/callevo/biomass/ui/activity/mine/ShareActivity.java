package com.callevo.biomass.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.wxapi.WXCallBack;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Shares the "shareTitle" / "shareDesc" / "shareUrl" extras to WeChat friends or moments, or the
 * app itself when no extras are given. A sent share of an item (WXCallBack.detailsId /
 * moduleType, set by the caller) is reported to the server, which unlocks "分享查看".
 */
public class ShareActivity extends MyBaseActivity {

    @BindView(R.id.id_tv_share_title)
    TextView mTvShareTitle;

    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String detailsId;
    private String moduleType;
    private IWXAPI api;

    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initBundle() {
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareUrl = getIntent().getStringExtra("shareUrl");
        if (StringUtils.isEmpty(shareTitle)) {
            //分享APP
            shareTitle = getString(R.string.app_name);
            shareDesc = getString(R.string.share_app_desc, getString(R.string.app_name));
        }
        // The statics are taken over and cleared, so a later share that sets none (the app share
        // from MineFragment) does not report an old item again.
        detailsId = WXCallBack.detailsId;
        moduleType = WXCallBack.moduleType;
        WXCallBack.detailsId = null;
        WXCallBack.moduleType = null;
    }

    @Override
    protected void initView() {
        mTvShareTitle.setText(shareTitle);
        api = WXAPIFactory.createWXAPI(this, null);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("分享")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_tv_share_wechat, R.id.id_tv_share_moments})
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.id_tv_share_wechat://微信好友
                share(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.id_tv_share_moments://朋友圈
                share(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
    }

    private void share(int scene) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort(mActivity, "您还未安装微信客户端，无法分享");
            return;
        }
        WXMediaMessage message;
        if (StringUtils.isNotEmpty(shareUrl)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            message = new WXMediaMessage(webpage);
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = shareTitle + "\n" + shareDesc;
            message = new WXMediaMessage(textObject);
        }
        message.title = shareTitle;
        message.description = shareDesc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        if (api.sendReq(req)) {
            shareAfter();
            finish();
        } else {
            ToastUtil.showShort(mActivity, "分享失败");
        }
    }

    /**
     * 分享后记录
     */
    private void shareAfter() {
        if (StringUtils.isEmpty(detailsId) || StringUtils.isEmpty(moduleType)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("detailsId", detailsId);
        map.put("moduleType", moduleType);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SHARE_SHARE_AFTER))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("分享记录" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("分享记录" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if (!"000".equals(baseBean.getCode())) {
                            LogUtils.e("分享记录失败" + baseBean.getMessage());
                        }
                    }
                });
    }
}

package com.callevo.biomass.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.config.ClassificationModule;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.advertisement.AdvertisementBean;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.ui.activity.businesscard.PowerfulEnterpriseDetailsActivity;
import com.callevo.biomass.ui.activity.other.MyWebActivity;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 广告点击：记录点击，再按广告的转跳类型（ClassificationModule 的 NO/CALL/TURN_2_CARD/OUT_LINK/SHOPS）打开对应内容
 */
public class AdClickUitls {

    public static void onAdClick(Activity activity, AdvertisementBean bean) {
        // The click is recorded for every jump type, including NO, before anything opens. Its
        // result is only logged.
        addClickRecord(bean.getId());
        switch (bean.getJumpType()) {
            case ClassificationModule.CALL:
                // If the ad has no phone number, the app's custom_phone resource is dialled
                // instead.
                String phone = TextUtils.isEmpty(bean.getUserPhone())
                        ? activity.getResources().getString(R.string.custom_phone) : bean.getUserPhone();
                CallPhoneUtils.DIALPhone(activity, phone);
                break;
            case ClassificationModule.OUT_LINK:
                // An ad with an empty link opens nothing.
                if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                    activity.startActivity(new Intent(activity, MyWebActivity.class)
                            .putExtra("name", bean.getTitle()).putExtra("url", bean.getLinkUrl()));
                }
                break;
            // TURN_2_CARD falls through to SHOPS: both open the advertiser's company details, and
            // only when userId is set.
            case ClassificationModule.TURN_2_CARD:
            case ClassificationModule.SHOPS:
                if (!TextUtils.isEmpty(bean.getUserId())) {
                    openCompany(activity, bean.getUserId());
                }
                break;
            default:
                // ClassificationModule.NO：只展示
                break;
        }
    }

    //增加点击记录
    private static void addClickRecord(String adId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", adId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.AD_ADD_CLICK_RECORD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("广告点击记录" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("广告点击记录" + response);
            }
        });
    }

    //打开广告公司的企业详情
    private static void openCompany(Activity activity, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CARD_GET_AD_DETAIL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                // Details open only on "000"; otherwise the server's message is shown.
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    // The whole bean is handed over as a Serializable under the key
                    // "cardDetailBean".
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(activity, PowerfulEnterpriseDetailsActivity.class, bundle);
                } else {
                    ToastUtil.showShort(activity, cardDetailBean.getMessage());
                }
            }
        });
    }
}

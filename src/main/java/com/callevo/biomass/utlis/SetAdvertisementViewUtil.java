/*
 * Sizes a banner to the screen, fetches an ad list from the server's "/ad/getList" endpoint and
 * shows each ad's picture in the banner, opening the tapped ad through AdClickUitls. When the
 * config's ad-block switch is on, the constructor shows a close button. Confirming it stores a
 * hidden flag and a timestamp through SharedPreferencesHelper under keys built from the ad
 * position. Each load method checks that flag first: while the hide is younger than the configured
 * number of days, the banner stays gone and no request is sent. Otherwise a successful response
 * stores the list in content and rebuilds the banner, and a tap indexes into that same list.
 */
package com.callevo.biomass.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.advertisement.AdvertisementBean;
import com.callevo.biomass.entity.advertisement.AdvertisementListBean;
import com.elvaza.framelibrary.banner.ActiveBannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置广告view工具類
 *
 */
public class SetAdvertisementViewUtil {

    private final Activity mActivity;
    private final BannerView bannerView;
    /**
     * Ads from the last response whose code was "000". Their order matches the banner pages,
     * because onBannerItemClick uses the page position as an index here.
     */
    private List<AdvertisementBean> content;
    /**
     * Preference keys for the hidden flag and the hide time. The load methods set them as the
     * position type plus "Position" or "Time", so type "x" gives "xPosition" and "xTime". The
     * close listener reads them, so a load call has to run before a close tap for the flag to be
     * stored under the right key.
     */
    String keyPosition;
    String keyTime;

    /**
     * width and height only give the ad's aspect ratio. The banner is forced to the screen width
     * and its height is scaled to match, so width 750 and height 300 on a 1080-pixel screen give
     * 1080 * 300 / 750 = 432. The banner's parent must be a LinearLayout, because its layout
     * params are cast to LinearLayout.LayoutParams.
     */
    public SetAdvertisementViewUtil(Activity activity, BannerView bannerView, int width, int height) {
        mActivity = activity;

        this.bannerView = bannerView;

        int screenWidth = getScreenWidth(activity);
        int ad_Height = screenWidth * height / width;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        linearParams.width = screenWidth;// 控件的宽强制设成屏幕宽度
        linearParams.height = ad_Height;// 控件的高按宽高比例换算
        bannerView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上

        //广告屏蔽-开关
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            // The close button appears only when the ad-block switch is on, the same switch that
            // makes the load methods honour the stored hide.
            bannerView.setCloseVisibility(View.VISIBLE);
        } else {
            bannerView.setCloseVisibility(View.GONE);
        }

        //关闭广告
        bannerView.setOnCloseClickListener(v -> {
            // Confirming stores the hidden flag as true and the current time, then hides the
            // banner. Cancelling only dismisses the dialog.
            GeneralDialog generalDialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                bannerView.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
            generalDialog.show();
        });

    }

    /**
     * 獲取寬度
     */
    public static int getScreenWidth(Context context) {
        // Width in pixels taken from the application context's display metrics.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取供需广告
     */
    public void loadSupplyDemandAdvertisement(String type, String size) {
        // With the switch off the stored hide is ignored and ads are always requested.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = type + "Position";
            keyTime = type + "Time";
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long value = SharedPreferencesHelper.getBannerViewTime(keyTime);

                // Elapsed time is turned into fractional days. With a config value of 0 the limit
                // is 3 days. A hide stored 4 days ago gives 4 > 3, so the flag is cleared and ads
                // load again. One stored 2 days ago keeps the banner gone and returns before any
                // request.
                long Time = (System.currentTimeMillis() - value);
                float day = Time / 1000F / 60F / 60F / 24F;
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                if (day > (adBlockDays == 0 ? 3 : adBlockDays)){
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
            } else {
                // The final visibility is decided again in setHeaderView once the response
                // arrives.
                bannerView.setVisibility(View.VISIBLE);
            }
        }
        // The list is always asked for from page 0 with type "2".
        Map<String, String> parameters = new HashMap<>();
        parameters.put("position", type);
        parameters.put("size", size);
        parameters.put("page", "0");
        parameters.put("type", "2");
        LogUtils.i(parameters.toString());
        // A failed request is only logged, and the banner keeps whatever it showed before.
        OkHttpUtils.get().
                url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(parameters)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Any code other than "000" leaves content and the banner unchanged.
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            setHeaderView();
                        }
                    }
                });
    }

    /**
     * 获取供需广告（按分类）
     */
    public void loadSupplyDemandAdvertisement(String type, String categoryId, String size) {
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = type + "Position";
            keyTime = type + "Time";
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long value = SharedPreferencesHelper.getBannerViewTime(keyTime);
                long Time = (System.currentTimeMillis() - value);
                float day = Time / 1000F / 60F / 60F / 24F;
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                if (day > (adBlockDays == 0 ? 3 : adBlockDays)){
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
            } else {
                bannerView.setVisibility(View.VISIBLE);
            }
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("position", type);
        parameters.put("categoryId", categoryId);
        parameters.put("size", size);
        parameters.put("page", "0");
        parameters.put("type", "2");
        LogUtils.i(parameters.toString());
        OkHttpUtils.get().
                url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(parameters)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            setHeaderView();
                        }
                    }
                });
    }

    /**
     * 创建广告
     */
    private void setHeaderView() {
        // Collects each ad's picture. An empty list hides the banner instead of starting it.
        ArrayList<String> bannerList = new ArrayList<>();
        for (AdvertisementBean advertisementBean : content) {
            bannerList.add(advertisementBean.getPic());
        }
        if (bannerList.size() > 0) {
            setBannerAdapter(bannerView, bannerList);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加广告
     */
    private void setBannerAdapter(BannerView banner, ArrayList<String> datas) {
        // Any exception while setting up the adapter is printed and swallowed. setHeaderView still
        // makes the banner visible afterwards.
        try {
            ActiveBannerAdapter adapter = new ActiveBannerAdapter(mActivity, datas.toArray());
            banner.setScrollDuration(3000, 1000);
            banner.setAdapter(adapter);
            banner.setOnItemClickListener((view, position) -> onBannerItemClick(position));
            banner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rapid repeat taps are dropped by NoDoubleClickUtils. The position is used directly as an
     * index into content.
     */
    private void onBannerItemClick(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.onAdClick(mActivity, advertisementBean);
    }


}

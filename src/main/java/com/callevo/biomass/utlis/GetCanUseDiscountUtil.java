/*
 * Requests the coupons usable for one membership model from the backend and hands the raw string
 * response to the caller's callback.
 */
package com.callevo.biomass.utlis;

import android.app.Activity;

import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class GetCanUseDiscountUtil {


    /**
     * 获取可用优惠券
     */
    public static void getCanUseDiscount(Activity mActivity,String memberModelId ,StringCallback mCallback) {
        Map<String, String> maps = new HashMap<>();
        maps.put("memberModelId", memberModelId);
        LogUtils.e(maps.toString());
        LogUtils.e(InterfaceUrl.getInterfaceUrl("/coupon/getSingleMemberAvailableCoupons"));
        // A GET request with memberModelId as the query parameter and the stored access token
        // after "bearer" in the Authorization header; execute with a callback delivers the result
        // asynchronously.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/coupon/getSingleMemberAvailableCoupons"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(maps)
                .build()
                .execute(mCallback);
    }
}

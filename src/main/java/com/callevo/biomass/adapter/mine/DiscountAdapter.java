/*
 * Renders coupon rows. The use status picks one of two colour and background sets, and every row
 * then gets its threshold note, expiry time and amount. Status "0" shows the unused look, with
 * white text and a 立即使用 label. Any other value, including null, falls to the used look.
 */
package com.callevo.biomass.adapter.mine;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.biomass.R;
import com.callevo.biomass.entity.mine.DiscountBean;
import com.callevo.biomass.utlis.DateUtils;

public class DiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {
    // 0 未使用

    public DiscountAdapter() {
        super(R.layout.item_discount);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountBean item) {
        // Both branches set the same six text colours and the background image, so a recycled row
        // never keeps the other state's look.
        if ("0".equals(item.getUseStatus())) {
            helper.setTextColor(R.id.tv1, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv2, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_time, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_info, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_use, Color.parseColor("#ffffff"));
            helper.setText(R.id.tv_use, "立即使用");
            helper.setImageResource(R.id.ic_discount_bg, R.mipmap.ic_discount_nouse);
        } else {
            helper.setImageResource(R.id.ic_discount_bg, R.mipmap.ic_discount_use);
            helper.setTextColor(R.id.tv1, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv2, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_time, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_info, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_use, Color.parseColor("#666666"));
            helper.setText(R.id.tv_use, "已使用");
        }
        // The threshold is inserted as returned, so a threshold of 30 reads 仅限购买30天及以上会员使用.
        helper.setText(R.id.tv_info, String.format("注：仅限购买%s天及以上会员使用会员包含\n(供求会员、广告推广会员)", item.getUseThreshold()));
        // The expiry arrives as a numeric string and is parsed with Long.parseLong, so a null or
        // non-numeric value throws NumberFormatException during binding.
        helper.setText(R.id.tv_time, "有效期：" + DateUtils.convertToString(Long.parseLong(item.getTermOfValidity()), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_price, item.getAmountOfMoney());
    }
}

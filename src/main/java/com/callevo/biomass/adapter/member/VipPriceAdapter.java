/*
 * Binds MemberListBean items into item_demand_vip_price cards in a BaseQuickAdapter list. Each
 * card shows a name chosen by the member type code, the discounted price and the struck-through
 * original price. The item's selection flag drives both the card background and the iv_sel check
 * icon. A static helper also divides two doubles through BigDecimal with half-up rounding.
 */
package com.callevo.biomass.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.biomass.R;
import com.callevo.biomass.entity.member.MemberListBean;

import java.math.BigDecimal;
import java.util.List;

public class VipPriceAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {

    public VipPriceAdapter(List<MemberListBean> data) {
        super(R.layout.item_demand_vip_price);
        setNewInstance(data);
    }

    /**
     * Each BigDecimal is built from the Double.toString text instead of the binary value, so
     * div(10, 3, 2) gives 3.33. A negative scale is rejected, and a zero v2 makes divide throw
     * ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        View mBg = helper.getView(R.id.ll_bg);
        TextView originalPrice = helper.getView(R.id.tv_price);
        TextView mName = helper.getView(R.id.tv_goods_name);
        mName.setSelected(true);
        TextView discountPrice = helper.getView(R.id.tv_real_price);
        TextView mDesc = helper.getView(R.id.tv_desc);

        // The selection is written on every bind, true or false, so a reused card never keeps
        // another item's highlight. The same value shows or hides iv_sel below.
        mBg.setSelected(item.getSelection());

        // 321: 按次数计费的会员类型
        if (321 == item.getMemberTypeCode()) {
            mName.setText(item.getTimesDesc());
        } else {
            mName.setText(item.getDurationDesc());
        }

        discountPrice.setText("¥" + item.getPriceDisc());
        originalPrice.setText("¥" + item.getPriceOrig() + "元");
        // The original price is always drawn struck through, even when it matches the discounted
        // price.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setVisible(R.id.iv_sel, item.getSelection());
    }
}

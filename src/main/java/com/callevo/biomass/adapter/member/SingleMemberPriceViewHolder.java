/*
 * Fills one member-price row with the duration text, the discounted price and a struck-through
 * original price, and hides the original when the two prices are equal.
 */
package com.callevo.biomass.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.member.SingleMemberPriceListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class SingleMemberPriceViewHolder extends BaseRecyclerViewHolder<SingleMemberPriceListBean.DataBean> {
    /**
     * 时长
     */
    TextView mTvDisplayTime;
    /**
     * 优惠价格
     */
    TextView mTvDiscountPrice;
    /**
     * 原价
     */
    TextView mTvOriginalPrice;


    public SingleMemberPriceViewHolder(View view) {
        super(view);
        mTvDisplayTime = view.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = view.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = view.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(SingleMemberPriceListBean.DataBean entity) {
        mTvDisplayTime.setText(entity.getMemberTypeDesc());
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());
        // setFlags replaces the paint's flags with the strike-through flag alone rather than
        // adding it to the flags already set.
        mTvOriginalPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        // Equal prices mean there is no reduction to show, so the struck-through price is hidden.
        // The else branch makes it visible again because a reused holder may still carry GONE from
        // an earlier row.
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }
}

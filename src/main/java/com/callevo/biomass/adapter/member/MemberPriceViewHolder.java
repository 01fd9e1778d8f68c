/*
 * Fills one price option row with its validity text, the discounted price and a struck-through
 * original price. The original price is shown only when the two prices differ.
 */
package com.callevo.biomass.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.member.MemberListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class MemberPriceViewHolder extends BaseRecyclerViewHolder<MemberListBean> {
    /** 显示时间 */
    TextView mTvDisplayTime;
    /** 折扣价 */
    TextView mTvDiscountPrice;
    /** 原价 */
    TextView mTvOriginalPrice;

    public MemberPriceViewHolder(@NonNull View itemView) {
        super(itemView);

        mTvDisplayTime = itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = itemView.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(MemberListBean entity) {
        // Member type code 321 shows the times description; every other code shows the duration
        // description.
        if (321 == entity.getMemberTypeCode()) {
            mTvDisplayTime.setText(entity.getTimesDesc());
        } else {
            mTvDisplayTime.setText(entity.getDurationDesc());
        }
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());
        // setFlags replaces the paint's whole flag set with strike-through alone, and it does so
        // again on every bind.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A discount of 99 against an original of 99 hides the original price, while 99 against
        // 199 shows ￥199 crossed out.
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }
}

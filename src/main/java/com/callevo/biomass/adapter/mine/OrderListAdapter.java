/*
 * Binds order rows in a BaseQuickAdapter list. Member type, user name, phone, formatted creation
 * time and deal status are copied into the row, and a total line is then built from the paid
 * price. When coupons were used, the total also names the coupon discount. When no coupon was used
 * and the paid price is empty, the total is hidden. The confirm button is enabled only for
 * unconfirmed orders.
 */
package com.callevo.biomass.adapter.mine;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.biomass.R;
import com.callevo.biomass.entity.mine.OrderListBean;
import com.callevo.biomass.utlis.DateUtils;
import com.elvaza.framelibrary.utils.DensityUtil;
import com.elvaza.framelibrary.utils.StringUtils;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ContentBean, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.DataBean.ContentBean item) {

        holder.setText(R.id.tv_vip_type, item.getMemberTypeDesc());
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_phone, item.getUserPhone());
        holder.setText(R.id.tv_time, DateUtils.convertToString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tv_order_state, item.getDealStatusDesc());
        // The span sets bold text, a size converted from 15dp to pixels and black colour. It is
        // applied only to the 合计：￥ prefix and the amount that follows it.
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null,
                Typeface.BOLD, DensityUtil.dp2px(getContext(), 15.0F),
                ColorStateList.valueOf(Color.BLACK), null);

        holder.setVisible(R.id.tv_total, true);
        if (item.isUseCoupons()) {
            String string = String.format("合计：￥%s（包含优惠券优惠￥%s）", item.getPaidPrice(), item.getCouponPrice());
            SpannableString spanStr = new SpannableString(string);
            // The span runs from 0 to the paid price length plus 4, the four characters of 合计：￥.
            // For a paid price of 98.00 it covers the first 9 characters and leaves the coupon
            // part in normal style. A null paid price makes length() throw here.
            spanStr.setSpan(textAppearanceSpan, 0, item.getPaidPrice().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_total, spanStr);
        } else {
            // With no paid price, tv_total is hidden; every bind shows it again first, so a
            // recycled row does not keep it hidden.
            if (StringUtils.isEmpty(item.getPaidPrice())) {
                holder.setVisible(R.id.tv_total, false);
            } else {
                String string = String.format("合计：￥%s", item.getPaidPrice());
                SpannableString spanStr = new SpannableString(string);
                // This uses the same prefix arithmetic as the coupon branch. Here the bold span
                // covers the whole string, because nothing follows the amount.
                spanStr.setSpan(textAppearanceSpan, 0, item.getPaidPrice().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_total, spanStr);
            }
        }
        // This is set on every bind, so a reused row always reflects this item's confirm flag.
        holder.setEnabled(R.id.btn_ok, !item.isConfirm());
    }
}

/*
 * Builds the rows of a member-price RecyclerView list. The data list is passed to the framework
 * base adapter. This class only inflates item_layout_member_price_selection and wraps each row in
 * a SingleMemberPriceViewHolder, which fills in the time and both prices.
 */
package com.callevo.biomass.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.member.SingleMemberPriceListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class SingleMemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<SingleMemberPriceViewHolder, SingleMemberPriceListBean.DataBean> {
    public SingleMemberPriceRecyclerAdapter(Context context, List<SingleMemberPriceListBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public SingleMemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's own layout params
        // while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        return new SingleMemberPriceViewHolder(view);
    }
}

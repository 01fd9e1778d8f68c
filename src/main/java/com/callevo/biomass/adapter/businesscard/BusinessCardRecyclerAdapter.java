/*
 * Binds a list of BusinessCardBean items to a RecyclerView. The base adapter keeps the context and
 * the list, and each new row inflates item_layout_business_card and is wrapped in a
 * BusinessCardViewHolder, which fills it from one bean.
 */
package com.callevo.biomass.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class BusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<BusinessCardViewHolder, BusinessCardBean> {

    public BusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> datas) {
        super(context, datas);
    }

    @Override
    public BusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout's size attributes apply.
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout_business_card, parent, false);
        return new BusinessCardViewHolder(v);
    }
}

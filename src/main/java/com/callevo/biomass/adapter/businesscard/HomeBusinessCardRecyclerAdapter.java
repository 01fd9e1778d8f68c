/*
 * Adapter for the compact home card list. The base adapter holds the context and the
 * BusinessCardBean list, and each created row inflates item_layout_home_business_card into a
 * HomeBusinessCardViewHolder.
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

public class HomeBusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<HomeBusinessCardViewHolder, BusinessCardBean> {

    public HomeBusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> datas) {
        super(context, datas);
    }

    @Override
    public HomeBusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so that the layout's size attributes take effect.
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout_home_business_card, parent, false);
        return new HomeBusinessCardViewHolder(v);
    }
}

/*
 * Creates the home screen's fuel listing rows, inflating item_layout_home_fuel_supply_demand for
 * each and wrapping it in a HomeFuelSupplyDemandViewHolder.
 */
package com.callevo.biomass.adapter.fuel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 首页生物质信息
 **/
public class HomeFuelSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<HomeFuelSupplyDemandViewHolder,FuelSupplyDemandBean>{

    public HomeFuelSupplyDemandRecyclerAdapter(Context mContext, List<FuelSupplyDemandBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public HomeFuelSupplyDemandViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses one layout; the parent is passed
        // only so the layout's own params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_fuel_supply_demand,viewGroup,false);
        return new HomeFuelSupplyDemandViewHolder(view);
    }
}

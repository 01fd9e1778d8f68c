/*
 * Creates rows for the fuel supply and purchase list, inflating item_layout_fuel_supply_demand for
 * each and wrapping it in a FuelSupplyDemandViewHolder; the entity list goes to the base adapter.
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
 * 生物质供应采购
 **/
public class FuelSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<FuelSupplyDemandViewHolder,FuelSupplyDemandBean>{

    public FuelSupplyDemandRecyclerAdapter(Context mContext, List<FuelSupplyDemandBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public FuelSupplyDemandViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is unused, so all rows share this layout; the parent is passed only so the
        // layout's own params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_fuel_supply_demand,viewGroup,false);
        return new FuelSupplyDemandViewHolder(view);
    }
}

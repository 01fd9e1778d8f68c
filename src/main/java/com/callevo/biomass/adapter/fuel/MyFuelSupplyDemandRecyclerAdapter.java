/*
 * Creates fuel listing rows that reuse the item_layout_fuel_supply_demand layout of the public
 * list, but binds them through MyFuelSupplyDemandViewHolder instead of FuelSupplyDemandViewHolder.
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

public class MyFuelSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<MyFuelSupplyDemandViewHolder,FuelSupplyDemandBean>{

    public MyFuelSupplyDemandRecyclerAdapter(Context mContext, List<FuelSupplyDemandBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public MyFuelSupplyDemandViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so all rows share this layout; passing the parent without
        // attaching lets the layout's params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_fuel_supply_demand,viewGroup,false);
        return new MyFuelSupplyDemandViewHolder(view);
    }
}

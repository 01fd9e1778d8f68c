/*
 * Creates rows for the fuel listing management list: each new row inflates
 * item_layout_administration_fuel_supply_demand and is wrapped in a
 * FuelSupplyDemandAdministrationViewHolder.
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

public class FuelSupplyDemandAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<FuelSupplyDemandAdministrationViewHolder,FuelSupplyDemandBean>{

    public FuelSupplyDemandAdministrationRecyclerAdapter(Context mContext, List<FuelSupplyDemandBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public FuelSupplyDemandAdministrationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses this one layout; passing the parent
        // without attaching applies the layout's own params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_administration_fuel_supply_demand,viewGroup,false);
        return new FuelSupplyDemandAdministrationViewHolder(view);
    }
}

/*
 * Supplies rows for the public equipment posting list. The base adapter holds the context and the
 * beans, and each created row inflates item_layout_equipment_supply_demand into an
 * EquipmentSupplyDemandViewHolder, which fills it from one bean.
 */
package com.callevo.biomass.adapter.equipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 供给需求适配器
 */

public class EquipmentSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<EquipmentSupplyDemandViewHolder, EquipmentSupplyDemandBean> {

    public EquipmentSupplyDemandRecyclerAdapter(Context context, List<EquipmentSupplyDemandBean> datas) {
        super(context, datas);
    }

    @Override
    public EquipmentSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MyEquipmentSupplyDemandRecyclerAdapter inflates this same layout, so any id change here
        // affects both lists.
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout_equipment_supply_demand, parent, false);
        return new EquipmentSupplyDemandViewHolder(v);
    }
}

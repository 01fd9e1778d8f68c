/*
 * Supplies rows for the admin list of equipment postings. The base adapter keeps the context and
 * the EquipmentSupplyDemandBean list, and each created row is
 * item_layout_administration_equipment_supply_demand wrapped in an
 * EquipmentSupplyDemandAdministrationViewHolder.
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
 * 后台管理 设备供应、采购适配器
 */

public class EquipmentSupplyDemandAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<EquipmentSupplyDemandAdministrationViewHolder, EquipmentSupplyDemandBean> {

    public EquipmentSupplyDemandAdministrationRecyclerAdapter(Context context, List<EquipmentSupplyDemandBean> datas) {
        super(context, datas);
    }

    @Override
    public EquipmentSupplyDemandAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout must contain every id the admin holder looks up, including the state icon
        // and title flag; findViewById returns null for any id it lacks.
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout_administration_equipment_supply_demand, parent, false);
        return new EquipmentSupplyDemandAdministrationViewHolder(v);
    }
}

/*
 * Supplies rows for a second equipment posting list. The base adapter holds the context and the
 * beans, and each created row is wrapped in a MyEquipmentSupplyDemandViewHolder, which fills it
 * from one bean.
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

public class MyEquipmentSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<MyEquipmentSupplyDemandViewHolder, EquipmentSupplyDemandBean> {

    public MyEquipmentSupplyDemandRecyclerAdapter(Context context, List<EquipmentSupplyDemandBean> datas) {
        super(context, datas);
    }

    @Override
    public MyEquipmentSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout the public list inflates; only the holder that binds it differs,
        // so that holder must find its views under the ids this layout defines.
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout_equipment_supply_demand, parent, false);
        return new MyEquipmentSupplyDemandViewHolder(v);
    }
}

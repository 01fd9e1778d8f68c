/*
 * Connects the three views of MyEquipmentSupplyDemandListActivity, found by id under a source
 * view, to its fields. Lookups fail at once on a missing view. No click listeners are wired.
 * unbind nulls the fields once, and a second call throws.
 */
package com.callevo.biomass.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyEquipmentSupplyDemandListActivity_ViewBinding implements Unbinder {
  private MyEquipmentSupplyDemandListActivity target;

  public MyEquipmentSupplyDemandListActivity_ViewBinding(
      MyEquipmentSupplyDemandListActivity target) {
    // Looks up under the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyEquipmentSupplyDemandListActivity_ViewBinding(
      MyEquipmentSupplyDemandListActivity target, View source) {
    this.target = target;

    target.mRecyclerViewMyDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_my_demand, "field 'mRecyclerViewMyDemand'", RecyclerView.class);
    target.mSmartRefreshLayoutMyDemand = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_my_demand, "field 'mSmartRefreshLayoutMyDemand'", SmartRefreshLayout.class);
    target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyEquipmentSupplyDemandListActivity target = this.target;
    // target is cleared below, so calling unbind twice reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMyDemand = null;
    target.mSmartRefreshLayoutMyDemand = null;
    target.mTabSupplyDemand = null;
  }
}

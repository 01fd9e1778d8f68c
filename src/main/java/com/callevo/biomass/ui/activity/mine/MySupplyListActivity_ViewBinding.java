/*
 * Connects the activity's three annotated view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws if an id is missing or its view has another type.
 */
package com.callevo.biomass.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySupplyListActivity_ViewBinding implements Unbinder {
  private MySupplyListActivity target;

  public MySupplyListActivity_ViewBinding(MySupplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySupplyListActivity_ViewBinding(MySupplyListActivity target, View source) {
    this.target = target;

    target.mRecyclerViewMySupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewMySupply'", RecyclerView.class);
    target.mSmartRefreshLayoutMySupply = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_supply, "field 'mSmartRefreshLayoutMySupply'", SmartRefreshLayout.class);
    target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MySupplyListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMySupply = null;
    target.mSmartRefreshLayoutMySupply = null;
    target.mTabSupplyDemand = null;
  }
}

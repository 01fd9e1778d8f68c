/*
 * Binds the list, its refresh wrapper and the status tabs of MyDemandListActivity by resource id,
 * and nulls them on unbind.
 */
package com.callevo.biomass.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDemandListActivity_ViewBinding implements Unbinder {
  private MyDemandListActivity target;

  public MyDemandListActivity_ViewBinding(MyDemandListActivity target) {
    // Uses the activity's whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public MyDemandListActivity_ViewBinding(MyDemandListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view has another type, so the activity
    // never gets a null field from here.
    target.mRecyclerViewMyDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_my_demand, "field 'mRecyclerViewMyDemand'", RecyclerView.class);
    target.mSmartRefreshLayoutMyDemand = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_my_demand, "field 'mSmartRefreshLayoutMyDemand'", SmartRefreshLayout.class);
    target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyDemandListActivity target = this.target;
    // unbind works only once: target is cleared first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMyDemand = null;
    target.mSmartRefreshLayoutMyDemand = null;
    target.mTabSupplyDemand = null;
  }
}

/*
 * Binds the three views of MyFuelSupplyDemandListActivity by id with ButterKnife and clears them
 * again. The one-argument constructor searches the window's decor view, and findRequiredViewAsType
 * throws if an id is missing or the view has another type.
 */
package com.callevo.biomass.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFuelSupplyDemandListActivity_ViewBinding implements Unbinder {
    private MyFuelSupplyDemandListActivity target;

    @UiThread
    public MyFuelSupplyDemandListActivity_ViewBinding(MyFuelSupplyDemandListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFuelSupplyDemandListActivity_ViewBinding(MyFuelSupplyDemandListActivity target, View source) {
        this.target = target;

        target.mRecyclerViewMySupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewMySupply'", RecyclerView.class);
        target.mSmartRefreshLayoutMySupply = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_supply, "field 'mSmartRefreshLayoutMySupply'", SmartRefreshLayout.class);
        target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFuelSupplyDemandListActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views once the
        // bindings are released.
        target.mRecyclerViewMySupply = null;
        target.mSmartRefreshLayoutMySupply = null;
        target.mTabSupplyDemand = null;
    }
}

/*
 * Finds the fragment's RecyclerView and SmartRefreshLayout by id in the given root view and stores
 * them in its fields. unbind clears those fields and the stored fragment reference. A second
 * unbind throws IllegalStateException because the reference is already null.
 */
package com.callevo.biomass.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionEquipmentListFragment_ViewBinding implements Unbinder {
  private CollectionEquipmentListFragment target;

  public CollectionEquipmentListFragment_ViewBinding(CollectionEquipmentListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayoutCollection = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_collection, "field 'mSmartRefreshLayoutCollection'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionEquipmentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayoutCollection = null;
  }
}

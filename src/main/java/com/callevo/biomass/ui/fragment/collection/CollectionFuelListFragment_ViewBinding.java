/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout by id in the given root view and
 * assigns them to its fields. unbind sets those fields and the stored fragment back to null.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.callevo.biomass.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionFuelListFragment_ViewBinding implements Unbinder {
  private CollectionFuelListFragment target;

  public CollectionFuelListFragment_ViewBinding(CollectionFuelListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in its message if the view is absent or
    // has a different type.
    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayoutCollection = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_collection, "field 'mSmartRefreshLayoutCollection'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionFuelListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayoutCollection = null;
  }
}

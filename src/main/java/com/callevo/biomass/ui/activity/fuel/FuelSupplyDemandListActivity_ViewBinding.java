/*
 * Connects FuelSupplyDemandListActivity's annotated fields to views found under a root view, and
 * sends clicks on the search text, the area row and the category row to its onViewClicked. Each
 * clickable view is also kept in a field so that unbind can remove its listener. unbind nulls the
 * activity's view fields and can succeed only once per binding.
 */
package com.callevo.biomass.ui.activity.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.callevo.biomass.view.AutoPollRecyclerView;
import com.callevo.biomass.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FuelSupplyDemandListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which is how a second unbind is detected.
   */
  private FuelSupplyDemandListActivity target;

  private View view7f080269;

  private View view7f080210;

  private View view7f080211;

  @UiThread
  public FuelSupplyDemandListActivity_ViewBinding(FuelSupplyDemandListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuelSupplyDemandListActivity_ViewBinding(final FuelSupplyDemandListActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type, and the
    // message names the field or method that needed it.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    // The same view serves both as the mSearchTv field and as a click target, so it is kept here
    // for unbind.
    view7f080269 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, on top of the
    // activity's own NoDoubleClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewFuelSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_fuel_demand_supply, "field 'mRecyclerViewFuelSupplyDemand'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_fuel_demand_supply, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mRecyclerViewNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_news_express_news, "field 'mRecyclerViewNewsExpressNews'", AutoPollRecyclerView.class);
    // The area and category rows are looked up only to attach click listeners; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    view7f080210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
    view7f080211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FuelSupplyDemandListActivity target = this.target;
    // Calling unbind again throws, because target is set to null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mRecyclerViewFuelSupplyDemand = null;
    target.mSmartRefreshLayout = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;
    target.mAreaIv = null;
    target.mAreaNameTv = null;
    target.mRecyclerViewNewsExpressNews = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the listener objects.
    view7f080269.setOnClickListener(null);
    view7f080269 = null;
    view7f080210.setOnClickListener(null);
    view7f080210 = null;
    view7f080211.setOnClickListener(null);
    view7f080211 = null;
  }
}

/*
 * Connects PowerfulEnterpriseActivity's annotated fields and click handler to views found by ID,
 * and releases them again in unbind. The constructor finds seven required views and stores them in
 * the activity's fields. It then finds three clickable views and routes their clicks to
 * onViewClicked through DebouncingOnClickListener. References to those three views are kept so
 * unbind can remove their listeners. unbind works once only, because a second call throws after
 * target has been cleared.
 */
package com.callevo.biomass.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.callevo.biomass.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PowerfulEnterpriseActivity_ViewBinding implements Unbinder {
  private PowerfulEnterpriseActivity target;

  private View viewTvSearch;

  private View viewRlSelectIdentity;

  private View viewRlSelectArea;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public PowerfulEnterpriseActivity_ViewBinding(PowerfulEnterpriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowerfulEnterpriseActivity_ViewBinding(final PowerfulEnterpriseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the ID is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
    target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    // Each handler passes on the clicked view, and onViewClicked switches on that view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
    viewRlSelectIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    viewRlSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PowerfulEnterpriseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the exception above.
    this.target = null;

    target.mIdentityNameTv = null;
    target.mIdentityIv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;
    target.mRecyclerViewHomeBusinessCard = null;
    target.smart = null;
    target.mEtSearch = null;

    // Removing the listeners drops the references to target held by the anonymous click handlers.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewRlSelectIdentity.setOnClickListener(null);
    viewRlSelectIdentity = null;
    viewRlSelectArea.setOnClickListener(null);
    viewRlSelectArea = null;
  }
}

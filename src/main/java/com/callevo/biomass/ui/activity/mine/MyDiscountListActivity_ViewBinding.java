/*
 * Connects MyDiscountListActivity's fields to the views in its layout and wires its two tab
 * clicks. The constructor looks up five views by id under the source view and assigns them to the
 * activity. Failure happens as soon as a required view is missing or has the wrong type. tv_no_use
 * and tv_lose get debouncing listeners that forward to onViewClicked. unbind clears the fields and
 * listeners once.
 */
package com.callevo.biomass.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDiscountListActivity_ViewBinding implements Unbinder {
  private MyDiscountListActivity target;

  private View noUseView;

  private View loseView;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set or the
   * required lookups fail.
   */
  public MyDiscountListActivity_ViewBinding(MyDiscountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDiscountListActivity_ViewBinding(final MyDiscountListActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.smRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'smRefresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_use, "field 'tvNoUse' and method 'onViewClicked'");
    target.tvNoUse = Utils.castView(view, R.id.tv_no_use, "field 'tvNoUse'", TextView.class);
    // Kept so that unbind can detach the click listener later.
    noUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lose, "field 'tvLose' and method 'onViewClicked'");
    target.tvLose = Utils.castView(view, R.id.tv_lose, "field 'tvLose'", TextView.class);
    // Kept for the same reason as noUseView.
    loseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clMyDiscount = Utils.findRequiredViewAsType(source, R.id.cl_my_discount, "field 'clMyDiscount'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyDiscountListActivity target = this.target;
    // target is nulled right below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.smRefresh = null;
    target.tvNoUse = null;
    target.tvLose = null;
    target.clMyDiscount = null;

    noUseView.setOnClickListener(null);
    noUseView = null;
    loseView.setOnClickListener(null);
    loseView = null;
  }
}

/*
 * Connects BusinessCardListActivity's annotated fields to views found by id under a root view. It
 * also routes clicks on the identity and area rows to onViewClicked through a debouncing listener.
 * unbind clears all of this and may be called only once per binding, since a second call throws.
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
import com.callevo.biomass.view.AutoPollRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCardListActivity_ViewBinding implements Unbinder {
  private BusinessCardListActivity target;

  private View view7f080212;

  private View view7f080210;

  /**
   * This form binds against the activity window's decor view, so the layout must already be set.
   */
  public BusinessCardListActivity_ViewBinding(BusinessCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCardListActivity_ViewBinding(final BusinessCardListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, when the id is missing or the view has a
    // different type.
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
    target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_business_card, "field 'mRecyclerViewBusinessCard'", RecyclerView.class);
    target.mSmartRefreshLayoutBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_business_card, "field 'mSmartRefreshLayoutBusinessCard'", SmartRefreshLayout.class);
    target.mRecyclerViewNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_news_express_news, "field 'mRecyclerViewNewsExpressNews'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
    // view7f080212 and view7f080210 keep the two clickable rows, so unbind can remove the
    // listeners set here.
    view7f080212 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    view7f080210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCardListActivity target = this.target;
    // target is nulled first, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; the row listeners are
    // detached below.
    target.mIdentityNameTv = null;
    target.mIdentityIv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;
    target.mRecyclerViewBusinessCard = null;
    target.mSmartRefreshLayoutBusinessCard = null;
    target.mRecyclerViewNewsExpressNews = null;

    view7f080212.setOnClickListener(null);
    view7f080212 = null;
    view7f080210.setOnClickListener(null);
    view7f080210 = null;
  }
}

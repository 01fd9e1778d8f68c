/*
 * Looks up the two views the collected-video screen needs by id in a root view, assigns them to
 * the activity's fields, and nulls them again on unbind.
 */
package com.callevo.biomass.video.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoCollectActivity_ViewBinding implements Unbinder {
  private VideoCollectActivity target;

  @UiThread
  public VideoCollectActivity_ViewBinding(VideoCollectActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCollectActivity_ViewBinding(VideoCollectActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type; the string names the field in that
    // error.
    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayoutCollection = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_collection, "field 'mSmartRefreshLayoutCollection'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectActivity target = this.target;
    // Unbinding twice throws, because the first unbind clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayoutCollection = null;
  }
}

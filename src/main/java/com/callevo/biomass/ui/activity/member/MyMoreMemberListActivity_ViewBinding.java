/*
 * Looks up the four views of MyMoreMemberListActivity in its layout, assigns them to the
 * activity's fields, and clears them again on unbind.
 */
package com.callevo.biomass.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.elvaza.framelibrary.widget.MyListView;

public class MyMoreMemberListActivity_ViewBinding implements Unbinder {
  private MyMoreMemberListActivity target;

  public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so the layout must contain all four.
    target.mOpenListHint = Utils.findRequiredViewAsType(source, R.id.activity_open_member_list_hint, "field 'mOpenListHint'", TextView.class);
    target.mNoOpenListHint = Utils.findRequiredViewAsType(source, R.id.activity_no_opening_list_hint, "field 'mNoOpenListHint'", TextView.class);
    target.mOpenList = Utils.findRequiredViewAsType(source, R.id.activity_open_member_list, "field 'mOpenList'", MyListView.class);
    target.mNoOpenList = Utils.findRequiredViewAsType(source, R.id.activity_no_opening_list, "field 'mNoOpenList'", MyListView.class);
  }

  @Override
  public void unbind() {
    MyMoreMemberListActivity target = this.target;
    // A second unbind throws instead of passing silently; target is dropped first so the binding
    // holds no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenListHint = null;
    target.mNoOpenListHint = null;
    target.mOpenList = null;
    target.mNoOpenList = null;
  }
}

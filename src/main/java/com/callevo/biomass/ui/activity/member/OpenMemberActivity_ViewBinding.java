/*
 * Looks up OpenMemberActivity's single list view in its layout and releases it on unbind.
 */
package com.callevo.biomass.ui.activity.member;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.biomass.R;

public class OpenMemberActivity_ViewBinding implements Unbinder {
  private OpenMemberActivity target;

  public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberActivity_ViewBinding(OpenMemberActivity target, View source) {
    this.target = target;

    target.mListViewOpenMember = Utils.findRequiredViewAsType(source, R.id.id_list_view_open_member, "field 'mListViewOpenMember'", ListView.class);
  }

  @Override
  public void unbind() {
    OpenMemberActivity target = this.target;
    // Calling unbind twice throws; the target reference is dropped before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewOpenMember = null;
  }
}

/*
 * Binds the ten annotated views of BusinessCardDetailsActivity into its fields and clears them
 * again on unbind. Binding happens once, in the constructor. unbind then nulls every field and
 * drops the reference to the activity, and a second unbind is refused.
 */
package com.callevo.biomass.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;

public class BusinessCardDetailsActivity_ViewBinding implements Unbinder {
    private BusinessCardDetailsActivity target;

    public BusinessCardDetailsActivity_ViewBinding(BusinessCardDetailsActivity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup requires the id to exist and the view to have the named class. The quoted field
     * name is only used in the error raised when either check fails.
     */
    public BusinessCardDetailsActivity_ViewBinding(BusinessCardDetailsActivity target, View source) {
        this.target = target;
        // Every assignment writes straight into the activity's package-visible field, which is why
        // those fields cannot be private.
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.id_tv_user_type, "field 'mTvUserType'", TextView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.id_tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvMainProducts = Utils.findRequiredViewAsType(source, R.id.id_tv_main_products, "field 'mTvMainProducts'", TextView.class);
        target.mTvScale = Utils.findRequiredViewAsType(source, R.id.id_tv_scale, "field 'mTvScale'", TextView.class);
        target.mTabClassification = Utils.findRequiredViewAsType(source, R.id.id_tab_classification, "field 'mTabClassification'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BusinessCardDetailsActivity target = this.target;
        // A null target means unbind has already run, so calling it twice is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        // Nulling each view field stops the activity from holding views after unbinding.
        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mTvUserType = null;
        target.mTvCompanyName = null;
        target.mTvDistrict = null;
        target.mTvPhone = null;
        target.mTvMainProducts = null;
        target.mTvScale = null;
        target.mTabClassification = null;
        target.mViewPager = null;
    }
}

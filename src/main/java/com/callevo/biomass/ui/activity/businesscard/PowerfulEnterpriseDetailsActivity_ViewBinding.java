/*
 * Binds the activity's views by id and wires the phone text view's click to onViewClicked,
 * following ButterKnife's binding pattern. The constructor resolves each required view, failing if
 * one is missing or of the wrong type. unbind() nulls every field and detaches the click listener,
 * and it may be called only once.
 */
package com.callevo.biomass.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.biomass.R;

public class PowerfulEnterpriseDetailsActivity_ViewBinding implements Unbinder {
    private PowerfulEnterpriseDetailsActivity target;

    /**
     * Holds the phone view so unbind() can remove the listener installed on it.
     */
    private View view7f08025c;

    /**
     * With only a target given, views are looked up under the activity window's decor view, so
     * this must run after the content view is set.
     */
    public PowerfulEnterpriseDetailsActivity_ViewBinding(PowerfulEnterpriseDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PowerfulEnterpriseDetailsActivity_ViewBinding(final PowerfulEnterpriseDetailsActivity target, View source) {
        this.target = target;

        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.id_tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvCompanyDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_company_details, "field 'mTvCompanyDetails'", TextView.class);
        target.mRecyclerViewProductPictures = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_product_pictures, "field 'mRecyclerViewProductPictures'", RecyclerView.class);
        target.mRecyclerViewTestReport = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_test_report, "field 'mRecyclerViewTestReport'", RecyclerView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        View view;
        // The phone view is fetched once and used for both the field and the click binding, which
        // is why finding and casting are separate steps here.
        view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        view7f08025c = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, then
        // forwards to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvProductPictures = Utils.findRequiredViewAsType(source, R.id.id_tv_product_pictures, "field 'mTvProductPictures'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mLlProductPictures = Utils.findRequiredViewAsType(source, R.id.id_ll_product_pictures, "field 'mLlProductPictures'", LinearLayout.class);
        target.mLlTestReport = Utils.findRequiredViewAsType(source, R.id.id_ll_test_report, "field 'mLlTestReport'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PowerfulEnterpriseDetailsActivity target = this.target;
        // Clearing target first makes a second unbind call fail with IllegalStateException instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadPortrait = null;
        target.mTvCompanyName = null;
        target.mTvCompanyDetails = null;
        target.mRecyclerViewProductPictures = null;
        target.mRecyclerViewTestReport = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvPhone = null;
        target.mTvProductPictures = null;
        target.mTvAddress = null;
        target.mLlProductPictures = null;
        target.mLlTestReport = null;

        // Detaching the listener drops the anonymous class's reference to the activity, which it
        // holds through target.
        view7f08025c.setOnClickListener(null);
        view7f08025c = null;
    }
}

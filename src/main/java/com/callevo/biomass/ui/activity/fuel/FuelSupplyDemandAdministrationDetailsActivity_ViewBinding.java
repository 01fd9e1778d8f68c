/*
 * Connects the detail activity's view fields to views found by id under a root view. It also makes
 * the contact cover image call onViewClicked on tap. The constructor fills every field at once,
 * and unbind clears them all and removes the click listener. Once unbind has run, the binding
 * cannot be used again.
 */
package com.callevo.biomass.ui.activity.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.elvaza.framelibrary.banner.BannerView;

public class FuelSupplyDemandAdministrationDetailsActivity_ViewBinding implements Unbinder {
    private FuelSupplyDemandAdministrationDetailsActivity target;

    private View view7f0801b5;

    /**
     * Uses the window's decor view as the root, so any view in the activity's layout can be found.
     */
    public FuelSupplyDemandAdministrationDetailsActivity_ViewBinding(FuelSupplyDemandAdministrationDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FuelSupplyDemandAdministrationDetailsActivity_ViewBinding(final FuelSupplyDemandAdministrationDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception that names the field when its id is absent or has
        // another type, instead of leaving the field null.
        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mBannerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupplyDemand'", BannerView.class);
        // The description names both the field and the method so that a failed lookup points to
        // both.
        view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        // The view is kept so unbind can remove the listener without looking it up again.
        view7f0801b5 = view;
        // The debouncing listener filters rapid repeated taps before onViewClicked, which also
        // applies its own double-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvAsh = Utils.findRequiredViewAsType(source, R.id.id_tv_ash, "field 'mTvAsh'", TextView.class);
        target.mTvBurning = Utils.findRequiredViewAsType(source, R.id.id_tv_burning, "field 'mTvBurning'", TextView.class);
    }

    @Override
    public void unbind() {
        FuelSupplyDemandAdministrationDetailsActivity target = this.target;
        // A second unbind throws instead of failing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDetailsTitle = null;
        target.mDtailContent = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mBannerViewSupplyDemand = null;
        target.mIvShelterContact = null;
        target.mTvNumber = null;
        target.mTvPrice = null;
        target.mTvAsh = null;
        target.mTvBurning = null;

        // Removing the listener drops the anonymous class that holds the activity, so the view no
        // longer keeps it alive.
        view7f0801b5.setOnClickListener(null);
        view7f0801b5 = null;
    }
}

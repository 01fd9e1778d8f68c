/*
 * Connects the equipment supply/demand detail screen's views to fields on
 * EquipmentSupplyDemandDetailsActivity and sends clicks on four views to its onViewClicked, then
 * undoes all of it in unbind. The constructor finds each view by resource id under a source view
 * and casts it to the field's type, so a missing or wrong-typed view throws there rather than
 * later. The four clickable views are also kept in this object's fields so that unbind can detach
 * their listeners. Construct once, call unbind once; a second unbind throws IllegalStateException.
 */
package com.callevo.biomass.ui.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.elvaza.framelibrary.banner.BannerView;

public class EquipmentSupplyDemandDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null here means the bindings were already
     * cleared.
     */
    private EquipmentSupplyDemandDetailsActivity target;

    /**
     * These hold the four views that got click listeners. Two of them, the collect and share rows,
     * are bound only for clicks and have no matching field on the activity.
     */
    private View view7f08025c;
    private View view7f0801b5;
    private View view7f0801ca;
    private View view7f0801cb;

    public EquipmentSupplyDemandDetailsActivity_ViewBinding(EquipmentSupplyDemandDetailsActivity target) {
        // Searching from the decor view covers the whole window, so the activity's content view
        // must already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentSupplyDemandDetailsActivity_ViewBinding(EquipmentSupplyDemandDetailsActivity target, View source) {
        this.target = target;

        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        // Looking the view up and then casting it as a separate step lets the same view both fill
        // mTvPhone and receive a listener. The quoted description only appears in the exception
        // thrown when the id is missing.
        View view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        view7f08025c = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so a double tap does not dial or toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call this same method, so onViewClicked has to tell the views
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_fuel_demand_supply, "field 'mRecyclerViewSeek'", RecyclerView.class);
        target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_detail_collect, "field 'mIvDetailCollect'", ImageView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mBannerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupplyDemand'", BannerView.class);
        View view2 = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view2, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        view7f0801b5 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvOldNew = Utils.findRequiredViewAsType(source, R.id.id_tv_old_new, "field 'mTvOldNew'", TextView.class);
        target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
        // The local view variable is reused here. The collect row only gets a listener and is
        // separate from mIvDetailCollect, which is bound without one.
        view = Utils.findRequiredView(source, R.id.id_ll_detail_collect, "method 'onViewClicked'");
        view7f0801ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_detail_share, "method 'onViewClicked'");
        view7f0801cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EquipmentSupplyDemandDetailsActivity target = this.target;
        // Throwing instead of returning quietly reports a double unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later call fails at the check above.
        this.target = null;

        target.mTvDetailsTitle = null;
        target.mDtailContent = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvPhone = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mRecyclerViewSeek = null;
        target.mIvDetailCollect = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mBannerViewSupplyDemand = null;
        target.mIvShelterContact = null;
        target.mTvPrice = null;
        target.mTvOldNew = null;
        target.mLlSupplyDemandRecommendation = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the activity reachable after unbind.
        view7f08025c.setOnClickListener(null);
        view7f08025c = null;
        view7f0801b5.setOnClickListener(null);
        view7f0801b5 = null;
        view7f0801ca.setOnClickListener(null);
        view7f0801ca = null;
        view7f0801cb.setOnClickListener(null);
        view7f0801cb = null;
    }
}

/*
 * Connects the activity's annotated view fields and its onViewClicked handler to views found under
 * a root view, and clears them in unbind. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set. Every lookup requires its id to
 * exist. Four views route clicks through debouncing listeners to onViewClicked, and those views
 * are kept in fields so unbind can detach the listeners. unbind can run once; a second call
 * throws.
 */
package com.callevo.biomass.ui.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.biomass.R;
import com.elvaza.framelibrary.banner.BannerView;

public class EquipmentSupplyDemandCollectionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private EquipmentSupplyDemandCollectionDetailsActivity target;

    /**
     * These clickable views are kept only so unbind can detach their listeners. The collect and
     * share rows have no matching field on the activity.
     */
    private View viewIvShelterContact;
    private View viewTvPhone;
    private View viewLlDetailCollect;
    private View viewLlDetailShare;

    public EquipmentSupplyDemandCollectionDetailsActivity_ViewBinding(EquipmentSupplyDemandCollectionDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is looked up once, cast to its field type where the activity keeps one,
     * and given a listener. That listener calls onViewClicked with the tapped view, whose id picks
     * the switch branch.
     */
    public EquipmentSupplyDemandCollectionDetailsActivity_ViewBinding(final EquipmentSupplyDemandCollectionDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        // findRequiredView comes before castView because the same view serves both the field and
        // the click handler; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        viewTvPhone = view;
        // Taps pass through ButterKnife's debouncing listener before reaching onViewClicked, which
        // adds its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_detail_collect, "field 'mIvDetailCollect'", ImageView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mBannerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupplyDemand'", BannerView.class);
        view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        viewIvShelterContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvOldNew = Utils.findRequiredViewAsType(source, R.id.id_tv_old_new, "field 'mTvOldNew'", TextView.class);
        // The collect row is bound only for clicks. The activity keeps no field for it, so none is
        // assigned.
        view = Utils.findRequiredView(source, R.id.id_ll_detail_collect, "method 'onViewClicked'");
        viewLlDetailCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_detail_share, "method 'onViewClicked'");
        viewLlDetailShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulls the activity's view fields, then detaches the four click listeners, so the
        // activity and the views no longer refer to each other.
        EquipmentSupplyDemandCollectionDetailsActivity target = this.target;
        // A second unbind finds target null and throws, so it must be called only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDetailsTitle = null;
        target.mDtailContent = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvPhone = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mIvDetailCollect = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mBannerViewSupplyDemand = null;
        target.mIvShelterContact = null;
        target.mTvPrice = null;
        target.mTvOldNew = null;

        // The listeners are detached because each anonymous listener holds target.
        viewTvPhone.setOnClickListener(null);
        viewTvPhone = null;
        viewIvShelterContact.setOnClickListener(null);
        viewIvShelterContact = null;
        viewLlDetailCollect.setOnClickListener(null);
        viewLlDetailCollect = null;
        viewLlDetailShare.setOnClickListener(null);
        viewLlDetailShare = null;
    }
}

package com.callevo.biomass.ui.fragment.card;

/**
 * 企业名片-求购信息：名片主人（userId）发布的燃料求购，列表同 CardFuelSupplyFragment
 */
public class CardFuelDemandFragment extends CardFuelSupplyFragment {

    public CardFuelDemandFragment() {
    }

    public CardFuelDemandFragment(String userId) {
        super(userId);
    }

    @Override
    protected String getSupplyType() {
        // Only the supply type differs from the parent: "4" requests 求购 entries.
        return "4";
    }
}

package com.callevo.biomass.ui.activity.member;

/**
 * 报价会员（模块 1，会员类型 111）-开通/续费，流程同 OpenMemberCompanyActivity。
 * extras：moduleType "2" + memberNo 为续费。
 */
public class OpenMemberOfferActivity extends OpenMemberCompanyActivity {

    @Override
    protected String getMemberTypeCode() {
        // Used for both the price list query and the order's memberType.
        return "111";
    }

    @Override
    protected String getTitleText(boolean renew) {
        return renew ? "续费报价会员" : "开通报价会员";
    }
}

/*
 * Binds company rows in the item_home_company layout. BaseQuickAdapter creates each row and calls
 * convert, which writes the company name, the main business and the district with their labels,
 * and then loads the avatar through GlideUtils with 10 as its third argument.
 */
package com.callevo.biomass.adapter.businesscard;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.biomass.R;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.callevo.biomass.utlis.GlideUtils;

public class HomeCompanyAdapter1 extends BaseQuickAdapter<BusinessCardBean, BaseViewHolder> {

    public HomeCompanyAdapter1() {
        super(R.layout.item_home_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessCardBean item) {
        helper.setText(R.id.tv_company_name,item.getCompanyName());
        // Neither labelled field is checked for empty values, so both texts are set on every bind.
        helper.setText(R.id.tv_main,"主营："+item.getMainBusiness());
        helper.setText(R.id.tvAddress,"地址："+item.getDistrict());
        GlideUtils.loadImg(getContext(),item.getAvatarUrl(),10,helper.getView(R.id.iv_img));
    }
}

/*
 * Reuses the home card layout for companies. BaseQuickAdapter inflates
 * item_layout_home_business_card for each row and calls convert with the bound bean. convert shows
 * the company name rather than the contact name, then a top badge and the avatar.
 */
package com.callevo.biomass.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.biomass.R;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.callevo.biomass.utlis.GlideUtils;

public class HomeCompanyAdapter extends BaseQuickAdapter<BusinessCardBean, BaseViewHolder> {

    public HomeCompanyAdapter() {
        super(R.layout.item_layout_home_business_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessCardBean item) {
        ImageView iv_head_portrait = helper.getView(R.id.id_iv_head_portrait);
        TextView tv_name = helper.getView(R.id.id_tv_name);
        tv_name.setText(item.getCompanyName());
        TextView tvTop = helper.getView(R.id.tvTop);
        // Both branches set the badge's visibility because rows are recycled; without the GONE
        // branch, a row that once showed a top company would keep the badge.
        if(item.getManufactorTop()){
            tvTop.setVisibility(View.VISIBLE);
        }else{
            tvTop.setVisibility(View.GONE);
        }
        GlideUtils.loadImg(getContext(), item.getAvatarUrl(),10,iv_head_portrait);
    }
}

/*
 * Lists recommended companies in item_company rows. The constructor hands the initial list to
 * BaseQuickAdapter, and convert fills each row with the name, the image, an optional monthly
 * scale, the main business and a top badge.
 */
package com.callevo.biomass.adapter.businesscard;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.biomass.R;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.elvaza.framelibrary.utils.StringUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.List;

public class RecommendCompanyAdapter extends BaseQuickAdapter<BusinessCardBean, BaseViewHolder> {
    public RecommendCompanyAdapter(List<BusinessCardBean> list) {
        super(R.layout.item_company);
        // setNewInstance makes the given list the adapter's data, so rows appear without a
        // separate call after construction.
        setNewInstance(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessCardBean item) {
        helper.setText(R.id.tv_company_name, item.getCompanyName());
        ImageLoaderManager.loadImage(getContext(), item.getAvatarUrl(), helper.getView(R.id.iv_img));
        String scale = item.getScale();
        // An empty scale hides the view with GONE. Otherwise the view is made visible again,
        // because a recycled row may have been hidden, and a scale of 500 reads 规模：500吨/月.
        if (StringUtil.isEmpty(scale)) {
            helper.setGone(R.id.tv_scale, true);
        } else {
            helper.setVisible(R.id.tv_scale, true);
            helper.setText(R.id.tv_scale, "规模：" + scale + "吨/月");
        }
        helper.setText(R.id.tv_main,"公司主营："+item.getMainBusiness());
        TextView tvTop = helper.getView(R.id.tvTop);
        // The badge follows getManufactorTop on every bind, so a recycled row never keeps a badge
        // that no longer applies.
        if(item.getManufactorTop()){
            tvTop.setVisibility(View.VISIBLE);
        }else{
            tvTop.setVisibility(View.GONE);
        }
    }
}

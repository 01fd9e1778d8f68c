/*
 * Binds the compact home card. The two views are found once in the constructor, and setEntityView
 * puts the bean's avatar and plain name into them, with no label and no empty check.
 */
package com.callevo.biomass.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.callevo.biomass.utlis.GlideUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class HomeBusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;

    public HomeBusinessCardViewHolder(View view) {
        super(view);
        mIvHeadPortrait = view.findViewById(R.id.id_iv_head_portrait);
        mTvName = view.findViewById(R.id.id_tv_name);
    }

    @Override
    public void setEntityView(BusinessCardBean businessCardBean) {
        // The avatar goes through GlideUtils with 5 as its third argument, and the name is shown
        // bare, unlike the labelled name in the full card.
        GlideUtils.loadImg(itemView.getContext(), businessCardBean.getAvatarUrl(),5,mIvHeadPortrait);
        mTvName.setText(businessCardBean.getName());
    }
}

/*
 * Fills one business-card row. The constructor looks up the avatar and six text views once, and
 * setEntityView writes each bound bean's values into them. Optional fields (company, district,
 * main products, scale) are shown only when non-empty and set to GONE otherwise. Each bind sets
 * the visibility in both directions, so a row reused for another bean never keeps a value or state
 * from the previous one.
 */
package com.callevo.biomass.adapter.businesscard;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class BusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvUserType;
    private TextView mTvCompanyName;
    private TextView mTvDistrict;
    private TextView mTvMainProducts;
    private TextView mTvScale;

    public BusinessCardViewHolder(View view) {
        super(view);
        mIvHeadPortrait = view.findViewById(R.id.id_iv_head_portrait);
        mTvName = view.findViewById(R.id.id_tv_name);
        mTvUserType = view.findViewById(R.id.id_tv_user_type);
        mTvCompanyName = view.findViewById(R.id.id_tv_company_name);
        mTvDistrict = view.findViewById(R.id.id_tv_district);
        mTvScale = view.findViewById(R.id.id_tv_scale);
        mTvMainProducts = view.findViewById(R.id.id_tv_main_products);
    }

    @Override
    public void setEntityView(BusinessCardBean businessCardBean) {
        // An empty avatar URL falls back to the bundled share logo through the same loader call
        // and argument, so a recycled row never keeps the previous bean's picture.
        if (StringUtils.isNotEmpty(businessCardBean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), businessCardBean.getAvatarUrl(), mIvHeadPortrait, 5);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 5);
        }
        // Name and user type are always shown with their labels, even when the bean's value is
        // empty.
        mTvName.setText("联系人：" + businessCardBean.getName());
        mTvUserType.setText("身份：" + businessCardBean.getUserType());
        if (StringUtils.isNotEmpty(businessCardBean.getCompanyName())) {
            mTvCompanyName.setText(businessCardBean.getCompanyName());
            mTvCompanyName.setVisibility(View.VISIBLE);
        } else {
            mTvCompanyName.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(businessCardBean.getDistrict())) {
            mTvDistrict.setText("地区：" + businessCardBean.getDistrict());
            mTvDistrict.setVisibility(View.VISIBLE);
        } else {
            mTvDistrict.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(businessCardBean.getMainProducts())) {
            // The label is wrapped in a font tag so that Html.fromHtml colours only [主营产品] in
            // #3894E4 and leaves the product text in the view's own colour.
            String text = "<font color=\"#3894E4\">[主营产品]</font>：" + businessCardBean.getMainProducts();
            mTvMainProducts.setText(Html.fromHtml(text));
            // If the layout ellipsizes this view as a marquee, the long product text scrolls only
            // while the view is selected.
            mTvMainProducts.setSelected(true);
            mTvMainProducts.setVisibility(View.VISIBLE);
        } else {
            mTvMainProducts.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(businessCardBean.getScale())) {
            // The monthly unit is appended after the raw value, so a scale of "300" reads
            // [规模]：300吨/月, with the label coloured as above.
            String text = "<font color=\"#3894E4\">[规模]</font>：" + businessCardBean.getScale()+"吨/月";
            mTvScale.setText(Html.fromHtml(text));
            mTvScale.setVisibility(View.VISIBLE);
        } else {
            mTvScale.setVisibility(View.GONE);
        }
    }
}

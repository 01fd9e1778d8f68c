/*
 * Binds one posting row in the public equipment list. The constructor finds the views once, and
 * setEntityView picks the supply or purchase form from getEquipmentSupplyType. Supply rows show
 * the first media item or a default picture, while purchase rows hide the whole picture container.
 * Address, publish date, a per-unit price and a top badge are then written for every row.
 */
package com.callevo.biomass.adapter.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.callevo.biomass.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.callevo.biomass.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * 供给需求信息
 */

public class EquipmentSupplyDemandViewHolder extends BaseRecyclerViewHolder<EquipmentSupplyDemandBean> {
    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private ImageView mIvSuspend;
    private TextView mTvTop;

    public EquipmentSupplyDemandViewHolder(View view) {
        super(view);
        mRlSupplyImg = view.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = view.findViewById(R.id.id_iv_supplyImg);
        mTvTitle = view.findViewById(R.id.id_tv_title);
        mTvNumber = view.findViewById(R.id.id_tv_number);
        mTvAddress = view.findViewById(R.id.id_tv_address);
        mTvTime = view.findViewById(R.id.id_tv_time);
        mIvSuspend = view.findViewById(R.id.id_iv_suspend);
        mTvTop = view.findViewById(R.id.tvTop);
    }

    @Override
    public void setEntityView(EquipmentSupplyDemandBean equipmentSupplyDemandBean) {
        // Only the exact string "9" is treated as supply; null or any other type falls to the
        // purchase branch.
        if ("9".equals(equipmentSupplyDemandBean.getEquipmentSupplyType())) {
            mTvTitle.setText("【供应】" + equipmentSupplyDemandBean.getTitle());
            // Prepending the video URL makes it the first entry and therefore the one displayed;
            // the play icon is shown when FormatUtils reports that entry as video.
            String imsStr = equipmentSupplyDemandBean.getPic();
            String videoUrl = equipmentSupplyDemandBean.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                imsStr = videoUrl + "," + imsStr;
            }
            if (StringUtils.isNotEmpty(imsStr)) {
                String[] imgUrls = imsStr.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), imgUrls[0], mIvSupplyImg);
                String type = FormatUtils.getFileType(imgUrls[0]);
                if ("video".equals(type)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        } else {
            // Purchase rows only collapse the container, so the image and play icon keep whatever
            // a previous bind set. The supply branch always rewrites both before it makes the
            // container visible again.
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTitle.setText("【采购】" + equipmentSupplyDemandBean.getTitle());
        }
        mTvTitle.setSelected(true);
        mTvAddress.setText("所在地：" + equipmentSupplyDemandBean.getDistrict());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(equipmentSupplyDemandBean.getUpdateTime(), "yyyy-MM-dd"));
        // Both an empty price and a price stored as 电议 print 价格：电议. Any other value gets the
        // per-unit suffix, so 12000 reads 价格：12000元/台.
        if (StringUtils.isEmpty(equipmentSupplyDemandBean.getTotalPrice()) || equipmentSupplyDemandBean.getTotalPrice().equals("电议")) {
            mTvNumber.setText("价格：电议");
        } else {
            mTvNumber.setText("价格：" + equipmentSupplyDemandBean.getTotalPrice() + "元/台");
        }
        // The top badge is set in both directions on every bind so that a recycled row never keeps
        // it.
        if (equipmentSupplyDemandBean.isTop()) {
            mTvTop.setVisibility(View.VISIBLE);
        } else {
            mTvTop.setVisibility(View.GONE);
        }
    }
}

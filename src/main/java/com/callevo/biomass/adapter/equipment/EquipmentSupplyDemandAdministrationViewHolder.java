/*
 * Binds one posting row in the admin list. The constructor finds the image container, image, state
 * icon, title, title flag, price, address, time and play icon once. setEntityView picks the supply
 * or purchase branch from getEquipmentSupplyType and shows either the first media item or a
 * default picture for that branch. It then writes the fields both branches share: address, publish
 * date, price and a state icon chosen by getStatus. Every view is written on every bind, so
 * recycled rows carry nothing over.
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

public class EquipmentSupplyDemandAdministrationViewHolder extends BaseRecyclerViewHolder<EquipmentSupplyDemandBean> {
    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvState;
    private TextView mTvTitle;
    private ImageView mIvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private ImageView mIvSuspend;

    public EquipmentSupplyDemandAdministrationViewHolder(View view) {
        super(view);
        mRlSupplyImg = view.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = view.findViewById(R.id.id_iv_supplyImg);
        mIvState = view.findViewById(R.id.id_iv_state);
        mTvTitle = view.findViewById(R.id.id_tv_title);
        mIvTitle = view.findViewById(R.id.id_iv_title);
        mTvNumber = view.findViewById(R.id.id_tv_number);
        mTvAddress = view.findViewById(R.id.id_tv_address);
        mTvTime = view.findViewById(R.id.id_tv_time);
        mIvSuspend = view.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(EquipmentSupplyDemandBean equipmentSupplyDemandBean) {
        // Only the exact string "9" takes the supply branch; any other type, including null, is
        // shown as a purchase.
        if ("9".equals(equipmentSupplyDemandBean.getEquipmentSupplyType())) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_flag, mIvTitle);
            mTvTitle.setText("【供应】" + equipmentSupplyDemandBean.getTitle());
            // A video URL, when present, is put in front of the picture list so that it becomes
            // the first entry and is the one shown. For example, pics "a.jpg,b.jpg" with video
            // "v.mp4" become "v.mp4,a.jpg,b.jpg".
            String imsStr = equipmentSupplyDemandBean.getPic();
            String videoUrl = equipmentSupplyDemandBean.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                imsStr = videoUrl + "," + imsStr;
            }
            if (StringUtils.isNotEmpty(imsStr)) {
                // Only the first comma-separated entry is loaded; the remaining entries are not
                // used in the list row.
                String[] imgUrls = imsStr.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), imgUrls[0], mIvSupplyImg);
                // The play icon appears only when FormatUtils classifies the first entry as
                // "video", and it is hidden otherwise so that it does not linger on a recycled
                // row.
                String type = FormatUtils.getFileType(imgUrls[0]);
                if ("video".equals(type)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // With no picture and no video, the supply default image fills the slot and the
                // play icon is hidden.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        } else {
            // The purchase branch repeats the same media steps, but it falls back to the demand
            // default image and marks the title with 【采购】 and the demand flag.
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
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + equipmentSupplyDemandBean.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_flag, mIvTitle);
        }
        // The title is selected in both branches, which a marquee-ellipsized title needs before it
        // will scroll.
        mTvTitle.setSelected(true);
        mTvAddress.setText("所在地：" + equipmentSupplyDemandBean.getDistrict());
        // Only the date part of the update time is shown, formatted as yyyy-MM-dd.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(equipmentSupplyDemandBean.getUpdateTime(), "yyyy-MM-dd"));
        // An empty total price is shown as 电议; any other value is printed as stored, with no unit
        // appended.
        if (StringUtils.isEmpty(equipmentSupplyDemandBean.getTotalPrice())) {
            mTvNumber.setText("价格：电议");
        } else {
            mTvNumber.setText("价格：" + equipmentSupplyDemandBean.getTotalPrice());
        }

        // Only status 1 gets the start-up icon; every other value, such as 0 or 2, shows the
        // shield icon.
        if (equipmentSupplyDemandBean.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}

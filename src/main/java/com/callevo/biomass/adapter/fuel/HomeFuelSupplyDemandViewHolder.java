/*
 * Binds one fuel listing to a row of the home screen list. The views are cached in the
 * constructor. setEntityView branches on supply type "2" to choose the title prefix, the thumbnail
 * or default icon, the play marker and whether the image container shows. It then fills the
 * district, update date and quantity for both kinds.
 */
package com.callevo.biomass.adapter.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.callevo.biomass.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class HomeFuelSupplyDemandViewHolder extends BaseRecyclerViewHolder<FuelSupplyDemandBean>{

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private ImageView mIvSuspend;

    public HomeFuelSupplyDemandViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(FuelSupplyDemandBean entity) {

        // Only "2" is supply; every other code, null included, takes the purchase branch.
        if ("2".equals(entity.getSupplyType())) {

            mTvTitle.setText("【供应】" + entity.getTitle());
            String pics = "";
            String picx = entity.getPic();
            String video = entity.getVideoUrl();
            // A video URL is joined ahead of the pictures, e.g. v.mp4 plus a.jpg gives
            // v.mp4,a.jpg, so the video becomes the thumbnail.
            if (StringUtils.isNotEmpty(video)) {
                pics = video + "," + picx;
            } else {
                pics = picx;
            }
            if (StringUtils.isNotEmpty(pics)) {
                //图片、视频
                String pic[] = pics.split(",");
                // Only entry 0 of the joined list is loaded into the thumbnail.
                ImageLoaderManager.loadImage(itemView.getContext(), pic[0], mIvSupplyImg);
                // The play marker is set on both paths because rows are reused and would otherwise
                // keep an earlier row's marker.
                if ("video".equals(FormatUtils.getFileType(pic[0]))) {

                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {

                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // With no media the supply default icon is loaded, so a reused row never keeps
                // another listing's image.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);

            if(StringUtils.isNotEmpty(entity.getCount())){
                mTvNumber.setText("供应数量：" +entity.getCount() + "吨");
            }else{
                mTvNumber.setText("供应数量：");
            }
        } else {
            String pics = "";
            String picx = entity.getPic();
            String video = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(video)) {
                pics = video + "," + picx;
            } else {
                pics = picx;
            }

            if (StringUtils.isNotEmpty(pics)) {
                //图片、视频
                String pic[] = pics.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), pic[0], mIvSupplyImg);
                if ("video".equals(FormatUtils.getFileType(pic[0]))) {

                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {

                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // The purchase branch falls back to its own default icon under the same rules.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            // Purchase rows hide the image container while supply rows show it, so each reused row
            // matches its kind.
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTitle.setText("【采购】" + entity.getTitle());
            if(StringUtils.isNotEmpty(entity.getCount())){
                mTvNumber.setText("采购数量：" +entity.getCount() + "吨");
            }else{
                mTvNumber.setText("采购数量：");
            }
        }
        // Selecting the title lets a marquee-ellipsized TextView scroll long titles.
        mTvTitle.setSelected(true);
        mTvAddress.setText("所在地：" + entity.getDistrict());
        // The pattern keeps day precision only, with no time of day.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(),"yyyy-MM-dd"));

        // When a count is present it is shown with the 吨 unit; an empty count leaves only the
        // label.
        if (StringUtils.isNotEmpty(entity.getCount())) {
            mTvNumber.setText("数量：" + entity.getCount() + "吨");
        } else {
            mTvNumber.setText("数量：");
        }
    }
}

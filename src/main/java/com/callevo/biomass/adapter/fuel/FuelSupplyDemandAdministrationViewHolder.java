/*
 * Fills one row of the fuel listing management list from a FuelSupplyDemandBean. The constructor
 * caches the row's views, and setEntityView sets them on each bind. Supply type "2" marks the row
 * as supply, with its flag icon, title prefix and media thumbnail; any other type marks it as
 * purchase with the purchase flag. Both kinds then get the district, the update date, the quantity
 * in tons and an icon for the enabled status.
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

public class FuelSupplyDemandAdministrationViewHolder extends BaseRecyclerViewHolder<FuelSupplyDemandBean>{

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvSuspend;
    private ImageView mIvState;
    private TextView mTvTitle;
    private ImageView mIvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;

    public FuelSupplyDemandAdministrationViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mIvState = itemView.findViewById(R.id.id_iv_state);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mIvTitle = itemView.findViewById(R.id.id_iv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(FuelSupplyDemandBean entity) {

        // Only "2" is supply; every other code, null included, goes to the purchase branch.
        if("2".equals(entity.getSupplyType())){

            // The flag is loaded on both branches so a reused row swaps it rather than keeping the
            // last listing's flag.
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_flag, mIvTitle);
            mTvTitle.setText("【供应】" + entity.getTitle());
            String pics = "";
            String picx = entity.getPic();
            String video = entity.getVideoUrl();
            // A video URL goes in front of the pictures so it becomes entry 0; e.g. v.mp4 plus
            // a.jpg,b.jpg joins to v.mp4,a.jpg,b.jpg.
            if(StringUtils.isNotEmpty(video)){
                pics = video + "," + picx;
            }else{
                pics = picx;
            }
            if(StringUtils.isNotEmpty(pics)) {
                //图片、视频
                String pic[] = pics.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), pic[0], mIvSupplyImg);
                // The play marker is set to visible or gone on each path so a recycled row cannot
                // keep a marker from a previous video listing.
                if("video".equals(FormatUtils.getFileType(pic[0]))){

                    mIvSuspend.setVisibility(View.VISIBLE);
                }else{

                    mIvSuspend.setVisibility(View.GONE);
                }
            }else {
                mIvSuspend.setVisibility(View.GONE);
                // With no media the supply default icon replaces whatever image the reused row
                // last held.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        }else{

            //采购
            String pics = "";
            String picx = entity.getPic();
            String video = entity.getVideoUrl();
            if(StringUtils.isNotEmpty(video)){
                pics = video + "," + picx;
            }else{
                pics = picx;
            }

            if(StringUtils.isNotEmpty(pics)) {
                //图片、视频
                String pic[] = pics.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), pic[0], mIvSupplyImg);
                if("video".equals(FormatUtils.getFileType(pic[0]))){

                    mIvSuspend.setVisibility(View.VISIBLE);
                }else{

                    mIvSuspend.setVisibility(View.GONE);
                }
            }else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            // Purchase rows hide the image container and supply rows show it again, so a reused
            // row always matches its own kind.
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTitle.setText("【采购】" + entity.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_flag, mIvTitle);
        }

        mTvTitle.setSelected(true);
        mTvAddress.setText("所在地：" +entity.getDistrict());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(),"yyyy-MM-dd"));
        // A non-empty count gets the 吨 unit, e.g. count 30 becomes 数量：30吨; otherwise only the
        // label is written, which also clears text left by a reused row.
        if(StringUtils.isNotEmpty(entity.getCount())){
            mTvNumber.setText("数量：" +entity.getCount() + "吨");
        }else{
            mTvNumber.setText("数量：");
        }

        //1启用
        if(entity.getStatus() == 1){

            // Every status other than 1 gets the shield icon, and one of the two icons is always
            // loaded so a reused row never shows a stale state.
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        }else{

            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}

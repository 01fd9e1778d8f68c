/*
 * Binds one fuel listing to a list row. The constructor caches the views once. setEntityView uses
 * supply type "2" to choose between a supply row, which gets a title prefix and a thumbnail with
 * an optional play marker, and a purchase row, which hides the image container. Both kinds then
 * get the district, the update date, the quantity in tons and a top badge when the entity is
 * pinned.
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

public class FuelSupplyDemandViewHolder extends BaseRecyclerViewHolder<FuelSupplyDemandBean>{

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private TextView mTvClassification;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView mTvTop;
    private ImageView mIvSuspend;

    public FuelSupplyDemandViewHolder(View itemView) {
        super(itemView);

        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvClassification = itemView.findViewById(R.id.id_tv_classification);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvTop = itemView.findViewById(R.id.tvTop);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(FuelSupplyDemandBean entity) {

        // Only "2" is supply; every other code, null included, is shown as a purchase.
        if("2".equals(entity.getSupplyType())){

            mTvTitle.setText("【供应】" + entity.getTitle());
            String pics = "";
            String picx = entity.getPic();
            String video = entity.getVideoUrl();
            // The video URL is put first so it becomes entry 0 and wins the thumbnail over the
            // pictures.
            if(StringUtils.isNotEmpty(video)){
                pics = video + "," + picx;
            }else{
                pics = picx;
            }
            if(StringUtils.isNotEmpty(pics)) {
                //图片、视频
                String pic[] = pics.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), pic[0], mIvSupplyImg);
                // The play marker is set to visible or gone on each path so a reused row cannot
                // keep one from an earlier video listing.
                if("video".equals(FormatUtils.getFileType(pic[0]))){

                    mIvSuspend.setVisibility(View.VISIBLE);
                }else{

                    mIvSuspend.setVisibility(View.GONE);
                }
            }else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        }else{


            // Hiding the container here and showing it in the supply branch keeps reused rows from
            // showing the image area of an earlier supply row.
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTitle.setText("【采购】" + entity.getTitle());
        }

        mTvTitle.setSelected(true);
        mTvAddress.setText("所在地：" +entity.getDistrict());
        // The address is selected too, so long district names can scroll like the title.
        mTvAddress.setSelected(true);
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(),"yyyy-MM-dd"));
        // A count of 30 shows as 数量：30吨; an empty count leaves only the label, which clears text
        // from a reused row.
        if(StringUtils.isNotEmpty(entity.getCount())){
            mTvNumber.setText("数量：" +entity.getCount() + "吨");
        }else{
            mTvNumber.setText("数量：");
        }
        // The badge is set to visible or gone on each bind because rows are recycled.
        if(entity.isTop()){
            mTvTop.setVisibility(View.VISIBLE);
        }else{
            mTvTop.setVisibility(View.GONE);
        }
    }
}

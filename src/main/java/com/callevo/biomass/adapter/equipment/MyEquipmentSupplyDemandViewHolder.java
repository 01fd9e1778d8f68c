/*
 * Binds one equipment listing, either supply or purchase, to a row of a scrolling list. The
 * constructor looks up the row's views once. setEntityView then fills them each time the row is
 * bound: the supply type code picks the title prefix and the default artwork, and the first media
 * entry picks the thumbnail and whether the play marker shows. The district, date and price lines
 * are filled the same way for both kinds.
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

public class MyEquipmentSupplyDemandViewHolder extends BaseRecyclerViewHolder<EquipmentSupplyDemandBean>{

    /**
     * View references are found once in the constructor, so each rebind of a reused row skips the
     * findViewById lookups.
     */
    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private ImageView mIvSuspend;

    public MyEquipmentSupplyDemandViewHolder(View itemView) {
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
    public void setEntityView(EquipmentSupplyDemandBean entity) {

        // Only the code "9" counts as supply; any other value, null included, takes the purchase
        // branch below.
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
            String pics = "";
            String picx = entity.getPic();
            String video = entity.getVideoUrl();
            // A non-empty video URL is put in front of the pictures so it becomes entry 0 and wins
            // the thumbnail, e.g. video v.mp4 with pic a.jpg,b.jpg gives v.mp4,a.jpg,b.jpg.
            if(StringUtils.isNotEmpty(video)){
                pics = video + "," + picx;
            }else{
                pics = picx;
            }

            if (StringUtils.isNotEmpty(pics)) {
                //图片、视频
                String pic[] = pics.split(",");

                // Only the first entry is loaded; the rest of the joined list is not used by this
                // row.
                ImageLoaderManager.loadImage(itemView.getContext(), pic[0], mIvSupplyImg);
                // The play marker is set to visible or gone on every path because rows are reused,
                // and a marker left by an earlier video row would otherwise stay on screen.
                if("video".equals(FormatUtils.getFileType(pic[0]))){
                    mIvSuspend.setVisibility(View.VISIBLE);
                }else{
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // With no media the supply default icon is loaded, so a reused row never keeps the
                // previous listing's picture.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        } else {
            //采购
            String pics = "";
            String picx = entity.getPic();
            String video = entity.getVideoUrl();
            if(StringUtils.isNotEmpty(video)){
                pics = video + "," + picx;
            }else{
                pics = picx;
            }
            if (StringUtils.isNotEmpty(pics)) {
                //图片、视频
                String pic[] = pics.split(",");

                ImageLoaderManager.loadImage(itemView.getContext(), pic[0], mIvSupplyImg);
                if("video".equals(FormatUtils.getFileType(pic[0]))){

                    mIvSuspend.setVisibility(View.VISIBLE);
                }else{

                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // Same media rules as the supply branch, but the fallback is the purchase default
                // icon.
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_default, mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + entity.getTitle());
        }

        // Marking the title selected lets a marquee-ellipsized TextView scroll long titles.
        mTvTitle.setSelected(true);
        mTvAddress.setText("所在地：" + entity.getDistrict());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(),"yyyy-MM-dd"));
        // An empty total price shows the 电议 label instead of a bare price prefix.
        if (StringUtils.isEmpty(entity.getTotalPrice())) {
            mTvNumber.setText("价格：电议");
        } else {
            mTvNumber.setText("价格：" + entity.getTotalPrice());
        }

    }
}

/*
 * Binds one fuel supply or purchase listing into a list row. setEntityView splits on the supply
 * type: "2" gets the supply flag icon, a 【供应】 title prefix and a visible picture block. Any other
 * value gets the purchase flag, a 【采购】 prefix and a hidden picture block. Both branches pick the
 * cover image the same way from the video URL and the picture list. Shared code then fills in the
 * address, date and quantity. Each bind sets all eight views again, so a recycled row keeps
 * nothing from its previous listing.
 */
package com.callevo.biomass.adapter.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.callevo.biomass.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * Looks up its eight views once in the constructor; setEntityView needs a non-null bean, since it
 * reads the supply type straight away.
 */
public class MyFuelSupplyDemandViewHolder extends BaseRecyclerViewHolder<FuelSupplyDemandBean> {
    /** 供应图模块 */
    private RelativeLayout mRlSupplyImg;
    /** 供应图 */
    private ImageView mIvSupplyImg;
    /** 是否是视频提示图标 */
    private ImageView mIvSuspend;
    /** 标题提示图标 */
    private ImageView mIvTitle;
    /** 标题 */
    private TextView mTvTitle;
    /** 供应数量 */
    private TextView mTvNumber;
    /** 所在地 */
    private TextView mTvAddress;
    /** 更新时间 */
    private TextView mTvTime;

    public MyFuelSupplyDemandViewHolder(@NonNull View itemView) {
        super(itemView);

        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mIvTitle = itemView.findViewById(R.id.id_iv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(FuelSupplyDemandBean entity) {
        // 2:供应；其他:采购
        String supplyType = entity.getSupplyType();
        // Only the exact string "2" counts as supply; null, empty or any other code takes the
        // purchase branch.
        if ("2".equals(supplyType)) {
            // 添加标题标记图标
            ImageLoaderManager.loadImage(itemView.getContext(),
                    R.mipmap.icon_supply_flag,
                    mIvTitle);
            // 展示供应大图
            mTvTitle.setText("【供应】" + entity.getTitle());
            String supplyPic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // The video goes first so that it becomes the cover. For video "v.mp4" and
                // pictures "a.jpg,b.jpg" the joined list is "v.mp4,a.jpg,b.jpg", and entry 0 is
                // the video.
                supplyPic = videoUrl + "," + supplyPic;
            }
            if (StringUtils.isNotEmpty(supplyPic)) {
                String[] picArr = supplyPic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), picArr[0], mIvSupplyImg);

                String fileType = FormatUtils.getFileType(picArr[0]);
                // The play overlay shows only when FormatUtils classifies entry 0 as "video". It
                // is hidden in every other case, including the no-picture fallback, so a reused
                // row never keeps an old overlay.
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(),
                        R.mipmap.icon_supply_default,
                        mIvSupplyImg);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        } else {
            String supplyPic = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                supplyPic = videoUrl + "," + supplyPic;
            }
            if (StringUtils.isNotEmpty(supplyPic)) {
                // Same cover choice as the supply branch. The picture block is hidden further
                // down, so in purchase rows the cover and overlay are set but not seen.
                String[] picArr = supplyPic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), picArr[0], mIvSupplyImg);

                String fileType = FormatUtils.getFileType(picArr[0]);
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                // Purchase rows fall back to the demand default image rather than the supply one.
                ImageLoaderManager.loadImage(itemView.getContext(),
                        R.mipmap.icon_demand_default,
                        mIvSupplyImg);
            }
            // 采购信息不展示供应图，添加标题标记图标
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTitle.setText("【采购】" + entity.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(),
                    R.mipmap.icon_demand_flag,
                    mIvTitle);
        }

        // 跑马灯效果文字滚动
        mTvTitle.setSelected(true);
        // 所在地
        mTvAddress.setText("所在地：" +entity.getDistrict());
        // 发布时间
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        // Count "30" gives 数量：30吨, while an empty count leaves just 数量： with no unit.
        if (StringUtils.isNotEmpty(entity.getCount())) {
            mTvNumber.setText("数量：" + entity.getCount() + "吨");
        } else {
            mTvNumber.setText("数量：");
        }
    }

}

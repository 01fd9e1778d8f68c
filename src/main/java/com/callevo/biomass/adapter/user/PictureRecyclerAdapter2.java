package com.callevo.biomass.adapter.user;

import android.app.Activity;

import com.callevo.biomass.R;

import java.util.ArrayList;

/**
 * 检测报告图片（每行一张，按原比例显示）
 */
public class PictureRecyclerAdapter2 extends PictureRecyclerAdapter {

    public PictureRecyclerAdapter2(Activity context, ArrayList<String> urls) {
        super(context, urls);
    }

    /**
     * Only the layout differs. Binding and clicks are inherited unchanged.
     */
    @Override
    protected int itemLayout() {
        return R.layout.item_adapter_picture2;
    }
}

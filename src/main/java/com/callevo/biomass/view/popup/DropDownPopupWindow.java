package com.callevo.biomass.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 筛选栏的下拉弹窗：与屏幕同宽，点外部关闭；显示时箭头朝上，关闭后复原
 */
public abstract class DropDownPopupWindow extends PopupWindow {

    private final ImageView mArrowIv;

    protected DropDownPopupWindow(Activity activity, int layout, ImageView arrow) {
        // The popup is focusable and full width, with height following the content.
        super(LayoutInflater.from(activity).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mArrowIv = arrow;
        setOutsideTouchable(true);
        // A transparent background keeps the look unchanged while outside touches still dismiss
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(() -> mArrowIv.setRotation(0));
    }

    public void show(View anchor, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
        // Rotated after showing. Dismissal resets it to 0 through the listener set in the
        // constructor.
        mArrowIv.setRotation(180);
    }
}

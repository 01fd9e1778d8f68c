package com.callevo.biomass.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.biomass.R;

/**
 * 标题栏构建器：操作页面里 include 的 layout_title_builder 标题栏，每个 set 方法都返回自身以便链式调用。
 */
public class TitleBuilderView {

    private View title_bar;
    private ImageView left_imageview;
    private TextView middle_textview;
    private TextView right_textview;
    private ImageView right_imageview1;
    private ImageView right_imageview2;

    /**
     * Searches the whole window, so the activity's layout must include the title bar.
     */
    public TitleBuilderView(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    /**
     * Use this for any root that contains the title bar. An id that is not found leaves its field
     * null, and the matching setter then throws NullPointerException.
     */
    public TitleBuilderView(View root) {
        title_bar = root.findViewById(R.id.title_bar);
        left_imageview = root.findViewById(R.id.title_left_imageview);
        middle_textview = root.findViewById(R.id.title_middle_textview);
        right_textview = root.findViewById(R.id.title_right_textview);
        right_imageview1 = root.findViewById(R.id.title_right_imageview1);
        right_imageview2 = root.findViewById(R.id.title_right_imageview2);
    }

    /**
     * 标题栏背景（颜色或图片资源）
     */
    public TitleBuilderView setBackgroundRes(int resId) {
        // Accepts either a color or a drawable resource id.
        title_bar.setBackgroundResource(resId);
        return this;
    }

    /**
     * Text setters also make their view visible, so the layout can keep it hidden until it is
     * used.
     */
    public TitleBuilderView setMiddleTitleText(String text) {
        middle_textview.setVisibility(View.VISIBLE);
        middle_textview.setText(text);
        return this;
    }

    public TitleBuilderView setMiddleTitleTextColor(int color) {
        middle_textview.setTextColor(color);
        return this;
    }

    /**
     * Image setters likewise make their view visible.
     */
    public TitleBuilderView setLeftImageRes(int resId) {
        left_imageview.setVisibility(View.VISIBLE);
        left_imageview.setImageResource(resId);
        return this;
    }

    /**
     * 左侧返回图片点击
     */
    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        // Only the left image view receives the listener; this class holds no left text view.
        left_imageview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        right_textview.setVisibility(View.VISIBLE);
        right_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImageRes1(int resId) {
        right_imageview1.setVisibility(View.VISIBLE);
        right_imageview1.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setRightImage1Listener(View.OnClickListener listener) {
        right_imageview1.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImageRes2(int resId) {
        right_imageview2.setVisibility(View.VISIBLE);
        right_imageview2.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setRightImage2Listener(View.OnClickListener listener) {
        right_imageview2.setOnClickListener(listener);
        return this;
    }

    /**
     * Getters let callers change these views in ways the setters do not cover.
     */
    public TextView getMiddle_textview() {
        return middle_textview;
    }

    public TextView getRight_textview() {
        return right_textview;
    }

    public ImageView getRight_imageview2() {
        return right_imageview2;
    }
}

package com.elvaza.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.R;

/**
 * 通用提示框：标题（默认隐藏）、内容、确定/中间/取消（cure）三个按钮（中间默认隐藏）、右上角关闭（默认隐藏）。
 * 没设监听的按钮点击后只关闭对话框。
 */
public class GeneralDialog extends Dialog implements View.OnClickListener {

    private final TextView mTitleTv;
    private final TextView mContentTv;
    private final TextView mYesTv;
    private final TextView mCenterTv;
    private final TextView mCureTv;
    private final ImageView mCloseIv;

    private OnSureButtonClickListener mOnSureButtonClickListener;
    private OnCenterButtonClickListener mOnCenterButtonClickListener;
    private OnCureButtonClickListener mOnCureButtonClickListener;
    private OnCloseButtonClickListener mOnCloseButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.frame_dialog_general);
        mTitleTv = findViewById(R.id.frame_dialog_title);
        mContentTv = findViewById(R.id.frame_dialog_content);
        mYesTv = findViewById(R.id.frame_dialog_yes);
        mCenterTv = findViewById(R.id.frame_dialog_center);
        mCureTv = findViewById(R.id.frame_dialog_cure);
        mCloseIv = findViewById(R.id.frame_dialog_close);
        mYesTv.setOnClickListener(this);
        mCenterTv.setOnClickListener(this);
        mCureTv.setOnClickListener(this);
        // All four views share onClick, which tells them apart by identity.
        mCloseIv.setOnClickListener(this);

        // 80% of the screen width, centred, with the screen behind dimmed.
        Window window = getWindow();
        if (window != null) {
            // For example, a screen 1080 px wide gives a dialog 864 px wide.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            // The dim amount takes effect only with FLAG_DIM_BEHIND set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
    }

    public void setTitleTxt(String title) {
        mTitleTv.setText(title);
        // Setting a title also makes it visible, and no setter hides it again.
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setContentTxt(String content) {
        mContentTv.setText(content);
    }

    public void setYesTxt(String text) {
        mYesTv.setText(text);
    }

    public void setYesColor(int color) {
        mYesTv.setTextColor(color);
    }

    public void setYesBackground(int resId) {
        // Takes a drawable resource id, not a color.
        mYesTv.setBackgroundResource(resId);
    }

    public void setCureTxt(String text) {
        mCureTv.setText(text);
    }

    /**
     * visibility is a View constant such as View.VISIBLE or View.GONE, here and in setCenter and
     * setCloseVisible.
     */
    public void setCure(int visibility) {
        mCureTv.setVisibility(visibility);
    }

    public void setCenterTxt(String text) {
        mCenterTv.setText(text);
    }

    public void setCenter(int visibility) {
        mCenterTv.setVisibility(visibility);
    }

    public void setCenterColor(int color) {
        mCenterTv.setTextColor(color);
    }

    public void setCenterBackground(int resId) {
        mCenterTv.setBackgroundResource(resId);
    }

    public void setCloseVisible(int visibility) {
        mCloseIv.setVisibility(visibility);
    }

    public void setCloseBackground(int resId) {
        // Sets only the background; the image source is not changed.
        mCloseIv.setBackgroundResource(resId);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        mOnSureButtonClickListener = listener;
    }

    public void setOnCenterButtonClickListener(OnCenterButtonClickListener listener) {
        mOnCenterButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        mOnCureButtonClickListener = listener;
    }

    public void setOnCloseButtonClickListener(OnCloseButtonClickListener listener) {
        mOnCloseButtonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A button that has a listener is not dismissed here. The listener receives the dialog and
        // must call dismiss() itself if the dialog should close.
        if (v == mYesTv && mOnSureButtonClickListener != null) {
            mOnSureButtonClickListener.OnSureButtonClickListener(this);
        } else if (v == mCenterTv && mOnCenterButtonClickListener != null) {
            mOnCenterButtonClickListener.OnCenterButtonClickListener(this);
        } else if (v == mCureTv && mOnCureButtonClickListener != null) {
            mOnCureButtonClickListener.OnCureButtonClickListener(this);
        } else if (v == mCloseIv && mOnCloseButtonClickListener != null) {
            mOnCloseButtonClickListener.OnCloseButtonClickListener(this);
        } else {
            // Reached for any of the four views without a listener; then a click only closes the
            // dialog.
            dismiss();
        }
    }

    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(GeneralDialog dialog);
    }

    public interface OnCenterButtonClickListener {
        void OnCenterButtonClickListener(GeneralDialog dialog);
    }

    public interface OnCureButtonClickListener {
        void OnCureButtonClickListener(GeneralDialog dialog);
    }

    public interface OnCloseButtonClickListener {
        void OnCloseButtonClickListener(GeneralDialog dialog);
    }
}

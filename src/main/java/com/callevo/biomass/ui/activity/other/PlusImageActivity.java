package com.callevo.biomass.ui.activity.other;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callevo.biomass.R;
import com.callevo.biomass.adapter.ViewPagerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.elvaza.framelibrary.widget.GeneralDialog;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of image paths that lets the user delete images and always hands
 * the edited list back to the caller with result code 11.
 */
public class PlusImageActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private TextView positionTv;
    private ArrayList<String> imgList;
    private ViewPagerAdapter mAdapter;
    private int mPosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        mPosition = getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewPager);
        positionTv = findViewById(R.id.position_tv);

        findViewById(R.id.rl_go_back).setOnClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
        mAdapter = new ViewPagerAdapter(this, imgList);
        viewPager.setAdapter(mAdapter);
        // The counter is one-based for display: position 0 of 3 images shows "1/3".
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
        viewPager.setCurrentItem(mPosition);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_go_back:
                back();
                break;
            case R.id.delete_iv:
                deletePic();
                break;
        }
    }

    /**
     * 删除图片
     */
    private void deletePic() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("要删除这张图片吗?");
        dialog.setYesTxt("确定");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(view -> {
            // Removing the current index means the next image slides into mPosition; if the last
            // image was deleted, mPosition now equals the list size until the pager reports a new
            // selection.
            imgList.remove(mPosition);
            setPosition();
            dialog.dismiss();
        });
        dialog.setOnCureButtonClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 设置图片数量
     */
    private void setPosition() {
        // Deleting the only image closes the screen at once, returning an empty list.
        if (imgList.size() == 0) {
            back();
        } else {
            positionTv.setText((mPosition + 1) + "/" + imgList.size());
            viewPager.setCurrentItem(mPosition);
            // The adapter is told about the removal only after the counter and current item are
            // set; without this call the pager keeps showing the deleted page.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 回传数据
     */
    private void back() {
        // Reuses the launching intent, so every extra the caller sent comes back along with the
        // edited "img_list".
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(11, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is routed through back() so the edited list is returned instead of the
        // default cancel result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

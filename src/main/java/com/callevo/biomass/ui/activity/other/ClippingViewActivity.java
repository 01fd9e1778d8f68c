package com.callevo.biomass.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the avatar picked in PersonalInfoActivity ("fileNews", a File) to its centre square, writes
 * it to the "news" path on 确定 and returns that path with result code 666.
 */
public class ClippingViewActivity extends MyBaseActivity {

    /**
     * The result code PersonalInfoActivity checks for a finished crop.
     */
    private static final int RESULT_CODE_CLIPPING = 666;
    /**
     * Longest side the photo is decoded at; an avatar needs no more and full camera photos would
     * waste memory.
     */
    private static final int MAX_SIDE = 1024;

    @BindView(R.id.id_iv_clipping)
    ImageView mIvClipping;

    private File fileNews;
    private String news;
    private Bitmap clipBitmap;

    @Override
    protected int initLayout() {
        return R.layout.activity_clipping_view;
    }

    @Override
    protected void initBundle() {
        fileNews = (File) getIntent().getSerializableExtra("fileNews");
        news = getIntent().getStringExtra("news");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("裁剪头像")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        Bitmap source = fileNews == null ? null : decode(fileNews.getAbsolutePath());
        if (source == null) {
            ToastUtil.showShort(mActivity, "图片读取失败");
            finish();
            return;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        clipBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        mIvClipping.setImageBitmap(clipBitmap);
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_btn_sure)
    public void onViewClicked(View view) {
        if (clipBitmap == null) {
            return;
        }
        Bitmap.CompressFormat format = news.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(news)) {
            clipBitmap.compress(format, 90, out);
        } catch (IOException e) {
            LogUtils.e("裁剪保存" + e.toString());
            ToastUtil.showShort(mActivity, "图片保存失败");
            return;
        }
        setResult(RESULT_CODE_CLIPPING, new Intent().putExtra("news", news));
        finish();
    }
}

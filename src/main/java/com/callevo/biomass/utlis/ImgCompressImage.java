/*
 * Compresses an image file or bitmap at quality 80 with the Compress library and reports the
 * resulting file through a listener. Set the matching listener with setonItemFile or
 * setonItemBitmap before calling compressImage, because the callbacks invoke it without a null
 * check. A failed file compression hands back the original file; a failed bitmap compression is
 * only logged and calls no listener.
 */
package com.callevo.biomass.utlis;

import android.content.Context;
import android.graphics.Bitmap;

import com.elvaza.framelibrary.utils.LogUtils;

import java.io.File;

import me.shouheng.compress.Compress;
import me.shouheng.compress.CompressKtxKt;
import me.shouheng.compress.listener.CompressListener;

public class ImgCompressImage {


    Context mContext;


    public ImgCompressImage(Context context) {
        this.mContext = context;
    }

    public void compressImage(File sourceFile) {
        Compress compress = Compress.Companion.with(mContext, sourceFile);
        compress.setQuality(80)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.d("开始图片压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.d("图片压缩成功");
                        onItemFile.onFileCompressImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Falls back to the uncompressed source, so the caller still gets a usable
                        // file.
                        onItemFile.onFileCompressImage(sourceFile);

                        e.printStackTrace();
                    }
                });
        // launch starts the job built above; results arrive only through the listener callbacks.
        CompressKtxKt.concrete(compress).launch();

    }


    public void compressImage(Bitmap bitmap) {

        Compress compress = Compress.Companion.with(mContext, bitmap);
        compress.setQuality(80)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.d("开始图片压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.d("图片压缩成功");
                        onItemBitmap.onBitmapCompressImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No listener is called here, so a caller waiting on onBitmapCompressImage
                        // hears nothing after a failure.
                        LogUtils.d("图片压缩失败");
                        e.printStackTrace();
                    }
                });
        CompressKtxKt.concrete(compress).launch();
    }


    /**
     * Set by setonItemFile; read only inside the file-compression callbacks.
     */
    OnItemFileListener onItemFile;

    public void setonItemFile(OnItemFileListener onItem) {
        this.onItemFile = onItem;
    }

    OnItemBitmapListener onItemBitmap;

    public void setonItemBitmap(OnItemBitmapListener onItem) {
        this.onItemBitmap = onItem;
    }


    /**
     * Both listener types receive a File; the bitmap variant gets the compressed output file, not
     * a Bitmap.
     */
    public interface OnItemFileListener {
        void onFileCompressImage(File file);
    }

    public interface OnItemBitmapListener {
        void onBitmapCompressImage(File file);
    }

}

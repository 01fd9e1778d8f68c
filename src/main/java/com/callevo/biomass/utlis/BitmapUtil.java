/*
 * Shrinks photos for upload and saves bitmaps as JPEG files. compress first calls getimage, which
 * decodes the image downsampled toward a 480x800 box. compressImage then lowers JPEG quality until
 * the data is at most 2048 KB, saveBitmap writes the result, and compress keeps whichever of the
 * new and original files is smaller. The save methods and getPhotoPath build names from a
 * second-resolution timestamp plus the shared counter JGApplication.indext, which they increment
 * on every call so files made within the same second still get distinct names. getImageUri maps a
 * file path to a MediaStore content URI.
 */
package com.callevo.biomass.utlis;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.callevo.biomass.config.JGApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class BitmapUtil {

    /**
     * Returns the path of the smaller file. If saving fails (null), the original path comes back.
     * If the new file is equal in size or larger, it is deleted and the original path comes back.
     * For example, a 3 MB original saved as 600 KB yields the new path.
     */
    public static String compress(Context context, String imgPth) {
        String imgPthSave = BitmapUtil.saveBitmap(context, getimage(imgPth));
        if (imgPthSave == null) {
            return imgPth;
        }
        File fileSave = new File(imgPthSave);
        File file = new File(imgPth);
        if (fileSave.length() != file.length()) {
            if (fileSave.length() > file.length()) {
                fileSave.delete();
                return imgPth;
            }
        } else {
            fileSave.delete();
            return imgPth;
        }

        return imgPthSave;
    }


    /**
     * Decodes in two passes: the first, with inJustDecodeBounds set, only fills outWidth and
     * outHeight without allocating pixels; the second decodes pixels at the chosen inSampleSize.
     */
    private static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        // Truncating division picks the factor. A 1000x500 image gives 1000/480 = 2.08, so 2. A
        // 1080x1920 portrait takes the height branch, 1920/800 = 2.4, so 2. A 400x300 image stays
        // at 1.
        int sampleSize = 1;
        // A square image (w == h) is scaled by its width, like a landscape one.
        if (w >= h && w > ww) {
            sampleSize = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            sampleSize = (int) (newOpts.outHeight / hh);
        }
        // Keeps the factor at least 1, which inSampleSize treats as no downsampling.
        if (sampleSize <= 0) sampleSize = 1;
        newOpts.inSampleSize = sampleSize;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // The downsampled bitmap still goes through quality reduction before it is returned to
        // compress.
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }


    /**
     * 将bitmap保存为图片,放回图片地址
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String imgUrl) {
        File savePhotoFile = null;
        try {
            savePhotoFile = new File(imgUrl);
            // Advances the shared counter as the other save methods do, though the file name here
            // comes entirely from imgUrl.
            JGApplication.indext++;
            Log.d("BitmapUtil", "图片地址====" + savePhotoFile);
            // Parent directories and the empty file are created only when missing; an existing
            // file is overwritten by the stream below.
            if (!savePhotoFile.exists()) {
                savePhotoFile.getParentFile().mkdirs();
                savePhotoFile.createNewFile();
            }
            // Quality 100 adds no further JPEG loss; an IOException while creating or writing the
            // file makes the method return null.
            FileOutputStream fos = new FileOutputStream(savePhotoFile);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savePhotoFile.getAbsolutePath();
    }


    /**
     * 将bitmap保存为图片,放回图片地址
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File savePhotoFile = null;
        try {
            String uploadPath;
            // External storage uses the application's SDPATH; otherwise the app-private files
            // directory is used.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果外部储存可用
                uploadPath = JGApplication.getInstance().SDPATH();
            } else {
                uploadPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/uploadImage/pump/Images/";//如果外部储存不可用,使用内部存储
            }

            // The name is the yyyyMMddHHmmss timestamp followed by the counter, so counter 7 gives
            // "<timestamp>7.jpg".
            savePhotoFile = new File(uploadPath +
                    DateUtils.convertToString(new Date().getTime(), "yyyyMMddHHmmss")
                    + JGApplication.indext + ".jpg");
            JGApplication.indext++;
            Log.d("BitmapUtil", "图片地址====" + savePhotoFile);
            if (!savePhotoFile.exists()) {
                savePhotoFile.getParentFile().mkdirs();
                savePhotoFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(savePhotoFile);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savePhotoFile.getAbsolutePath();
    }


    /**
     * Reserves a fresh path using the same directory and naming as saveBitmap. The stream is
     * opened and closed without writing, so the file exists with length 0. Returns null on
     * IOException.
     */
    public static String getPhotoPath(Context context) {
        File savePhotoFile = null;
        try {
            String uploadPath;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                uploadPath = JGApplication.getInstance().SDPATH();
            } else {
                uploadPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/uploadImage/pump/Images/";
            }
            savePhotoFile = new File(uploadPath +
                    DateUtils.convertToString(new Date().getTime(), "yyyyMMddHHmmss")
                    + JGApplication.indext + ".jpg");
            JGApplication.indext++;
            Log.d("BitmapUtil", "图片地址====" + savePhotoFile);
            if (!savePhotoFile.exists()) {
                savePhotoFile.getParentFile().mkdirs();
                savePhotoFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(savePhotoFile);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savePhotoFile.getAbsolutePath();
    }

    /**
     * 图片压缩
     */
    private static Bitmap compressImage(Bitmap image) {
        //质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Measures the quality-100 encoding first; size is in KB by integer division.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int size = baos.toByteArray().length / 1024;
        int options = 90;
        // Picks a starting quality by size bracket. For example, 4500 KB falls in the over-4000
        // bracket and is re-encoded at 20, while 1500 KB keeps the quality-100 data.
        if (size > 5000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        } else if (size > 4000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 20, baos);

        } else if (size > 3000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        } else if (size > 2000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }

        // Each pass re-encodes the original bitmap at 90, then 80, 70 and so on, until the buffer
        // is at most 2048 KB.
        while (baos.toByteArray().length / 1024 > 2048) {  //循环判断如果压缩后图片是否大于2048kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            //每次都减少10
            options -= 10;
        }
        // The returned bitmap is decoded from the reduced JPEG bytes, so it carries that quality
        // loss before saveBitmap re-encodes it.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    public static Uri getImageUri(Context context, String path) {
        Uri url = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID,},
                MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{path}, null);
        if (cur == null || !cur.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            url = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            int index = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            url = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + index);
        }
        return url;

    }
}

/*
 * Helpers for copying files, splitting names and paths, looking up MIME types, formatting sizes
 * for display and resolving a content URI to a File. The name helpers split on the last '.' or
 * '/'. When no usable separator exists, they return the input unchanged, or an empty string in the
 * extension case. getMimeType builds on getExtensionName.
 */
package com.callevo.biomass.utlis;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.elvaza.framelibrary.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public class FileUtil {
    private static final String TAG = "FileUtil";


    /**
     * 复制文件
     *
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     */
    public static void copyfile(File sourceFile, File targetFile) {
        // A source that is missing, not a regular file or unreadable makes the copy a silent
        // no-op. An IOException during the copy is only printed, so callers get no failure signal.
        if (!sourceFile.exists())
            return;
        if (!sourceFile.isFile())
            return;
        if (!sourceFile.canRead())
            return;
        // requireNonNull throws NullPointerException for a target with no parent path, such as new
        // File("out.jpg").
        if (!Objects.requireNonNull(targetFile.getParentFile()).exists())
            targetFile.getParentFile().mkdirs();
        if (targetFile.exists())
            targetFile.delete();
        try {
            FileInputStream fis = new FileInputStream(sourceFile);
            FileOutputStream fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int byteRead;
            // Copies in 1 KiB chunks; read returns -1 at end of file, which ends the loop.
            while ((byteRead = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, byteRead);
            }
            fis.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查文件是否带扩展名
     *
     * @param fileName:文件名
     * @return true 有扩展名；false 无扩展名
     */
    public static boolean hasExtentsion(String fileName) {
        // The '.' must exist and not be the last character: "a.txt" gives true, "a." gives false
        // and ".bashrc" (point 0) gives true. A null name throws NullPointerException.
        int point = fileName.lastIndexOf('.');
        return point > -1 && point < fileName.length() - 1;
    }

    /**
     * 获取文件的扩展名(不带’.’)
     *
     * @param fileName:文件名
     * @return "" :代表没有扩展名
     */
    public static String getExtensionName(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dot = fileName.lastIndexOf('.');
            // Null or empty input gives ""; "x.tar.gz" gives "gz".
            if (dot > -1 && dot < (fileName.length() - 1)) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 获取不带扩展名的文件名
     *
     * @param filename 文件名
     * @return 不带扩展名的文件名
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Once dot > -1, dot < length always holds, so a trailing dot is stripped too: "a."
            // gives "a" and "x.tar.gz" gives "x.tar". A name without a dot comes back unchanged.
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }


    /**
     * 获取目前路径内的文件名
     *
     * @param path 路径
     * @return 文件名
     */
    public static String getFileNameFromPath(String path) {
        if ((path != null) && (path.length() > 0)) {
            int slash = path.lastIndexOf('/');
            // "/sdcard/a.jpg" gives "a.jpg"; a trailing slash, as in "dir/", or no slash at all
            // returns the path unchanged.
            if ((slash > -1) && (slash < (path.length() - 1))) {
                return path.substring(slash + 1);
            }
        }
        return path;
    }

    /**
     * 获取文件路径的目录文件路径
     *
     * @param path: 文件路径
     * @return 目录文件路径
     */
    public static String getFileNamePath(String path) {
        if ((path != null) && (path.length() > 0)) {
            int slash = path.lastIndexOf('/');
            // "/sdcard/a.jpg" gives "/sdcard"; "/a" gives "" because the slash is at index 0.
            if ((slash > -1) && (slash < (path.length() - 1))) {
                return path.substring(0, slash);
            }
        }
        return path;
    }

    /**
     * 获取文件或者URL的MIME Type
     */
    public static String getMimeType(String url) {
        // Null or empty input returns "", while a non-empty name with no known type returns null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String mimeType = null;
        //获取文件或者URL的后缀名
        String extension = getExtensionName(url.toLowerCase());

        if (!TextUtils.isEmpty(extension)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        Log.i(TAG, "url:" + url + " moduleType:" + mimeType);
        if (StringUtils.isEmpty(mimeType)) {
            // Used only when the platform map has no entry; the check runs on the original,
            // case-sensitive url.
            if (url.endsWith("aac") ) {
                mimeType = "audio/aac";
            }
        }
        return mimeType;
    }

    /**
     * Android中显示文件大小单位
     *
     */
    public enum SizeUnit {
        /**
         * Auto is only an input to formatFileSize; it is replaced by a concrete unit before
         * formatting.
         */
        Byte,
        KB,
        MB,
        GB,
        TB,
        Auto,
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileSize) {
        return formatFileSize(fileSize, SizeUnit.Auto);
    }

    public static String formatFileSize(long fileSize, SizeUnit sizeUnit) {
        String fileSizeString;
        double value;

        if (fileSize < 0) return "未知大小";

        // Auto picks the largest unit the size reaches: 1023 gives Byte, 1536 gives KB and 1048576
        // gives MB. With an explicit unit, small values round down, so (500, MB) gives "0.00MB".
        if (sizeUnit == SizeUnit.Auto) {
            // Sort out which unit to use
            if (1.0D * fileSize < 1024) sizeUnit = SizeUnit.Byte;
            else if (1.0D * fileSize < 1024 * 1024) sizeUnit = SizeUnit.KB;
            else if (1.0D * fileSize < 1024 * 1024 * 1024) sizeUnit = SizeUnit.MB;
            else if (1.0D * fileSize < 1024L * 1024 * 1024 * 1024) sizeUnit = SizeUnit.GB;
            else sizeUnit = SizeUnit.TB;
        }

        switch (sizeUnit) {
            case Byte: {
                fileSizeString = fileSize + "B";
                break;
            }
            case KB: {
                value = 1.0D * fileSize / 1024;
                // Locale.US keeps '.' as the decimal separator; 1536 bytes prints as "1.50KB".
                fileSizeString = String.format(Locale.US, "%.2fKB", value);
                break;
            }
            case MB: {
                value = 1.0D * fileSize / (1024 * 1024);
                fileSizeString = String.format(Locale.US, "%.2fMB", value);
                break;
            }
            case GB: {
                value = 1.0D * fileSize / (1024 * 1024 * 1024);
                fileSizeString = String.format(Locale.US, "%.2fGB", value);
                break;
            }
            case TB: {
                // The L suffix keeps 1024^4 in long arithmetic; as an int it would overflow.
                value = 1.0D * fileSize / (1024L * 1024 * 1024 * 1024);
                fileSizeString = String.format(Locale.US, "%.2fTB", value);
                break;
            }
            default: {
                fileSizeString = fileSize + "B";
            }
        }
        return fileSizeString;
    }

    /**
     * Reads the MediaStore DATA column of the first row for contentUri and wraps that path in a
     * File.
     */
    public static File getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // A null cursor or no row gives null (no file).
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(idx);
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return result == null ? null : new File(result);
    }


}

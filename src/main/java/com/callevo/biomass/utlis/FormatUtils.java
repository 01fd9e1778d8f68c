/*
 * Derives a file's type from the text after its last dot, falling back to the FOLDER type when
 * there is none.
 */
package com.callevo.biomass.utlis;

import android.text.TextUtils;

import com.elvaza.framelibrary.utils.LogUtils;

public class FormatUtils {
    public static String getFormatName(String name) {
        name = name.trim();
        // split drops trailing empty pieces: "a.b.PNG" gives "PNG", while "README" and "a." both
        // give "".
        String[] mStrings = name.split("\\.");
        LogUtils.i("" + mStrings.length);
        String type = "";
        if (mStrings.length > 1) {
            type = mStrings[mStrings.length - 1];
        }
        return type;
    }


    public static String getFileType(String name) {
        // Lowercased before lookup, so "PNG" and "png" map alike.
        String formatName = getFormatName(name).toLowerCase();
        if (TextUtils.isEmpty(formatName)) {
            return FormatEnum.FOLDER.TYPE;
        }
        return FormatEnum.getFormat(formatName).TYPE;
    }


}

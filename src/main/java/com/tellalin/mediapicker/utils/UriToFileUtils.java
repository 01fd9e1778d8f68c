package com.tellalin.mediapicker.utils;

public class UriToFileUtils {

    /**
     * 在文件名（扩展名之前）加上 prefix 得到同目录下的新路径，如 /a/b/c.jpg + "_new" → /a/b/c_new.jpg
     */
    public static String addPrefix(String path, String prefix) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // There is no dot after the last slash, so there is no extension. For example, /a.b/c +
        // "_x" gives /a.b/c_x. A path with no dot or slash gives -1 for both and lands here too.
        if (dot <= slash) {
            return path + prefix;
        }
        return path.substring(0, dot) + prefix + path.substring(dot);
    }
}

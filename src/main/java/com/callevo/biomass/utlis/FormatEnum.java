package com.callevo.biomass.utlis;

/**
 * 文件格式分类；TYPE 为分类名（FormatUtils.getFileType 返回它，列表用 "video" 判断视频）
 */
public enum FormatEnum {
    FOLDER("folder"),
    IMAGE("image", "jpg", "jpeg", "png", "gif", "bmp", "webp"),
    VIDEO("video", "mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "rmvb", "m4v", "ts"),
    AUDIO("audio", "mp3", "wav", "aac", "amr", "m4a", "ogg"),
    OTHER("other");

    public final String TYPE;
    private final String[] extensions;

    FormatEnum(String type, String... extensions) {
        this.TYPE = type;
        this.extensions = extensions;
    }

    /**
     * 按小写扩展名取分类，未知的扩展名归为 OTHER（不返回 null）
     */
    public static FormatEnum getFormat(String extension) {
        // FOLDER and OTHER have no extensions, so they never match here; OTHER is only returned as
        // the fallback.
        for (FormatEnum format : values()) {
            for (String e : format.extensions) {
                // Matching is exact and case-sensitive, and a null extension never matches. "JPG"
                // or ".jpg" both give OTHER, so callers must lower-case and drop the dot.
                if (e.equals(extension)) {
                    return format;
                }
            }
        }
        return OTHER;
    }
}

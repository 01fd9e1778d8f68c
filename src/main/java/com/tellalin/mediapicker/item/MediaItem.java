package com.tellalin.mediapicker.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的图片或视频（本地文件路径）；路径相同即为同一项
 */
public class MediaItem implements Parcelable {
    /**
     * The only identity. equals and hashCode use the path alone, so contains, indexOf and remove
     * match new instances and parcelled copies.
     */
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    protected MediaItem(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItem)) {
            return false;
        }
        String other = ((MediaItem) o).path;
        // Two items with null paths are equal.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the order the Parcel constructor reads in.
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}

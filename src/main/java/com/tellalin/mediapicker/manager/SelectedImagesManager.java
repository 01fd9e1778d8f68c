package com.tellalin.mediapicker.manager;

import android.app.Activity;

import com.tellalin.mediapicker.item.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器当前的选中项（按选中顺序）；选择器打开时按预选数据重置
 */
public class SelectedImagesManager {
    /**
     * One process-wide list. MediaPickerActivity holds this same object and clears and refills it,
     * so the field must never be reassigned.
     */
    private static final List<MediaItem> sSelected = new ArrayList<>();

    public static List<MediaItem> getSelectedImages() {
        return sSelected;
    }

    public static void clearSelectedImages(Activity activity) {
        sSelected.clear();
    }
}

/*
 * Collects picker options through chained setters. start then packs them into intent extras and
 * launches MediaPickerActivity for a result from an activity or a fragment. Static helpers read
 * the selection back from the returned intent under selected_items and selected_media_items.
 * Setter order matters, because showImage and showVideo overwrite each other.
 */
package com.tellalin.mediapicker.manager;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.ui.MediaPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerManager {
    private Activity mActivity;
    private Fragment mFragment;
    private boolean isMultiSelect;
    private int maxSelectCount = 9;
    private boolean showImage = true;
    private boolean showVideo = false;
    private boolean showLastSelected = true;
    private List<MediaItem> preselectedItems;

    private MediaPickerManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * getActivity returns null for a fragment not yet attached, and in that case start later does
     * nothing.
     */
    private MediaPickerManager(Fragment fragment) {
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
    }

    public static MediaPickerManager with(Activity activity) {
        return new MediaPickerManager(activity);
    }

    public static MediaPickerManager with(Fragment fragment) {
        return new MediaPickerManager(fragment);
    }

    /**
     * Passing false caps the count at 1, but a later maxSelectCount(5) raises it again. Passing
     * true does not restore an earlier cap.
     */
    public MediaPickerManager multiSelect(boolean multiSelect) {
        this.isMultiSelect = multiSelect;
        if (!multiSelect) {
            this.maxSelectCount = 1;
        }
        return this;
    }

    /**
     * Zero or negative counts are ignored and the previous cap is kept.
     */
    public MediaPickerManager maxSelectCount(int count) {
        if (count > 0) {
            this.maxSelectCount = count;
        }
        return this;
    }

    /**
     * Image and video are exclusive: whichever of showImage or showVideo is called last sets both
     * flags.
     */
    public MediaPickerManager showImage(boolean showImage) {
        this.showImage = showImage;
        this.showVideo = !showImage;
        return this;
    }

    public MediaPickerManager showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        this.showImage = !showVideo;
        return this;
    }

    public MediaPickerManager showLastSelected(boolean showLastSelected) {
        this.showLastSelected = showLastSelected;
        return this;
    }

    public MediaPickerManager preselected(List<MediaItem> items) {
        this.preselectedItems = items;
        return this;
    }

    public void start(int requestCode) {
        if (mActivity == null) {
            return;
        }

        Intent intent = new Intent(mActivity, MediaPickerActivity.class);
        intent.putExtra("is_multi_select", isMultiSelect);
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("show_image", showImage);
        intent.putExtra("show_video", showVideo);
        intent.putExtra("show_last_selected", showLastSelected);

        // 添加预选数据
        if (preselectedItems != null && !preselectedItems.isEmpty()) {
            // The list is copied into an ArrayList because this extra takes only that type. A null
            // or empty list sends no extra.
            intent.putParcelableArrayListExtra("preselected_media", new ArrayList<>(preselectedItems));
        }

        // Launching through the fragment delivers the result to the fragment's onActivityResult
        // rather than the activity's.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static ArrayList<String> getSelectedPaths(Intent data) {
        if (data == null) {
            return null;
        }
        // Returns null both for null data and when the extra is absent.
        return data.getStringArrayListExtra("selected_items");
    }

    public static ArrayList<MediaItem> getSelectedMediaItems(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra("selected_media_items");
    }

    public static void clearLastSelected(Activity activity) {
        SelectedImagesManager.clearSelectedImages(activity);
    }
}

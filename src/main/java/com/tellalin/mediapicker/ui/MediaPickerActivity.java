package com.tellalin.mediapicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.R;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.SelectedImagesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图片或视频（由 MediaPickerManager 启动，extra 见那里）。单选时点一下即返回；多选时最多
 * max_select_count 项，点“完成”返回。结果：selected_items（路径）和 selected_media_items；返回键不带数据。
 */
public class MediaPickerActivity extends AppCompatActivity {
    private static final int SPAN_COUNT = 3;

    private boolean mMultiSelect;
    private int mMaxCount;
    private boolean mShowVideo;
    private final List<MediaItem> mMediaList = new ArrayList<>();
    /**
     * The same list object as SelectedImagesManager's, so what is picked here is visible there.
     */
    private final List<MediaItem> mSelected = SelectedImagesManager.getSelectedImages();
    private TextView mDoneTv;
    private RecyclerView.Adapter<MediaHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_picker);
        Intent intent = getIntent();
        mMultiSelect = intent.getBooleanExtra("is_multi_select", false);
        // Single select always caps at 1. Multi select defaults to 9, and a value below 1 is
        // raised to 1.
        mMaxCount = mMultiSelect ? Math.max(1, intent.getIntExtra("max_select_count", 9)) : 1;
        mShowVideo = intent.getBooleanExtra("show_video", false);

        // The caller's current selection is shown checked, unless it asked not to show it.
        mSelected.clear();
        ArrayList<MediaItem> preselected = intent.getParcelableArrayListExtra("preselected_media");
        if (preselected != null && intent.getBooleanExtra("show_last_selected", true)) {
            for (MediaItem item : preselected) {
                // Duplicates are dropped and extras past the cap are ignored. For example, 12
                // preselected with a cap of 9 keeps the first 9.
                if (!mSelected.contains(item) && mSelected.size() < mMaxCount) {
                    mSelected.add(item);
                }
            }
        }

        TextView titleTv = findViewById(R.id.media_picker_title);
        titleTv.setText(mShowVideo ? "选择视频" : "选择图片");
        findViewById(R.id.media_picker_back).setOnClickListener(v -> finish());
        mDoneTv = findViewById(R.id.media_picker_done);
        mDoneTv.setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);
        mDoneTv.setOnClickListener(v -> finishWithResult());
        // Reflects the preselected count before any tap, for example "完成(2/9)".
        updateDoneText();

        loadMedia();
        TextView emptyTv = findViewById(R.id.media_picker_empty);
        emptyTv.setText(mShowVideo ? "暂无视频" : "暂无图片");
        // loadMedia has already run to the end on the main thread, so the list is final here.
        emptyTv.setVisibility(mMediaList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView grid = findViewById(R.id.media_picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
    }

    /**
     * Newest first, from the shared images or videos collection.
     */
    private void loadMedia() {
        Uri uri = mShowVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA};
        // DATA holds a file path. Rows with a null or empty path are skipped, and a null cursor
        // leaves the list empty.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && path.length() > 0) {
                    mMediaList.add(new MediaItem(path));
                }
            }
        } catch (SecurityException e) {
            // Without read permission the query throws. The grid stays empty and the empty text is
            // shown.
            ToastUtil.showShort(this, "没有读取相册的权限");
        }
    }

    private void onItemClick(MediaItem item) {
        if (!mMultiSelect) {
            // In single select, the tapped item replaces any preselection and is returned at once.
            mSelected.clear();
            mSelected.add(item);
            finishWithResult();
            return;
        }
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mMaxCount) {
            ToastUtil.showShort(this, "最多只能选择" + mMaxCount + (mShowVideo ? "个视频" : "张图片"));
            return;
        } else {
            mSelected.add(item);
        }
        updateDoneText();
        // Every checked cell shows its order number, so all cells are redrawn.
        mAdapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        mDoneTv.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    private void finishWithResult() {
        ArrayList<String> paths = new ArrayList<>();
        // Copied so the result keeps selection order and is unaffected by later clears of the
        // shared list.
        ArrayList<MediaItem> items = new ArrayList<>(mSelected);
        for (MediaItem item : items) {
            paths.add(item.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("selected_items", paths);
        data.putParcelableArrayListExtra("selected_media_items", items);
        setResult(RESULT_OK, data);
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_picker, parent, false);
            // Square cells: a third of the grid width.
            view.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            final MediaItem item = mMediaList.get(position);
            ImageLoaderManager.loadImage(MediaPickerActivity.this, new File(item.getPath()), holder.image);
            holder.play.setVisibility(mShowVideo ? View.VISIBLE : View.GONE);
            // The position in the selection gives the 1-based badge number. For example, the
            // second item picked shows "2".
            int index = mSelected.indexOf(item);
            holder.mask.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            holder.check.setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundResource(index >= 0 ? R.drawable.media_shape_check_selected : R.drawable.media_shape_check_normal);
            // Rebound on every bind because a recycled holder may now show a different item.
            holder.itemView.setOnClickListener(v -> onItemClick(item));
        }

        @Override
        public int getItemCount() {
            return mMediaList.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View mask;
        final ImageView play;
        final TextView check;

        MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.media_item_image);
            mask = itemView.findViewById(R.id.media_item_mask);
            play = itemView.findViewById(R.id.media_item_play);
            check = itemView.findViewById(R.id.media_item_check);
        }
    }
}

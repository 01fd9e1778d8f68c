package com.callevo.biomass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.R;
import com.callevo.biomass.utlis.GlideUtils;

import java.util.List;

/**
 * 已选图片网格，图片不足 maxImgCount 张时末尾多一个“添加”格；点击添加格回调 position -1，点击图片回调其下标。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    /**
     * Passed to the listener instead of a position when the add cell is tapped. Image indexes are
     * never negative.
     */
    private static final int IMAGE_ITEM_ADD = -1;

    private final Activity mContext;
    private List<String> mData;
    private final int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Activity context, List<String> images, int maxImgCount) {
        this.mContext = context;
        // The caller's list is kept by reference. If the caller changes it, it must call setImages
        // or notify the adapter itself.
        this.mData = images;
        this.maxImgCount = maxImgCount;
    }

    public void setImages(List<String> images) {
        mData = images;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * When the add cell is shown it sits at index mData.size(), one past the last image. When the
     * list is full that index is never bound.
     */
    private boolean isAddItem(int position) {
        return position == mData.size();
    }

    @Override
    public int getItemCount() {
        // Below the limit there is one extra cell. With 2 images and a limit of 9 the grid has 3
        // cells. With 9 of 9 it has 9 cells and no add cell.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_adapter_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAddItem(position)) {
            holder.iv_img.setImageResource(R.drawable.selector_image_add);
        } else {
            GlideUtils.loadImg(mContext, mData.get(position), holder.iv_img);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time rather than from the bind call, so a cell
                // that moved after an insert or removal reports its current index.
                int p = holder.getAdapterPosition();
                listener.onItemClick(v, isAddItem(p) ? IMAGE_ITEM_ADD : p);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.id_iv_image);
        }
    }
}

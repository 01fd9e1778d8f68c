package com.callevo.biomass.adapter.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.R;
import com.callevo.biomass.utlis.GlideUtils;

import java.util.ArrayList;

/**
 * 产品图片（每行三张）
 */
public class PictureRecyclerAdapter extends RecyclerView.Adapter<PictureRecyclerAdapter.ViewHolder> {

    private final Activity mContext;
    private final ArrayList<String> urls;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PictureRecyclerAdapter(Activity context, ArrayList<String> urls) {
        this.mContext = context;
        this.urls = urls;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null. It is held by reference, so the caller must notify after
        // changing it.
        return urls.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(itemLayout(), parent, false));
    }

    /**
     * Subclasses override this to change only the cell layout. Any layout returned must contain
     * id_iv_image, because ViewHolder looks it up.
     */
    protected int itemLayout() {
        return R.layout.item_adapter_picture;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtils.loadImg(mContext, urls.get(position), holder.iv_img);
        // Clicks do nothing until a listener is set. The position is read at click time so it
        // follows moved cells.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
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

package com.elvaza.framelibrary.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表 ViewHolder：子类在构造里找控件，在 setEntityView 里填数据
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind, including for recycled holders, so it must set every view each time.
     */
    public abstract void setEntityView(T entity);
}

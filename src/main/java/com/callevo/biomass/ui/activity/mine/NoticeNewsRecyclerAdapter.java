/*
 * Feeds a practically endless list of notice titles: the item count is Integer.MAX_VALUE and every
 * position is wrapped onto entityList with a modulo, so the titles repeat in order. Item views
 * carry their position as a tag and report taps through the adapter's single listener.
 */
package com.callevo.biomass.ui.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.advertisement.NoticeBean;

import java.util.List;

public class NoticeNewsRecyclerAdapter extends RecyclerView.Adapter<NoticeNewsViewHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    List<NoticeBean> entityList;
    Context context;


    public NoticeNewsRecyclerAdapter(Context context, List<NoticeBean> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public NoticeNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_item_notice_list, parent, false);
        return new NoticeNewsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(NoticeNewsViewHolder holder, int position) {
        // The raw adapter position is stored; onClick wraps it to the notice's index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Example: with three notices, position 7 shows 7 % 3 = 1, the second notice; with none,
        // nothing is bound to the row.
        if(entityList.size()>0){
            holder.setEntityView(getItem(position%entityList.size()));
        }

    }

    private NoticeBean getItem(int position) {
        return entityList.get(position);

    }

    @Override
    public void onClick(View v) {
        // With an empty list the modulo divides by zero; the ArithmeticException is caught and
        // printed, so no click is reported.
        try {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, (int) v.getTag() % entityList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // Positions run far past entityList's size and rely on the modulo in onBindViewHolder and
        // onClick.
        return Integer.MAX_VALUE;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

}

/*
 * ListView adapter for a popup list of plain strings in item_pop_list rows. Tapping a row's layout
 * reports that row's string to the listener set through setOnMyItemClickListener, always with a
 * null id. A null list yields no rows, and with no listener set, taps do nothing.
 */
package com.callevo.biomass.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.biomass.R;

import java.util.List;

public class SelectionStateListAdapter extends BaseAdapter {

    private List<String> mSelectDatas;
    private Context mContext;

    public SelectionStateListAdapter(Context context, List<String> pardatas) {
        this.mContext = context;
        this.mSelectDatas = pardatas;
    }

    @Override
    public int getCount() {
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mSelectDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.pop_list_item_layout);
            holder.mSelectTv = convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSelectTv.setText(mSelectDatas.get(position));
        // A new listener is attached on every getView call and replaces the one from the view's
        // previous use. So a recycled row reports the position it was last bound to, not the one
        // it was created for.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    // The string is read at click time, not bind time. If the list changed without
                    // a refresh, the tap reports the current entry at that position, or throws if
                    // the list has shrunk below it.
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position), null);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mSelectTv;
        RelativeLayout layout;
    }

    /**
     * This is null until set, and getView's click handler checks it on each tap.
     */
    OnMyItemClickListener onMyItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.onMyItemClickListener = listener;
    }

    /**
     * The callback carries the chosen string and an id, but this adapter always passes null for
     * the id.
     */
    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String str, String id);
    }


}

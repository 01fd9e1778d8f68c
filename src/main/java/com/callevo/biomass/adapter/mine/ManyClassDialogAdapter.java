/*
 * ListView adapter for a dialog listing ManyClass entries by name. Entries whose isShow flag is
 * set get a gray background. It keeps the list reference given to the constructor, so changes to
 * that list appear once the adapter is notified. Row views are reused through a ViewHolder stored
 * as the view's tag.
 */
package com.callevo.biomass.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.classification.ManyClass;

import java.util.List;

public class ManyClassDialogAdapter extends BaseAdapter {
    private Context context;
    private List<ManyClass> stringList;

    public ManyClassDialogAdapter(Context context, List<ManyClass> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        // This requires a non-null list, because there is no null check here, unlike the other
        // list adapters.
        return stringList.size();
    }

    @Override
    public ManyClass getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart, and position is the only way to
        // identify an entry.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An exception during inflation or binding is caught and printed. The method then returns
        // convertView as it stands, which is null if inflating a new row failed.
        try {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_many_class, parent, false);
                holder = new ViewHolder();
                holder.tv = convertView.findViewById(R.id.id_tv_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ManyClass manyClass = getItem(position);
            holder.tv.setText(getItem(position).getName());
            // The text stays black in both branches, and only the background marks the selection.
            // Unselected rows are reset to white so reused views lose an old highlight.
            if (manyClass.isShow()) {//选中项
                holder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
                holder.tv.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}

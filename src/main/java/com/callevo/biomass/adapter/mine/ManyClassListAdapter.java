/*
 * ListView adapter that shows ManyClass names in item_pop_list rows, giving entries whose isShow
 * flag is set a gray background and the rest white. A null list is reported as zero rows. Row
 * views are reused through a ViewHolder kept in the view's tag.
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

public class ManyClassListAdapter extends BaseAdapter {

    private List<ManyClass> mSelectDatas;
    private Context context;

    public ManyClassListAdapter(Context context, List<ManyClass> pardatas) {
        this.context = context;
        this.mSelectDatas = pardatas;
    }
    @Override
    public int getCount() {
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public ManyClass getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The item is fetched before any view work, so an out-of-range position fails before
        // inflation.
        ManyClass entity = getItem(position);
        if (convertView == null) {
            // With a null parent, the root layout's width and height attributes in item_pop_list
            // are not applied, and the ListView supplies default params instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
            holder = new ViewHolder();
            holder.tv = convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(entity.getName());
        if (entity.isShow()) {//选中项
            holder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
            holder.tv.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}

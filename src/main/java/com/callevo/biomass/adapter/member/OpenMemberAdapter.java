/*
 * Lists memberships as tappable rows in a ListView. Each row shows the membership name, an open or
 * renew label and, for open memberships, either the expiry date or the remaining count. getView
 * reuses rows through the tagged ViewHolder and toggles the time block on or off for each item.
 * Tapping a row starts the purchase screen for its module, with moduleType "2" and memberNo extras
 * unless the status is "2".
 */
package com.callevo.biomass.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.member.MyMemberBean;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyDemandActivity;
import com.callevo.biomass.utlis.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the context used for inflating rows and starting screens, plus the caller's bean list.
 */
public class OpenMemberAdapter extends BaseAdapter {

    //ViewHolder优化adapter
    class ViewHolder {
        private View mRelativeLayout;
        private TextView mTvOpen;
        View cl_time;
        TextView tv_time;
        TextView tv_open;
    }

    private Context mContext;
    /**
     * Replaced by the constructor argument; a null list gives zero rows through getCount.
     */
    private List<MyMemberBean> mDatas = new ArrayList<>();

    public OpenMemberAdapter(Context context, List<MyMemberBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its five views looked up, with the holder stored as
        // its tag; recycled rows read the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list, parent, false);
            holder = new ViewHolder();
            holder.mRelativeLayout = convertView.findViewById(R.id.id_relative_layout);
            holder.mTvOpen = convertView.findViewById(R.id.id_tv_open_member);
            holder.cl_time = convertView.findViewById(R.id.cl_time);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_open = convertView.findViewById(R.id.tv_open);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 赋值
        final MyMemberBean bean = mDatas.get(position);
        // equals is called on the status value itself, so every bean needs a non-null open status,
        // and an open one also needs a non-null limit type. "1" means open and anything else means
        // closed.
        if (bean.getOpenStatus().equals("1")) {

            // The time block is shown here and hidden in the closed branch, so a recycled row
            // never carries the previous item's block.
            holder.cl_time.setVisibility(View.VISIBLE);

            holder.tv_open.setText("续费");

            // Limit type "1" shows the expiry date as yyyy-MM-dd; any other value shows the
            // remaining count, for example 剩余20条.
            if (bean.getLimitType().equals("1")) {

                holder.tv_time.setText("到期时间" + DateUtils.convertToString(bean.getExpireTime(), "yyyy-MM-dd"));

            } else {
                holder.tv_time.setText("剩余" + bean.getRemainTimes() + "条");
            }

        } else {

            holder.cl_time.setVisibility(View.GONE);
            holder.tv_open.setText("开通");
        }
        holder.mTvOpen.setText(bean.getMemberTypeDesc());


        // The whole row is the tap target, and a fresh listener on each bind captures this row's
        // bean.
        holder.mRelativeLayout.setOnClickListener(view -> {

            // Only modules 2, 3, 4, 6, 9, 10 and 11 start a screen; other values ignore the tap.
            // Module 4 opens OpenMemberFuelDemandActivity.
            switch (bean.getModule()) {
                case 2:
                    // Status "2" starts the screen with no extras. Every other status adds
                    // moduleType "2" and memberNo set to the bean id.
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyActivity.class).putExtra("moduleType", "2").putExtra("memberNo", bean.getId()));
                    }
                    break;
                case 3:

                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo", bean.getId()));
                    }
                    break;
                case 4://生物质需求
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo", bean.getId()));
                    }
                    break;
                case 6://生物质供需
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo", bean.getId()));
                    }
                    break;
                case 9://机械供应

                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo", bean.getId()));
                    }
                    break;
                case 10://机械采购
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo", bean.getId()));
                    }
                    break;
                case 11://机械供需

                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo", bean.getId()));
                    }
                    break;


            }

        });

        return convertView;
    }


}

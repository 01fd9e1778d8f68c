/*
 * Lists the user's memberships in a ListView, one row per MyMemberBean, each with a progress label
 * and an open or renew button. getView reuses rows through the tagged ViewHolder. It then passes
 * the row to setOpenMemberProgress when the open status is "1", or to setCloseMemberProgress
 * otherwise. The open path shows dates or counts and slides the remaining label across the screen
 * width in proportion to how much has been used. The button starts the purchase screen for the
 * row's module, adding the member id unless the status is "2".
 */
package com.callevo.biomass.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.member.MyMemberBean;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberOfferActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyDemandActivity;
import com.callevo.biomass.utlis.DateUtils;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.elvaza.framelibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the context used for inflating rows and starting screens, plus the caller's bean list;
 * nothing here adds to or removes from that list.
 */
public class MyMoreMemberAdapter extends BaseAdapter {

    //ViewHolder优化adapter
    class ViewHolder {
        private TextView mGradenameTv;
        private TextView mEndTv;
        private TextView mStartTv;
        private TextView mRemainingTv;
        private TextView mOpenTv;
    }
    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, which may be null; getCount treats
     * null as zero rows.
     */
    private List<MyMemberBean> mDatas = new ArrayList<>();

    private int useValue;
    private int endValue;

    public MyMoreMemberAdapter(Context context, List<MyMemberBean> mDatas) {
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
        // The item id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated, its five views are looked up once and the holder is stored as
        // the tag. A recycled row gets the holder back from that tag, so convertView must come
        // from this same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list1, parent, false);
            holder = new ViewHolder();
            holder.mGradenameTv = convertView.findViewById(R.id.activity_member_list_item_gradeName);
            holder.mEndTv = convertView.findViewById(R.id.activity_member_list_item_endtime);
            holder.mStartTv = convertView.findViewById(R.id.activity_member_list_item_starttime);
            holder.mRemainingTv = convertView.findViewById(R.id.activity_member_list_item_surplustime);
            holder.mOpenTv = convertView.findViewById(R.id.activity_member_list_item_member);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // 赋值
        final MyMemberBean bean = mDatas.get(position);
        // Only "1" counts as open; null or any other status takes the closed path.
        if ("1".equals(bean.getOpenStatus())) {
            setOpenMemberProgress(holder, bean);
        }else {
            setCloseMemberProgress(holder, bean);
        }
        // A new listener is set on every bind. It captures this row's bean and replaces the one
        // left from the row's previous item.
        holder.mOpenTv.setOnClickListener(view -> {
            // Each listed module opens its own purchase screen; module values with no case do
            // nothing on click.
            switch (bean.getModule()) {
                case 1:
                    // Status "2" starts the screen with no extras. Any other status, including
                    // "1", adds moduleType "2" and memberNo set to the bean id.
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberOfferActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberOfferActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;
                case 2:
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;
                case 3:
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;
                case 4://生物质需求
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;
                case 6://生物质供需
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberFuelSupplyDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;
                case 9://机械供应
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;
                case 10://机械采购
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;
                case 11://机械供需
                    if ("2".equals(bean.getOpenStatus())) {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyDemandActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, OpenMemberEquipmentSupplyDemandActivity.class)
                                .putExtra("moduleType", "2").putExtra("memberNo",bean.getId()));
                    }
                    break;


            }
        });

        return convertView;
    }

    /**
     * 已开通会员的进度展示
     * @param holder 用来展示时间的数据
     * @param memberItem 会员信息
     */
    private void setOpenMemberProgress(ViewHolder holder, MyMemberBean memberItem) {
        // 按钮文字
        holder.mOpenTv.setText("会员续费");
        // 会员名称
        holder.mGradenameTv.setText(memberItem.getMemberTypeDesc());
        // 复用的条目可能被隐藏过
        holder.mStartTv.setVisibility(View.VISIBLE);
        holder.mRemainingTv.setVisibility(View.VISIBLE);

        // Both counters hold days or counts depending on the limit type. They stay 0 when the
        // limit type is neither "1" nor "2", which leaves the label at the left.
        int allDays = 0;//总的天数
        int usedDays = 0;//已用的天数

        // 头两个字段合在一起显示时间进度
        if ("1".equals(memberItem.getLimitType())) {
            // 按照时间展示
            long endTime = memberItem.getExpireTime();
            long startTime= memberItem.getStartTime();
            String startTimeStr = DateUtils.convertToString(startTime,"yyyy-MM-dd");
            String endTimeStr = DateUtils.convertToString(endTime,"yyyy-MM-dd");
            holder.mStartTv.setText(StringUtils.appand("开始时间：\n", startTimeStr));
            holder.mEndTv.setText(StringUtils.appand("结束时间：\n", endTimeStr));
            //计算总的天数
            allDays = (int) ((memberItem.getExpireTime() - memberItem.getStartTime()) / 1000 / 60 / 60 / 24);
            int surplusTime = 0;
            // An expiry that has already passed clamps the remainder to 0 instead of letting it go
            // negative.
            if (memberItem.getExpireTime() < new Date().getTime()) {
                surplusTime = 0;
            } else {
                surplusTime = (int) ((memberItem.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);
            }
            // For example, 30 total days with 10 left gives 20 used.
            usedDays = allDays - surplusTime;
            // 进度白色条展示的文字
            holder.mRemainingTv.setText(StringUtils.appand("剩余", surplusTime + "", "天"));

        } else if ("2".equals(memberItem.getLimitType())) {
            // 按照次数展示进度
            holder.mEndTv.setText(StringUtils.appand("剩余", memberItem.getRemainTimes(), "条"));
            // In count mode the end slot shows the remaining count and the start slot the total,
            // for example 剩余20条 and 总共50条.
            holder.mStartTv.setText(StringUtils.appand("总共", memberItem.getTotalTimes(), "条"));
            // 进度白色条展示的文字
            holder.mRemainingTv.setText(StringUtils.appand("剩余", memberItem.getRemainTimes(), "条"));
            // Counts arrive as strings, and Integer.valueOf throws NumberFormatException on text
            // that is not a whole number. An empty total keeps allDays at 0, and an empty
            // remainder keeps usedDays at 0. A total of 50 with 20 remaining gives 30 used.
            if (StringUtils.isNotEmpty(memberItem.getTotalTimes())) {
                allDays = Integer.valueOf(memberItem.getTotalTimes());
            }
            if (StringUtils.isNotEmpty(memberItem.getRemainTimes())) {
                usedDays = allDays - Integer.valueOf(memberItem.getRemainTimes());
            }
        }

        int width = ScreenUtil.getDisplayWidth(mContext);
        // This is the label's rendered width in pixels. An empty label measures 0, so the width
        // falls back to 150 px to keep the offset maths workable.
        int textWidth = (int) holder.mRemainingTv.getPaint().measureText(holder.mRemainingTv.getText().toString());
        if (textWidth <= 0) {
            textWidth = 150;
        }

        int px = 0;//进度条剩余时间位置
        // Checking allDays first avoids dividing by zero. When usedDays equals allDays, px stays
        // 0, so a fully used membership puts the label at the start, just like an unused one.
        if (allDays != 0) {
            if (usedDays != allDays) {
                // With width 1080, text 150 and 20 of 30 days used, this gives 930 * 20 / 30 = 620
                // px. The multiplication comes first so that integer division does not round the
                // fraction to 0.
                px = (width - textWidth) * usedDays / allDays;
            }
        }

        // The cast requires the label's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mRemainingTv.getLayoutParams();
        // The left margin is half the text width minus 20 plus the progress offset. The layout's
        // own params keep its constraints, and the new margin replaces any earlier one on a
        // reused row.
        layoutParams.setMargins(textWidth / 2 - 20 + px, 0, 0, 0);
        // Setting the params back applies the new margin. With the example above, the left margin
        // becomes 150 / 2 - 20 + 620 = 675 px.
        holder.mRemainingTv.setLayoutParams(layoutParams);
    }

    /**
     * 未开通
     * @param holder 时间数据
     * @param memberItem 数据对象
     */
    private void setCloseMemberProgress(ViewHolder holder, MyMemberBean memberItem) {
        // 按钮
        holder.mOpenTv.setText("开通会员");
        // 会员名称
        holder.mGradenameTv.setText(memberItem.getMemberTypeDesc());
        // 头部文字
        holder.mStartTv.setVisibility(View.GONE);
        // 复用的条目可能显示过结束时间或剩余条数
        holder.mEndTv.setText("");
        // 进度条白色文字
        holder.mRemainingTv.setVisibility(View.GONE);
    }

}

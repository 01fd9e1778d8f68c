/*
 * Feeds membership price options to a RecyclerView. It picks one of two row layouts from each
 * item's selection flag and binds both with MemberPriceViewHolder.
 */
package com.callevo.biomass.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.member.MemberListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class MemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<MemberPriceViewHolder, MemberListBean> {
    /** 被选中的 */
    private static final int SELECTION = 1;
    /** 未选中的 */
    private static final int UNCHECKED = 2;

    public MemberPriceRecyclerAdapter(Context context, List<MemberListBean> datas) {
        super(context, datas);
    }

    /**
     * A selected item reports SELECTION and any other reports UNCHECKED. After a selection change
     * and a notify call, the RecyclerView therefore creates or reuses a holder of the matching
     * layout instead of restyling the old row.
     */
    @Override
    public int getItemViewType(int position) {
        MemberListBean entity = getItem(position);
        if (entity.getSelection()) {
            return SELECTION;
        } else {
            return UNCHECKED;
        }
    }

    @NonNull
    @Override
    public MemberPriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The view type decides only which layout resource is inflated; both go into the same
        // holder class.
        if (viewType == SELECTION) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        } else if (viewType == UNCHECKED){
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_unchecked, parent, false);
        }
        return new MemberPriceViewHolder(view);
    }
}

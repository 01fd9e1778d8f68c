/*
 * Holds the single text view of a notice row and fills it with the notice title.
 */
package com.callevo.biomass.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.advertisement.NoticeBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class NoticeNewsViewHolder extends BaseRecyclerViewHolder<NoticeBean>{
    TextView mTvNotice;
    public NoticeNewsViewHolder(View itemView) {
        super(itemView);
        mTvNotice = itemView.findViewById(R.id.id_tv_notice);
    }

    @Override
    public void setEntityView(NoticeBean entity) {
        // Two full-width spaces indent the title like the start of a paragraph.
        mTvNotice.setText("　　" + entity.getTitle());
    }
}

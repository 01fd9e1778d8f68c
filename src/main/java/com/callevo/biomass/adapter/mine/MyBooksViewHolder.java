/*
 * Fills one contact row with the name and phone number, plus a button label: 已邀请 when
 * getIsRegister is "1", and 邀请 otherwise, including when it is null or empty.
 */
package com.callevo.biomass.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.mine.BooksListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class MyBooksViewHolder extends BaseRecyclerViewHolder<BooksListBean> {
    /**
     * 名字
     */
    TextView mNameTv;
    /**
     * 电话
     */
    TextView mMobileTv;
    /**
     * 邀请
     */
    TextView mBtn;

    public MyBooksViewHolder(View view) {
        super(view);
        mNameTv = view.findViewById(R.id.my_book_name_tv);
        mMobileTv = view.findViewById(R.id.my_book_phone_tv);
        mBtn = view.findViewById(R.id.my_book_btn);
    }

    @Override
    public void setEntityView(BooksListBean entity) {
        // An exception from the entity or the views is caught and printed. The row keeps whatever
        // text was set before the failure, plus any text left from the holder's previous row.
        try {
            mNameTv.setText(entity.getContactName());
            mMobileTv.setText(entity.getPhoneNumber());
            if (!TextUtils.isEmpty(entity.getIsRegister()) && "1".equals(entity.getIsRegister())) {
                mBtn.setText("已邀请");
            } else {
                mBtn.setText("邀请");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

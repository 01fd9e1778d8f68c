/*
 * Adapter for the contacts list. The BooksListBean list is passed to the framework base adapter,
 * and this class only inflates item_item_my_books_list and wraps each row in a MyBooksViewHolder.
 */
package com.callevo.biomass.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.biomass.R;
import com.callevo.biomass.entity.mine.BooksListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class MyBooksRecyclerAdapter extends BaseRecyclerViewAdapter<MyBooksViewHolder, BooksListBean> {
    public MyBooksRecyclerAdapter(Context context, List<BooksListBean> list) {
        super(context, list);
    }

    @Override
    public MyBooksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_my_books_list, parent, false);
        return new MyBooksViewHolder(view);
    }
}

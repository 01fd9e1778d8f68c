// Small replacement for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (no registry serves the
// library): refresh plus load-more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    void onLoadMore(RefreshLayout refreshLayout);
}

package com.callevo.biomass.push;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.utlis.DateUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The user's system messages, 10 per page, newest as the server sends them.
 */
public class MessageActivity extends MyBaseActivity {

    @BindView(R.id.id_smart_refresh_layout_message)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_tv_message_empty)
    TextView mTvEmpty;

    private MessageAdapter messageAdapter;
    /**
     * Zero-based page index sent to the server. The response handler replaces the rows when it is
     * 0 and appends them otherwise.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        messageAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("我的消息")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        // Start from the first page so the first response replaces the adapter's rows instead of
        // appending to them.
        page = 0;
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance before requesting. The response handler reads page when the reply
                // arrives, so changing it while a request is in flight changes whether rows are
                // replaced or appended.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clear the no-more-data state first. Otherwise load-more stays disabled after
                // refreshing a list whose last page was already reached.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }

    /**
     * 消息列表; page 0 replaces the rows, later pages are appended.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.GET_MESSAGE_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("消息列表" + e.toString());
                        // Close both indicators because either a refresh or a load-more may be
                        // running; false marks the attempt as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("消息列表" + response);
                        // Indicators are closed before the code check, so a non-"000" reply still
                        // ends the spinner.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        JSONObject json = JSON.parseObject(response);
                        if (!"000".equals(json.getString("code"))) {
                            ToastUtil.showShort(mActivity, json.getString("message"));
                            return;
                        }
                        JSONObject data = json.getJSONObject("data");
                        List<JSONObject> content = data.getJSONArray("content").toJavaList(JSONObject.class);
                        // Page 0 replaces the list so a pull-to-refresh does not duplicate rows.
                        if (page == 0) {
                            messageAdapter.setNewInstance(content);
                        } else {
                            messageAdapter.addData(content);
                        }
                        // The empty view follows the whole list, not this page, so an empty later
                        // page leaves earlier rows showing.
                        mTvEmpty.setVisibility(messageAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        // Stop load-more once the server marks this page as the last. A missing
                        // last field reads as false, so loading stays enabled.
                        if (data.getBooleanValue("last")) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * One row per message: title, content and time.
     */
    private static class MessageAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        /**
         * Rows are the raw JSONObjects from the response, not a typed bean.
         */
        MessageAdapter() {
            super(R.layout.item_layout_message);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, JSONObject item) {
            holder.setText(R.id.id_tv_message_title, item.getString("title"));
            holder.setText(R.id.id_tv_message_content, item.getString("content"));
            // A missing createTime reads as 0; the value is shown to minute precision.
            holder.setText(R.id.id_tv_message_time, DateUtils.convertToString(item.getLongValue("createTime"), "yyyy-MM-dd HH:mm"));
        }
    }
}

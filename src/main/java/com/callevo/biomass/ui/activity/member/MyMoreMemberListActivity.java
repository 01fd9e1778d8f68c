/*
 * Fetches the member list and shows it on one screen, split into members already opened and
 * members not yet opened. initData sends a GET to the member-list endpoint with the access token
 * in an Authorization header, then right away builds one adapter per section over the two backing
 * lists. When the response arrives, each returned item is appended to one list by its status
 * string. Each section's hint is then shown or hidden by whether that list has entries, and both
 * adapters are told to redraw.
 */
package com.callevo.biomass.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.member.MyMoreMemberAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.member.MyMemberBean;
import com.callevo.biomass.entity.member.MyMemberListBean;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Describe 我的会员列表
 */
public class MyMoreMemberListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_open_member_list_hint)
    TextView mOpenListHint;
    @BindView(R.id.activity_open_member_list)
    MyListView mOpenList;

    @BindView(R.id.activity_no_opening_list_hint)
    TextView mNoOpenListHint;
    @BindView(R.id.activity_no_opening_list)
    MyListView mNoOpenList;

    private MyMoreMemberAdapter mOpenListAdapter;
    private MyMoreMemberAdapter mNoOpenListAdapter;

    /**
     * Both lists start empty and are handed to the adapters in setlistItemAdapter; only the
     * response callback fills them, and notifyDataSetChanged is how the screen picks up the new
     * items.
     */
    List<MyMemberBean> mOpenDataList = new ArrayList<>();
    List<MyMemberBean> mNoOpenDataList = new ArrayList<>();

    @Override
    protected void initTitle() {
        // The activity registers itself as the left-button listener, so taps on the back icon
        // reach onClick.
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("会员信息");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_more_member_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The request runs in the background, so the adapters are created before any response is
        // handled and first show empty lists.
        loadData();
        setlistItemAdapter();
    }

    private void setlistItemAdapter() {
        mOpenListAdapter = new MyMoreMemberAdapter(this, mOpenDataList);
        mOpenList.setAdapter(mOpenListAdapter);
        mNoOpenListAdapter = new MyMoreMemberAdapter(this, mNoOpenDataList);
        mNoOpenList.setAdapter(mNoOpenListAdapter);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取会员列表，按开通状态分为已开通和未开通两组
     */
    private void loadData() {
        // The map stays empty, so the GET carries no query parameters.
        Map<String, String> param = new HashMap<>();
        ((GetBuilder) OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token())).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员信息" + response);
                MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                // An empty body or a reply without data is treated like a failure.
                if (myMemberListBean == null || myMemberListBean.getData() == null) {
                    return;
                }
                List<MyMemberBean> myMemberBeanList = myMemberListBean.getData();
                // Status "1" goes to the opened list and "2" to the not-opened list; any other
                // value, null included, lands in neither. For example statuses 1, 2, 3, 1 give two
                // opened entries and one not-opened entry.
                for (int i = 0; i < myMemberBeanList.size(); i++) {

                    if ("1".equals(myMemberBeanList.get(i).getOpenStatus())) {
                        mOpenDataList.add(myMemberBeanList.get(i));
                    }
                    if ("2".equals(myMemberBeanList.get(i).getOpenStatus())) {
                        mNoOpenDataList.add(myMemberBeanList.get(i));
                    }
                }
                // A section's heading is shown only when it has entries, so an empty section
                // leaves no orphan title on screen.
                if (mOpenDataList.size() == 0) {
                    mOpenListHint.setVisibility(View.GONE);
                } else {
                    mOpenListHint.setVisibility(View.VISIBLE);
                }
                if (mNoOpenDataList.size() == 0) {
                    mNoOpenListHint.setVisibility(View.GONE);
                } else {
                    mNoOpenListHint.setVisibility(View.VISIBLE);
                }
                // Guards against the callback running before setlistItemAdapter has created the
                // adapters, in which case the adapters pick up the filled lists when they are
                // built.
                if (mOpenListAdapter != null) {
                    mOpenListAdapter.notifyDataSetChanged();
                }
                if (mNoOpenListAdapter != null) {
                    mNoOpenListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click closes the screen, since the back icon is the only view this class attaches
        // itself to.
        finish();
    }

}

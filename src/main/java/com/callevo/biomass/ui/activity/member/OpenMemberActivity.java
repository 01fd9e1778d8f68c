/*
 * Fetches the member list and shows every returned member in one list on the open-membership
 * screen. initData sends the GET with the access token in an Authorization header. The response is
 * parsed, and its data list is handed straight to a new adapter, which replaces whatever adapter
 * the list view had before. Unlike the member-info screen, nothing here is filtered by open
 * status.
 */
package com.callevo.biomass.ui.activity.member;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.member.OpenMemberAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.member.MyMemberBean;
import com.callevo.biomass.entity.member.MyMemberListBean;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Describe 开通会员
 */
public class OpenMemberActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_list_view_open_member)
    ListView mListViewOpenMember;

    OpenMemberAdapter openMemberAdapter;

    List<MyMemberBean> mOpenDataList = new ArrayList<>();

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("开通会员");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getMemberList();
    }

    /**
     * 获取会员列表
     */
    private void getMemberList() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员信息" + response);
                MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                // The data list is passed on as returned, so members of every status appear.
                List<MyMemberBean> myMemberBeanList = myMemberListBean.getData();
                setOpenMemberAdapter(myMemberBeanList);

            }
        });
    }


    private void setOpenMemberAdapter(List<MyMemberBean> myMemberBeanList) {
        // A fresh adapter is built for each response rather than notifying an existing one, so the
        // list shows exactly the latest reply.
        openMemberAdapter = new OpenMemberAdapter(OpenMemberActivity.this, myMemberBeanList);
        mListViewOpenMember.setAdapter(openMemberAdapter);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the title's left image closes the screen; any other click routed here does nothing.
        int id = v.getId();
        if (id == R.id.title_left_imageview) {
            finish();
        }
    }
}

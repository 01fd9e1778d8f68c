package com.callevo.biomass.ui.activity.businesscard;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.businesscard.HomeCompanyAdapter1;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.businesscard.BusinessCardListBean;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.dialog.ViewPermissionDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页厂家分类（manufacturerClassificationId："1" 设备、"2" 颗粒厂家、"3" 其他厂家）下的公司列表，点开看企业详情
 */
public class CompanyDetailsListActivity extends MyBaseActivity {

    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.id_recycler_view_company)
    RecyclerView mRecyclerView;

    private HomeCompanyAdapter1 companyAdapter;
    private String classificationId;
    /**
     * Zero-based page; page 0 replaces the list, later pages are appended.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_company_details_list;
    }

    @Override
    protected void initView() {
        // Read as a serializable extra and cast, so the caller must put a String; any other type
        // throws ClassCastException here.
        classificationId = (String) getIntent().getSerializableExtra("manufacturerClassificationId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        companyAdapter = new HomeCompanyAdapter1();
        mRecyclerView.setAdapter(companyAdapter);
    }

    @Override
    protected void initTitle() {
        // Any id other than "1" or "2", including a missing one, gets the 其他厂家 title.
        String title = "其他厂家";
        if ("1".equals(classificationId)) {
            title = "设备厂家";
        } else if ("2".equals(classificationId)) {
            title = "颗粒厂家";
        }
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(title)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        getCompanyList();
    }

    @Override
    protected void initListener() {
        companyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignore rapid repeat taps so the detail request is not sent twice.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Details are looked up by the company's userId, not by list position.
            getCompanyDetails(companyAdapter.getItem(position).getUserId());
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getCompanyList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clear the no-more-data state first, or load-more stays disabled after a refresh
                // that follows the last page.
                smart.resetNoMoreData();
                page = 0;
                getCompanyList();
            }
        });
    }

    /**
     * 该分类的公司列表（分页）
     */
    private void getCompanyList() {
        Map<String, String> map = new HashMap<>();
        map.put("manufacturerClassificationId", classificationId);
        map.put("page", page + "");
        map.put("size", "10");
        // This list request carries no Authorization header.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/manufactor/getRecommend2AllList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("厂家列表" + e.toString());
                        smart.finishRefresh(false);
                        smart.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("厂家列表" + response);
                        // Indicators close before the code check. A non-"000" reply leaves the
                        // list unchanged without any message.
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        BusinessCardListBean bean = JSON.parseObject(response, BusinessCardListBean.class);
                        if ("000".equals(bean.getCode())) {
                            // Page 0 replaces the rows so refreshing does not duplicate them;
                            // later pages are appended.
                            if (page == 0) {
                                companyAdapter.setNewInstance(bean.getData().getContent());
                            } else {
                                companyAdapter.addData(bean.getData().getContent());
                            }
                            if (bean.getData().getLast()) {
                                smart.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    /**
     * 企业详情（无权查看时弹购买会员框）
     */
    private void getCompanyDetails(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        PostFormBuilder builder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/card/getAdDetail"))
                .params(map);
        // With no token the request goes out without the header. Any non-"000" reply, a permission
        // refusal included, opens the membership dialog.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean bean = JSON.parseObject(response, CardDetailBean.class);
                if ("000".equals(bean.getCode())) {
                    Bundle bundle = new Bundle();
                    // Passed as a Serializable, so CardDetailBean and everything it holds must
                    // stay serializable or the Bundle write fails.
                    bundle.putSerializable("cardDetailBean", bean);
                    UiManager.startActivity(mActivity, PowerfulEnterpriseDetailsActivity.class, bundle);
                } else {
                    // Every non-"000" code lands here, not only a missing membership, and the
                    // server's message is shown as is.
                    setViewPermissionDialog(bean);
                }
            }
        });
    }

    private void setViewPermissionDialog(CardDetailBean bean) {
        ViewPermissionDialog dialog = new ViewPermissionDialog(mActivity);
        dialog.setMessage(bean.getMessage());
        // The share button is hidden, so share() is left empty.
        dialog.setBtnShareVisibility(false);
        dialog.setCallback(new ViewPermissionDialog.Callback() {
            @Override
            public void contactService() {
                CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
            }

            @Override
            public void purchaseMember() {
                Bundle bundle = new Bundle();
                bundle.putString("moduleType", "1");
                UiManager.startActivity(mActivity, OpenMemberCompanyActivity.class, bundle);
            }

            @Override
            public void share() {
            }
        });
        dialog.show();
    }
}

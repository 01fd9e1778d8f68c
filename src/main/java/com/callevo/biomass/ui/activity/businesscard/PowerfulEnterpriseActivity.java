/*
 * Shows a paged, filterable list of recommended companies and opens a company's detail screen when
 * one is tapped. The area, identity and keyword filters are kept in fields, and
 * getBusinessCardList sends them as query parameters. Each filter change calls smart.autoRefresh,
 * whose refresh handler resets the page to 0 and reloads. Load-more increments the page and
 * appends results to the same list the adapter displays. Tapping an item first passes a
 * double-click check and a login check, then fetches the card detail and either opens the details
 * activity or shows a permission dialog with the server's message.
 */
package com.callevo.biomass.ui.activity.businesscard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.businesscard.RecommendCompanyAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.callevo.biomass.entity.businesscard.BusinessCardListBean;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.view.ClearWriteEditText;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.dialog.ViewPermissionDialog;
import com.callevo.biomass.view.popup.MyIdentityPopupWindow;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @describe: 热门企业列表
 */
public class PowerfulEnterpriseActivity extends MyBaseActivity implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, MyIdentityPopupWindow.OnIdentityPopClickListener {

    /**
     * Arrow icon next to the identity label; it is passed to the identity popup's constructor.
     */
    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;
    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;

    TitleBuilderView titleBuilder;

    private AreaLinkageMenuPoup mAreaPopupWindow;
    private MyIdentityPopupWindow mIdentityPopupWindow;
    /**
     * Zero-based page index sent to the server. Load-more increments it, refresh resets it to 0,
     * and a failed load-more decrements it again.
     */
    int page = 0;
    private RecommendCompanyAdapter homeBusinessCardRecyclerAdapter;
    /**
     * List handed to the adapter at construction. It is changed in place and then followed by
     * notifyDataSetChanged, and getBusinessCardDetails indexes it by the clicked position.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    /**
     * An empty string sends no area filter, and the "全国" choice maps to it.
     */
    private String district = "";//地区
    /**
     * An empty string sends no identity filter, and the "全部" choice maps to it.
     */
    private String identityFilter = "";//身份
    /**
     * Set only by the search button, and cleared when the search field is emptied.
     */
    private String keyWord = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_powerful_enterprise;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewHomeBusinessCard.setLayoutManager(layoutManager);
        homeBusinessCardRecyclerAdapter = new RecommendCompanyAdapter(businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);
        // The click position indexes businessCardBeanList, so that list must stay in step with
        // what the adapter shows.
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            //防止连续多次点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            getBusinessCardDetails(position);
        });
        mIdentityIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // initListener dereferences both popups, so they must be created before it runs.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mIdentityPopupWindow = new MyIdentityPopupWindow(mActivity, mIdentityIv);
    }


    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("热门企业")
                .setRightText("申请加入")
                .setLeftTextOrImageListener(view -> {
                    finish();
                })

                .setRightTextListener(view -> {
                    // Clears the area and identity filters and their labels, then reloads; keyWord
                    // is left as it is.
                    district = "";
                    mIdentityNameTv.setText("选择身份");
                    mAreaNameTv.setText("选择地区");
                    identityFilter = "";
                    smart.autoRefresh();
                });

        // Opens the enterprise edit screen only for a logged-in user, because the login check
        // returns early otherwise.
        titleBuilder.getRight_textview().setOnClickListener(view -> {
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);
        });
    }

    @Override
    protected void initData() {
        // The first load runs with page 0 and all filters empty.
        getBusinessCardList();
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mIdentityPopupWindow.setOnIdentityPopClickListener(this);

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getBusinessCardList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that is set when the last page arrives, so
                // load-more works again after a refresh.
                smart.resetNoMoreData();
                page = 0;
                getBusinessCardList();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field with an active keyword triggers a reload. Typing alone
                // never searches, and emptying a field whose keyword is already empty sends no
                // request.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        smart.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void OnLinkageMenuClickListener(String areaCode, String areaName) {
        mAreaNameTv.setText(areaName);
        this.district = areaName;
        if ("全国".equals(areaName)) {
            district = "";
        }
        smart.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnIdentityPopClickListener(String identity) {
        // An empty identity is ignored entirely, leaving the label, the filter and the open popup
        // unchanged.
        if (!TextUtils.isEmpty(identity)) {
            mIdentityNameTv.setText(identity);
            if ("全部".equals(identity)) {
                identityFilter = "";
            } else {
                identityFilter = identity;
            }
            smart.autoRefresh();
            mIdentityPopupWindow.dismiss();
        }
    }

    /**
     * 展示名片列表
     */
    private void getBusinessCardList() {
        // Builds the query from the current state: a fixed page size of 10, the zero-based page,
        // and the three filters, where an empty value means unfiltered.
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        map.put("page", page + "");
        map.put("keyWord", keyWord);
        map.put("district", district);
        map.put("userType", identityFilter);
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/card/getRecommendAllList"));
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/card/getRecommendAllList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both finish calls run on error so neither the refresh nor the load-more
                        // spinner stays stuck. A failed load-more (page above 0) rolls its page back.
                        if (page > 0) {
                            page--;
                        }
                        smart.finishLoadMore();
                        smart.finishRefresh();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("实力企业" + response);
                        BusinessCardListBean cardListBean = JSON.parseObject(response, BusinessCardListBean.class);
                        // Only code "000" updates the list: page 0 replaces the contents and later
                        // pages append. Any other code leaves the list unchanged, but the spinners
                        // below still stop.
                        if ("000".equals(cardListBean.getCode())) {
                            List<BusinessCardBean> list = cardListBean.getData().getContent();
                            if (page == 0) {
                                businessCardBeanList.clear();
                            }
                            businessCardBeanList.addAll(list);
                            homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                            // When the server marks this page as the last, load-more stays
                            // disabled until the next refresh calls resetNoMoreData.
                            if (cardListBean.getData().getLast()) {
                                smart.finishLoadMoreWithNoMoreData();
                            }
                        }
                        smart.finishLoadMore();
                        smart.finishRefresh();
                    }
                });
    }

    /**
     * 请求名片详情，
     *
     * @param position
     */
    private void getBusinessCardDetails(int position) {
        // The clicked item's userId identifies the card to fetch.
        String itemId = businessCardBeanList.get(position).getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("userId", itemId);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/card/getAdDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean bean = JSON.parseObject(response, CardDetailBean.class);
                        // On success the whole parsed response is passed to the details screen as
                        // a Serializable extra; any other code shows the server message in a
                        // permission dialog.
                        if ("000".equals(bean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", bean);
                            UiManager.startActivity(mActivity, PowerfulEnterpriseDetailsActivity.class, bundle);
                        } else {
                            setViewPermissionDialog(bean);
                        }
                    }
                });
    }

    /*
     * 创建弹框
     */
    private void setViewPermissionDialog(CardDetailBean bean) {
        // The share button is hidden and its callback is empty. Contact service dials the number
        // from the custom_phone string resource, and purchase opens the member screen with
        // moduleType "1".
        final ViewPermissionDialog dialog = new ViewPermissionDialog(mActivity);
        dialog.setMessage(bean.getMessage());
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

    @OnClick({R.id.id_rl_select_area, R.id.id_rl_select_identity, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_search://搜索
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Takes the typed text as the keyword. page is set to 1 here, but autoRefresh
                    // runs the refresh handler, which sets page to 0 before the request is sent.
                    keyWord = mEtSearch.getText().toString();
                    if (TextUtils.isEmpty(keyWord)) {
                        keyWord = "";
                    }
                    page = 1;
                    smart.autoRefresh();
                }
                break;
            case R.id.id_rl_select_identity: //身份赛选按钮点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // A tap toggles the popup: it is shown below the clicked view when hidden and
                    // dismissed when already showing.
                    if (!mIdentityPopupWindow.isShowing()) {
                        mIdentityPopupWindow.show(view, 0, 1);
                    } else {
                        mIdentityPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.id_rl_select_area://地区筛选按钮点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (!mAreaPopupWindow.isShowing()) {
                        //弹出pop
                        mAreaPopupWindow.show(view, 0, 1);
                    } else {
                        //隐藏pop
                        mAreaPopupWindow.dismiss();
                    }
                }
                break;
        }
    }
}

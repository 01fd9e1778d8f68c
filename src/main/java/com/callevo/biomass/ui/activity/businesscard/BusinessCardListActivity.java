/*
 * Shows a paged list of business cards from "/card/getList" under an ad banner and a horizontally
 * scrolling notice strip, filtered by a district and an identity picked from two popups. initData
 * attaches the adapter to the shared businessCardBeanList, then loads page 0, the notices and the
 * banner. Pull-to-refresh and load-more both reuse loadData, and the refresh and LoadMore flags
 * tell its callback whether to replace or append the returned items. Choosing a filter or tapping
 * the title's reset text changes district or identityFilter and calls autoRefresh, which runs the
 * same refresh path. Tapping a card fetches its detail and opens BusinessCardDetailsActivity or a
 * permission dialog.
 */
package com.callevo.biomass.ui.activity.businesscard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.businesscard.BusinessCardRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.advertisement.AdvertisementBean;
import com.callevo.biomass.entity.advertisement.NoticeBean;
import com.callevo.biomass.entity.advertisement.NoticeListBean;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.callevo.biomass.entity.businesscard.BusinessCardListBean;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.ui.activity.mine.NoticeNewsRecyclerAdapter;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.SetAdvertisementViewUtil;
import com.callevo.biomass.utlis.SetViewPermissionDialogUtils;
import com.callevo.biomass.view.AutoPollRecyclerView;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.WrapContentLinearLayoutManager;
import com.callevo.biomass.view.dialog.NoticeNewsDialog;
import com.callevo.biomass.view.popup.MyIdentityPopupWindow;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.callevo.biomass.utlis.CallPhoneUtils;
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

import okhttp3.Call;

public class BusinessCardListActivity extends MyBaseActivity implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, MyIdentityPopupWindow.OnIdentityPopClickListener {
    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_recycler_view_business_card)
    RecyclerView mRecyclerViewBusinessCard;
    @BindView(R.id.id_smart_refresh_layout_business_card)
    SmartRefreshLayout mSmartRefreshLayoutBusinessCard;
    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;
    /**
     * These flags mark what the pending loadData request is for. onResponse appends the page when
     * LoadMore is set and replaces the list when refresh is set, and both flags are cleared once
     * the request ends. With neither set, a response changes no items.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index, sent with a page size of 10. Refresh resets it to 0, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page = 0;
    /**
     * Sent as the "district" parameter. Empty applies no area filter, and both the "全国" choice and
     * the reset action set it back to empty.
     */
    private String district = "";
    /**
     * Holds the identity name shown in the popup. An empty string means "全部",
     * which applies no filter.
     */
    private String identityFilter = "";
    /**
     * The card adapter holds this same list, so loadData edits it in place and then notifies the
     * adapter rather than replacing it.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private BusinessCardRecyclerAdapter businessCardRecyclerAdapter;
    private MyIdentityPopupWindow mIdentityPopupWindow;
    private String userType = "";
    private AreaLinkageMenuPoup mAreaPopupWindow;
    private List<AdvertisementBean> content;
    /**
     * Set to the id of the card last tapped in getBusinessCardDetails.
     */
    String id ;


    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    @Override
    protected void initView() {
        // The notice strip scrolls horizontally.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initTitle() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The card list is vertical, with a divider between rows.
        mRecyclerViewBusinessCard.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewBusinessCard.setLayoutManager(linearLayoutManager);
        TitleBuilderView titleBuilderView = new TitleBuilderView(mActivity);
        titleBuilderView.setMiddleTitleText("企业广场");
        titleBuilderView.setLeftImageRes(R.mipmap.icon_back);
        titleBuilderView.setRightText("重置");
        // The back image and the right reset text both send clicks to onClick, which tells them
        // apart by view id.
        titleBuilderView.setLeftTextOrImageListener(this);
        titleBuilderView.setRightTextListener(this);
        mIdentityIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // Both popups are anchored to their arrow icons and must exist before initListener
        // registers this activity as their listener.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mIdentityPopupWindow = new MyIdentityPopupWindow(mActivity, mIdentityIv);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first load, so loadData's callback finds it set.
        setBusinessCardRecyclerAdapter();
        page = 0 ;
        loadData();
        setNoticeList();


        BannerView bannerView = findViewById(R.id.id_iv_advertisement);
        // Integer.MAX_VALUE + "" passes the string "2147483647".
        new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2).loadSupplyDemandAdvertisement("3",Integer.MAX_VALUE+"");
        // refresh is set after loadData has started, but it is read only in the request callback,
        // which runs after this method returns. The first page therefore replaces the empty list.
        refresh = true ;
    }

    //设置滚动公告的数据
    private void setNoticeList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("annPosition", "3");
        // Requests notices for position "3" without an Authorization header.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/ann/getList")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("公告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("公告列表" + response);
                NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                // Only code "000" changes the strip: a non-empty list shows it with a new adapter,
                // and null or empty content hides it. Other codes and network errors leave it as
                // it was and only log.
                if ("000".equals(noticeListBean.getCode())) {
                    List<NoticeBean> content = noticeListBean.getData().getContent();
                    if (content != null && content.size() > 0) {
                        mRecyclerViewNewsExpressNews.setVisibility(View.VISIBLE);
                        setNewsExpressNewsAdapter(content);
                    } else {
                        mRecyclerViewNewsExpressNews.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //公告数据的适配器
    private void setNewsExpressNewsAdapter(final List<NoticeBean> content) {
        NoticeNewsRecyclerAdapter newsExpressNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, content);
        mRecyclerViewNewsExpressNews.setAdapter(newsExpressNewsRecyclerAdapter);
        // A tap shows the notice title in a dialog. Confirming dials the notice's own phone number
        // when it has one, otherwise the number from the custom_phone string resource.
        newsExpressNewsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            NoticeBean noticeBean = content.get(position);
            if (StringUtils.isNotEmpty(noticeBean.getUserPhone())) {
                NoticeNewsDialog newsDialog = new NoticeNewsDialog(mActivity);
                newsDialog.setContentTxt(noticeBean.getTitle());
                newsDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, noticeBean.getUserPhone());
                });
                newsDialog.show();
            } else {
                NoticeNewsDialog newsDialog = new NoticeNewsDialog(mActivity);
                newsDialog.setContentTxt(noticeBean.getTitle());
                newsDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                });
                newsDialog.show();
            }

        });
        // Starts the strip's automatic scrolling once its adapter is set.
        mRecyclerViewNewsExpressNews.start();
    }

    //设置数据的适配器
    private void setBusinessCardRecyclerAdapter() {
        businessCardRecyclerAdapter = new BusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewBusinessCard.setAdapter(businessCardRecyclerAdapter);
        businessCardRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeat taps, and users who fail the login check, get no detail request.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                getBusinessCardDetails(position);
            }
        });
    }

    //名片详情
    private void getBusinessCardDetails(int position) {
        // position is an index into businessCardBeanList, the same list the adapter renders.
        String userId = businessCardBeanList.get(position).getUserId();

         id = businessCardBeanList.get(position).getId();


        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The detail call sends the user id, with the stored access token placed after "bearer" in
        // the Authorization header.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                // Code "000" opens BusinessCardDetailsActivity with the user id and the parsed
                // bean. Any other code shows the permission dialog built from the tapped card and
                // the response, and a network error only logs.
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);
                } else {
                    new SetViewPermissionDialogUtils(mActivity).setBusinessCardViewPermissionDialog(businessCardBeanList.get(position), cardDetailBean);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // These calls need the popups created in initTitle.
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mIdentityPopupWindow.setOnIdentityPopClickListener(this);
        mSmartRefreshLayoutBusinessCard.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onError lowers it
                // again, so the same page is retried.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the no-more-data state lets load-more work again after an earlier last
                // page. The banner is reloaded here too, so filter changes and reset also refresh
                // it.
                mSmartRefreshLayoutBusinessCard.resetNoMoreData();//重置没有更多数据的原始状态
                page = 0;
                loadData();
                refresh = true;
                BannerView bannerView = findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2).loadSupplyDemandAdvertisement("3",Integer.MAX_VALUE+"");

            }
        });
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // For example, page 2 with both filters empty sends size=10, page=2, district= and
        // userType= as query parameters.
        map.put("size", "10");
        map.put("page", page + "");
        map.put("district", district);
        map.put("userType", identityFilter);
        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/card/getList"));
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/card/getList")).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // On failure a load-more's page is rolled back, so the next load-more asks
                        // for that page again, and both flags are cleared.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutBusinessCard.finishRefresh(false);
                        mSmartRefreshLayoutBusinessCard.finishLoadMore(false);//传入false表示加载失败
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BusinessCardListBean businessCardListbean = JSON.parseObject(response, BusinessCardListBean.class);
                        // A code other than "000" or a missing data object is handled like a
                        // failed request.
                        if (!"000".equals(businessCardListbean.getCode()) || businessCardListbean.getData() == null) {
                            onError(null, new Exception(response), id);
                            return;
                        }
                        List<BusinessCardBean> content = businessCardListbean.getData().getContent();
                        // Rebuilds the adapter if none is set, so the replace and append steps
                        // below can notify it.
                        if (businessCardRecyclerAdapter == null) {
                            setBusinessCardRecyclerAdapter();
                        }
                        if (refresh) {
                            businessCardBeanList.clear();
                            businessCardBeanList.addAll(content);
                            businessCardRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            businessCardBeanList.addAll(content);
                            businessCardRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutBusinessCard.finishRefresh(true);
                        mSmartRefreshLayoutBusinessCard.finishLoadMore(true);
                        // When the server marks this page as the last, load-more stays disabled
                        // until the next refresh resets it.
                        if (businessCardListbean.getData().getLast()) {
                            mSmartRefreshLayoutBusinessCard.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @OnClick({R.id.id_rl_select_identity, R.id.id_rl_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_identity:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Each row toggles its popup. A tap shows it anchored to the tapped row with
                // offsets 0 and 1, or closes it if it is already open.
                if (!mIdentityPopupWindow.isShowing()) {
                    mIdentityPopupWindow.show(view, 0, 1);
                } else {
                    mIdentityPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_area:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String provinceArea, String roadArea) {
        // The label keeps the chosen name, even "全国", while the filter for "全国" is set to empty.
        mAreaNameTv.setText(roadArea);
        district = roadArea;
        if ("全国".equals(roadArea)) {
            district = "";
        }
        // autoRefresh drives onRefresh, which reloads page 0 with the new district.
        mSmartRefreshLayoutBusinessCard.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnIdentityPopClickListener(String identityName) {
        // An empty name changes nothing and leaves the popup open.
        if (TextUtils.isEmpty(identityName)) {
            return;
        }
        mIdentityNameTv.setText(identityName);
        if ("全部".equals(identityName)) {
            identityFilter = "";
        } else {
            identityFilter = identityName;
        }
        // Takes the same refresh path as the area choice, so page 0 is requested with the new
        // userType.
        mSmartRefreshLayoutBusinessCard.autoRefresh();
        mIdentityPopupWindow.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup references once the activity is destroyed.
        if (mAreaPopupWindow!=null){
            mAreaPopupWindow = null ;
        }
        if (mIdentityPopupWindow!=null){
            mIdentityPopupWindow = null ;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // Reset clears both filters and restores the placeholder labels, then refreshes
                // from page 0.
                district = "";
                mIdentityNameTv.setText("选择身份");
                mAreaNameTv.setText("选择地区");
                identityFilter = "";
                mSmartRefreshLayoutBusinessCard.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

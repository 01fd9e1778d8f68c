/*
 * Runs the app's home tab: it sets up a banner, a notice ticker, a manufacturer card grid and two
 * listing lists, then loads each over HTTP with OkHttpUtils and parses every reply with fastjson.
 * Each callback acts only when the reply's code is "000". It then fills a list held in a field, or
 * builds an adapter, and shows or hides that section. Pull-to-refresh and SupplyRefreshBus events
 * both rerun loadData, while the banner ad is requested only from initData. Manufacturer cards
 * come from two chained requests that append to the shared businessCardBeanList, top entries first
 * and recommended ones after. Most taps go through MainActivity.showTipsDialog first and are
 * dropped when it returns true.
 */
package com.callevo.biomass.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.MainActivity;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.businesscard.HomeCompanyAdapter;
import com.callevo.biomass.adapter.fuel.HomeFuelSupplyDemandRecyclerAdapter;
import com.callevo.biomass.bus.MinaSwitchFragmentBus;
import com.callevo.biomass.bus.SupplyRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.advertisement.AdvertisementBean;
import com.callevo.biomass.entity.advertisement.AdvertisementListBean;
import com.callevo.biomass.entity.advertisement.NoticeBean;
import com.callevo.biomass.entity.advertisement.NoticeListBean;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.entity.businesscard.HomeCompanyBean;
import com.callevo.biomass.entity.businesscard.PowerfulEnterpriseListBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandRecommendBean;
import com.callevo.biomass.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.biomass.ui.activity.businesscard.CompanyDetailsListActivity;
import com.callevo.biomass.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.callevo.biomass.ui.activity.businesscard.PowerfulEnterpriseDetailsActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.biomass.ui.activity.mine.CustomerServiceActivity;
import com.callevo.biomass.ui.activity.mine.NoticeNewsRecyclerAdapter;
import com.callevo.biomass.utlis.AdClickUitls;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.SharedPreferencesHelper;
import com.callevo.biomass.video.activity.VideoActivity;
import com.callevo.biomass.view.AutoPollRecyclerView;
import com.callevo.biomass.view.WrapContentGridLayoutManager;
import com.callevo.biomass.view.WrapContentLinearLayoutManager;
import com.callevo.biomass.view.dialog.NoticeNewsDialog;
import com.callevo.biomass.view.dialog.ViewPermissionDialog;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.DensityUtil;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 首页
 */
public class HomePageFragment extends BaseFragment {

    /**
     * Picture strings of the current ads, one per entry of content and in the same order, so a
     * banner position also indexes content.
     */
    ArrayList<String> imageList;
    @BindView(R.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.id_recycler_view_demand)
    RecyclerView mRecyclerViewDemand;
    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;

    /**
     * Ads from the last banner reply; onBannerAdClick looks up the tapped ad here by banner
     * position.
     */
    private List<AdvertisementBean> content;
    private HomeCompanyAdapter homeCompanyAdapter;
    /**
     * Accumulator shared by getBusinessCardList and getCompanyList; it is cleared at the start of
     * each load and the two replies are appended to it in turn.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    /**
     * The supply and purchase lists are handed to their adapters once and afterwards only cleared
     * and refilled, so the reference that the adapters and click handlers read stays the same.
     */
    private List<FuelSupplyDemandBean> fuelSupplyDemandBeanList = new ArrayList<>();//供应列表
    private List<FuelSupplyDemandBean> demandBeanList = new ArrayList<>();//采购列表
    private HomeFuelSupplyDemandRecyclerAdapter supplyRecyclerAdapter;//供
    private HomeFuelSupplyDemandRecyclerAdapter demandRecyclerAdapter;//采

    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_ll_express_news)
    LinearLayout mLlExpressNews;
    @BindView(R.id.id_ll_home_business_car)
    LinearLayout mLlHomeBusinessCar;
    @BindView(R.id.ll_video)
    View ll_video;
    /**
     * SharedPreferences keys for the banner's closed flag and its close time. They are set only
     * when the ad block switch is on; otherwise they stay null and the close button that writes
     * them is hidden.
     */
    private String keyPosition;
    private String keyTime;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initView() {
        //是否显示视频模块
        if (JGApplication.getConfigSystem().getData().isVideoModule()) {
            ll_video.setVisibility(View.VISIBLE);
        } else {
            ll_video.setVisibility(View.GONE);
        }
        // Three-column vertical grid for the manufacturer cards.
        WrapContentGridLayoutManager businessCardLayoutManager = new WrapContentGridLayoutManager(mActivity, 3);
        businessCardLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewHomeBusinessCard.setLayoutManager(businessCardLayoutManager);


        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Each of the two listing lists gets its own divider decoration and its own layout
        // manager, because a layout manager can belong to only one RecyclerView.
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(wrapContentLinearLayoutManager);

        WrapContentLinearLayoutManager demandLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        demandLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewDemand.setLayoutManager(demandLinearLayoutManager);

        // The close button follows the same ad block switch that homePageAdvertisement checks, so
        // a banner can be closed only when the suppression logic there is active.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            mBannerViewHomePage.setCloseVisibility(View.VISIBLE);
        } else {
            mBannerViewHomePage.setCloseVisibility(View.GONE);
        }
        // Closing asks for confirmation first; cancelling only dismisses the dialog and leaves the
        // banner and stored state untouched.
        mBannerViewHomePage.setOnCloseClickListener(view -> {
            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            dialog.setContentTxt("是否关闭广告。");
            dialog.setYesTxt("确定");
            dialog.setCureTxt("取消");
            dialog.setOnSureButtonClickListener(sureDialog -> {
                sureDialog.dismiss();
                // The flag and the close time are stored under keyPosition and keyTime before the
                // banner is hidden, so the next homePageAdvertisement call can measure how long it
                // has been closed.
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                mBannerViewHomePage.setVisibility(View.GONE);
            });
            dialog.setOnCureButtonClickListener(cancelDialog -> cancelDialog.dismiss());
            dialog.show();
        });


        // Horizontal layout so the AutoPollRecyclerView scrolls notices sideways.
        WrapContentLinearLayoutManager newsLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        newsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(newsLayoutManager);
    }

    @Override
    protected void initData() {
        // The three adapters are created before loadData, so the list callbacks find them in
        // place; the banner ad is loaded only here and not on refresh.
        homePageAdvertisement();
        setHomeBusinessCardRecyclerAdapter();
        setSupplyRecyclerAdapter();
        setDemandRecyclerAdapter();
        loadData();
    }

    /***
     * 获取首页轮播图广告
     */
    private void homePageAdvertisement() {
        // When the switch is on, a banner closed recently suppresses the ad request entirely; when
        // it is off, the request always runs.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = "7Position";
            keyTime = "7Time";
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                long currentTime = System.currentTimeMillis();
                // Elapsed milliseconds converted to fractional days; for example, 216,000,000 ms /
                // 1000 / 60 / 60 / 24 gives 2.5.
                float daysSinceClosed = (currentTime - bannerViewTime) / 1000f / 60f / 60f / 24f;  //多少天
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                // A configured value of 0 falls back to 3 days.
                adBlockDays = adBlockDays == 0 ? 3 : adBlockDays;
                // Example with 3 days: closed 2.5 days ago, 2.5 > 3 is false, so the banner is
                // hidden and the method returns before any request; closed 3.5 days ago, the flag
                // is cleared and the request goes ahead.
                if (daysSinceClosed > adBlockDays) {
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    mBannerViewHomePage.setVisibility(View.GONE);
                    return;
                }
            } else {
                mBannerViewHomePage.setVisibility(View.VISIBLE);
            }

        }
        // Query parameters are sent as fixed strings; the server defines what these values select.
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "7");
        params.put("size", "10");
        params.put("page", "0");
        params.put("type", "2");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("首页广告" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("首页广告" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Replies with any other code leave the banner as it was and are only
                        // logged.
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            // A null or empty ad list hides the banner instead of building an
                            // empty carousel.
                            if (content != null && content.size() > 0) {
                                setHomePageAdvertisement();
                            } else {
                                mBannerViewHomePage.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void setHomePageAdvertisement() {
        // Rebuilt from scratch on each call, so imageList always matches the current content one
        // for one.
        imageList = new ArrayList<>();
        for (AdvertisementBean advertisementBean : content) {
            imageList.add(advertisementBean.getPic());
        }
        if (imageList.isEmpty()) {
            mBannerViewHomePage.setVisibility(View.GONE);
        }
        setBannerAdapter(imageList);
    }

    /**
     * A new adapter is installed each time; card taps pass through the double-click guard and then
     * fetch that card's detail by position.
     */
    private void setHomeBusinessCardRecyclerAdapter() {
        if (businessCardBeanList != null) {
            businessCardBeanList = new ArrayList<>();
        }
        homeCompanyAdapter = new HomeCompanyAdapter();
        mRecyclerViewHomeBusinessCard.setAdapter(homeCompanyAdapter);
        homeCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getBusinessCardDetails(position);
        });
    }

    private void getBusinessCardDetails(int position) {
        // position indexes the adapter's own copy of the list, which a refresh only replaces once
        // its replies are in.
        String userId = homeCompanyAdapter.getItem(position).getUserId();

        // The selected card's userId is the only form field sent to the detail endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        PostFormBuilder builder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/card/getAdDetail"))
                .params(params);

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                // The tips dialog is checked after the reply arrives, so when it returns true
                // neither the detail page nor the permission dialog opens.
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                // On "000" the whole parsed bean is passed to the detail page as a Serializable
                // extra; any other code shows the server's message in the permission dialog.
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(mActivity, PowerfulEnterpriseDetailsActivity.class, bundle);
                } else {
                    setViewPermissionDialog(cardDetailBean);
                }
            }
        });
    }

    private void setViewPermissionDialog(CardDetailBean cardDetailBean) {
        ViewPermissionDialog viewPermissionDialog = new ViewPermissionDialog(mActivity);
        viewPermissionDialog.setMessage(cardDetailBean.getMessage());
        // The share button is hidden, which matches the empty share callback below.
        viewPermissionDialog.setBtnShareVisibility(false);
        viewPermissionDialog.setCallback(new ViewPermissionDialog.Callback() {
            @Override
            public void contactService() {
                //联系客服
                CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
            }

            @Override
            public void share() {

            }

            @Override
            public void purchaseMember() {
                //购买会员
                Bundle bundle = new Bundle();
                // moduleType "1" is passed to the member purchase page; the purchase opens only
                // when the tips dialog check returns false.
                bundle.putString("moduleType", "1");
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, OpenMemberCompanyActivity.class, bundle);
            }
        });
        viewPermissionDialog.show();
    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new HomeFuelSupplyDemandRecyclerAdapter(mActivity, fuelSupplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);

        // position indexes fuelSupplyDemandBeanList, the same list object the adapter was built
        // with, and the id is sent as a string under "supplyId".
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", fuelSupplyDemandBeanList.get(position).getId() + "");
            if (((MainActivity) getActivity()).showTipsDialog()) {
                return;
            }
            UiManager.startActivity(mActivity, FuelSupplyDemandDetailsActivity.class, bundle);
        });
    }

    private void setDemandRecyclerAdapter() {
        demandRecyclerAdapter = new HomeFuelSupplyDemandRecyclerAdapter(mActivity, demandBeanList);
        mRecyclerViewDemand.setAdapter(demandRecyclerAdapter);

        // Purchase items open the same detail page as supply items, also passing their id under
        // "supplyId".
        demandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", demandBeanList.get(position).getId() + "");
            if (((MainActivity) getActivity()).showTipsDialog()) {
                return;
            }
            UiManager.startActivity(mActivity, FuelSupplyDemandDetailsActivity.class, bundle);
        });

    }

    private void setBannerAdapter(ArrayList<String> imageList) {
        try {
            // The picture list is passed as an Object array together with a 10 dp value converted
            // to pixels.
            BannerAdapter bannerAdapter = new BannerAdapter(mActivity, DensityUtil.dp2px(getContext(), 10), imageList.toArray());
            mBannerViewHomePage.setScrollDuration(3000, 1000);
            mBannerViewHomePage.setAdapter(bannerAdapter);
            // Banner taps map straight to onBannerAdClick with the same position, relying on
            // imageList and content sharing one order.
            mBannerViewHomePage.setOnItemClickListener((view, position) -> onBannerAdClick(position));
            // Autoplay starts only with two or more pictures; a single picture stays static.
            if (imageList.size() > 1) {
                mBannerViewHomePage.start();
            }
        } catch (Exception e) {
            mBannerViewHomePage.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void onBannerAdClick(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // content is read before the tips dialog check; AdClickUitls decides what the ad opens.
        AdvertisementBean advertisementBean = content.get(position);
        if (((MainActivity) getActivity()).showTipsDialog()) {
            return;
        }
        AdClickUitls.onAdClick(mActivity, advertisementBean);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh reruns loadData, which leaves the banner out; load-more is turned off
        // because each list is fetched in one request.
        mSmartRefreshLayoutHomePage.setOnRefreshListener(refreshLayout -> loadData());
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);//没有上拉更多
    }

    private void loadData() {
        // The four requests are fired one after another without waiting, so their replies can
        // arrive in any order. The refresh indicator is finished by whichever card, supply or
        // purchase callback reaches finishRefresh; the notice request never touches it.
        setNoticeList();
        getBusinessCardList();
        getSupplyList();
        getDemandList();
    }

    /***
     * 首页公告列表
     */
    private void setNoticeList() {
        HashMap<String, String> params = new HashMap<>();
        // annPosition is sent as a fixed value chosen by the server's contract.
        params.put("annPosition", "7");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> list = noticeListBean.getData().getContent();
                            // A non-empty notice list shows the ticker and builds a new adapter;
                            // an empty or null list hides the whole ticker row.
                            if (list != null && list.size() > 0) {
                                mLlExpressNews.setVisibility(View.VISIBLE);
                                setNewsExpressNewsAdapter(list);
                            } else {
                                mLlExpressNews.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void setNewsExpressNewsAdapter(List<NoticeBean> noticeList) {
        // A new adapter is built on every load, so a refresh replaces the ticker's contents
        // instead of appending.
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, noticeList);
        mRecyclerViewNewsExpressNews.setAdapter(noticeNewsRecyclerAdapter);

        noticeNewsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // The click reads the noticeList captured by this lambda, so it always indexes the
            // list this adapter was built with.
            NoticeBean noticeBean = noticeList.get(position);
            if (((MainActivity) getActivity()).showTipsDialog()) {
                return;
            }
            // Both branches show the notice title; confirming dials the notice's own phone when it
            // has one, otherwise the custom_phone string resource.
            if (StringUtils.isNotEmpty(noticeBean.getUserPhone())) {
                NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(mActivity);
                noticeNewsDialog.setContentTxt(noticeBean.getTitle());
                noticeNewsDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, noticeBean.getUserPhone());
                });
                noticeNewsDialog.show();
            } else {
                NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(mActivity);
                noticeNewsDialog.setContentTxt(noticeBean.getTitle());
                noticeNewsDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                });
                noticeNewsDialog.show();
            }
        });
        // Polling starts only after the adapter is set, so the ticker scrolls the new notices.
        mRecyclerViewNewsExpressNews.start();
    }


    /***
     * 获取置顶厂家列表
     */
    private void getBusinessCardList() {
        // Cleared before the request so a refresh rebuilds the card list rather than appending to
        // the previous one.
        businessCardBeanList.clear();
        HashMap<String, String> params = new HashMap<>();
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header, built from the "bearer" prefix and the token, is added only
        // when an access token is present; without it the request goes out anonymously.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/card/getTopManufactor"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("推荐厂家" + e.toString());
                        // On failure the refresh indicator is finished as failed, but the
                        // recommended list is still requested, so the section can show recommended
                        // entries alone.
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        getCompanyList();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("推荐厂家" + response);
                        PowerfulEnterpriseListBean powerfulEnterpriseListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        if ("000".equals(powerfulEnterpriseListBean.getCode())) {
                            // A null or empty top list adds nothing, yet the chain still goes on
                            // to getCompanyList.
                            if (powerfulEnterpriseListBean.getData() == null || powerfulEnterpriseListBean.getData().size() == 0) {
                            } else {
                                businessCardBeanList.addAll(powerfulEnterpriseListBean.getData());
                            }
                            getCompanyList();
                        } else {
                            // A reply with any other code hides the card section and ends the
                            // chain without requesting the recommended list.
                            mLlHomeBusinessCar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /***
     * 获取推荐厂家
     */
    private void getCompanyList() {
        // Appends recommended entries after whatever getBusinessCardList added, then hands the
        // combined list to the adapter. For example, 2 top + 4 recommended gives 6 cards and a
        // visible section, while 0 + 0 hides it.
        HashMap<String, String> params = new HashMap<>();
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("推荐厂家" + e.toString());
                        // A failed recommended request hides the section even if top entries were
                        // already collected.
                        mLlHomeBusinessCar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("推荐厂家" + response);
                        HomeCompanyBean homeCompanyBean = JSON.parseObject(response, HomeCompanyBean.class);
                        if ("000".equals(homeCompanyBean.getCode())) {
                            businessCardBeanList.addAll(homeCompanyBean.getData());
                            // The adapter receives the list only once both requests in the chain
                            // have contributed.
                            homeCompanyAdapter.setList(businessCardBeanList);
                            if (businessCardBeanList.size() == 0) {
                                mLlHomeBusinessCar.setVisibility(View.GONE);
                            }else {
                                mLlHomeBusinessCar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /***
     * 获取供应列表
     */
    private void getSupplyList() {
        HashMap<String, String> params = new HashMap<>();
        // The supply and purchase requests differ only in this supplyType value.
        params.put("supplyType", 2 + "");  //2推荐供应信息 4推荐采购信息
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供应列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供应列表" + response);
                        FuelSupplyDemandRecommendBean fuelSupplyDemandRecommendBean = JSON.parseObject(response, FuelSupplyDemandRecommendBean.class);
                        if (fuelSupplyDemandRecommendBean.getCode().equals("000")) {
                            List<FuelSupplyDemandBean> supplyList = fuelSupplyDemandRecommendBean.getData();
                            // Fallback that builds the adapter if it has not been created yet, so
                            // the notifyDataSetChanged call below has an adapter to notify.
                            if (supplyRecyclerAdapter == null) {
                                setSupplyRecyclerAdapter();
                            }
                            // Clear and addAll keep the same list instance that the adapter and
                            // the click handler hold, so notifyDataSetChanged reflects the new
                            // rows.
                            fuelSupplyDemandBeanList.clear();
                            fuelSupplyDemandBeanList.addAll(supplyList);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                            // Both this callback and the purchase callback finish the refresh as
                            // successful; any other code leaves the indicator to the other
                            // callbacks.
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                        }
                    }
                });
    }

    /***
     * 获取采购列表
     */
    private void getDemandList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyType", 4 + "");  //2推荐供应信息 4推荐采购信息
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        FuelSupplyDemandRecommendBean fuelSupplyDemandRecommendBean = JSON.parseObject(response, FuelSupplyDemandRecommendBean.class);
                        if (fuelSupplyDemandRecommendBean.getCode().equals("000")) {
                            List<FuelSupplyDemandBean> demandList = fuelSupplyDemandRecommendBean.getData();
                            if (supplyRecyclerAdapter == null) {
                                setDemandRecyclerAdapter();
                            }
                            // Refilled in place for the same reason as the supply list, so
                            // demandRecyclerAdapter and its click handler read the new rows.
                            demandBeanList.clear();
                            demandBeanList.addAll(demandList);
                            demandRecyclerAdapter.notifyDataSetChanged();
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                        }
                    }
                });
    }

    @OnClick({R.id.id_ll_more, R.id.clSheBei, R.id.clKeLi, R.id.clQiTa, R.id.id_ll_business_card,
            R.id.id_ll_equipment, R.id.id_ll_fuel_supply, R.id.id_ll_fuel_demand, R.id.ll_supply_more, R.id.ll_demand_more,
            R.id.id_ll_customer_service, R.id.id_ll_release, R.id.ll_video})
    public void onClick(View view) {
        // Every branch except release checks the tips dialog first and stops when it returns true.
        switch (view.getId()) {
            case R.id.id_ll_more:
                //更多
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, PowerfulEnterpriseActivity.class);
                break;
            // The three category tiles open the same company list page and differ only in the
            // manufacturerClassificationId string passed: "1", "2" or "3".
            case R.id.clSheBei:
                //设备
                Bundle equipmentBundle = new Bundle();
                equipmentBundle.putSerializable("manufacturerClassificationId", "1");
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, equipmentBundle);
                break;
            case R.id.clKeLi:
                //颗粒厂家
                Bundle pelletBundle = new Bundle();
                pelletBundle.putSerializable("manufacturerClassificationId", "2");
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, pelletBundle);
                break;
            case R.id.clQiTa:
                //其他厂家
                Bundle otherBundle = new Bundle();
                otherBundle.putSerializable("manufacturerClassificationId", "3");
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, otherBundle);
                break;
            case R.id.id_ll_business_card:
                //商企平台
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, BusinessCardListActivity.class);
                break;
            // Instead of starting an activity, this posts MinaSwitchFragmentBus(3) over EventBus
            // for another subscriber to handle.
            case R.id.id_ll_equipment:
                //找设备
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                EventBus.getDefault().post(new MinaSwitchFragmentBus(3));
                break;
            // The fuel supply tile and the supply "more" link share one branch and open the list
            // with supplyType "2", the same value getSupplyList sends.
            case R.id.id_ll_fuel_supply:
            case R.id.ll_supply_more:
                //供燃料
                Bundle supplyBundle = new Bundle();
                supplyBundle.putString("supplyType", "2");
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, FuelSupplyDemandListActivity.class, supplyBundle);
                break;
            // The purchase tile and the purchase "more" link open the list with supplyType "4",
            // matching getDemandList.
            case R.id.id_ll_fuel_demand:
            case R.id.ll_demand_more:
                //采购燃料
                Bundle demandBundle = new Bundle();
                demandBundle.putString("supplyType", "4");
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, FuelSupplyDemandListActivity.class, demandBundle);
                break;
            case R.id.id_ll_customer_service:
                //客服
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                // Opens customer service through a plain Intent carrying the type extra
                // "CUSTOMER_SERVICE", rather than through UiManager.
                startActivity(new Intent(mActivity, CustomerServiceActivity.class)
                        .putExtra("type", "CUSTOMER_SERVICE"));
                break;
            // Release runs MainActivity's inAnimator directly, without the tips dialog check.
            case R.id.id_ll_release:
                //发布
                ((MainActivity) getActivity()).inAnimator();
                break;
            // Video needs both the tips dialog check to return false and
            // CheckLoginDialog.againJudgeLogin to return true.
            case R.id.ll_video:
                //视频
                if (((MainActivity) getActivity()).showTipsDialog()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(getActivity())) {
                    UiManager.startActivity(mActivity, VideoActivity.class);
                }
                break;
        }
    }

    /**
     * 刷新列表
     */
    @Subscribe
    public void onEvent(SupplyRefreshBus bus) {
        // autoRefresh triggers the refresh listener set in initListener, so a SupplyRefreshBus
        // post reloads notices, cards and both listing lists but not the banner.
        mSmartRefreshLayoutHomePage.autoRefresh();

    }
}

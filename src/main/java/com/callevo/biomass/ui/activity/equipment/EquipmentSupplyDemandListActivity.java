/*
 * Shows a paged, filterable list of equipment, parts and asset supply posts, with an ad banner at
 * the top and a scrolling notice strip. initData and the refresh listener set page to 0 and raise
 * the refresh flag before calling loadData. Load-more instead increments page and raises LoadMore.
 * loadData sends the current category, district and keyword to /supply/getList, and its callback
 * uses the two flags to replace or extend the shared list, then clears them. The area and category
 * popups, the search button, clearing the search box and a DemandRefreshBus event all call
 * autoRefresh, which funnels into the same refresh path.
 */
package com.callevo.biomass.ui.activity.equipment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.equipment.EquipmentSupplyDemandRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.DemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.advertisement.AdvertisementBean;
import com.callevo.biomass.entity.advertisement.AdvertisementListBean;
import com.callevo.biomass.entity.advertisement.NoticeBean;
import com.callevo.biomass.entity.advertisement.NoticeListBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandListBean;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.mine.NoticeNewsRecyclerAdapter;
import com.callevo.biomass.utlis.AdClickUitls;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.TextAnimation;
import com.callevo.biomass.view.AutoPollRecyclerView;
import com.callevo.biomass.view.ClearWriteEditText;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.WrapContentLinearLayoutManager;
import com.callevo.biomass.view.dialog.NoticeNewsDialog;
import com.callevo.biomass.view.popup.SupplySeekClassifyPopupWindow;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备,配件,资产供求列表页
 */

public class EquipmentSupplyDemandListActivity extends MyBaseActivity implements View.OnClickListener, SupplySeekClassifyPopupWindow.OnSupplySeekClassifyPopClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {

    private TitleBuilderView mTitleView;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_recycler_view_fuel_demand_supply)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_smart_refresh_layout_fuel_demand_supply)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;
    /**
     * Anchored to the area arrow image; the chosen area comes back through
     * OnLinkageMenuClickListener.
     */
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * Ads from the last successful /ad/getList reply; null until that reply arrives.
     * onBannerAdClick indexes it by banner position, so its order must match imageList.
     */
    private List<AdvertisementBean> content;
    /**
     * Picture URLs copied from content in the same order, so banner position N shows
     * content.get(N).
     */
    private ArrayList<String> imageList;
    private SupplySeekClassifyPopupWindow supplySeekClassifyPopupWindow;
    /**
     * The adapter is built over this exact list instance and loadData mutates it in place, so it
     * must be cleared and refilled rather than reassigned.
     */
    List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeanList = new ArrayList<>();
    EquipmentSupplyDemandRecyclerAdapter equipmentSupplyDemandRecyclerAdapter;
    /**
     * Filters sent with every loadData call; empty strings are sent as they are when nothing is
     * chosen, and "全国" is turned into an empty district.
     */
    private String mClassifyID = "";
    private String district = "";
    private String keyWord = "";//关键字
    /**
     * Zero-based page index sent with each request. Refresh and filter changes reset it to 0,
     * load-more raises it by one, and a failed load-more lowers it again.
     */
    private int page = 0;
    /**
     * Tell the loadData callbacks whether to append (LoadMore) or replace (refresh). Both are
     * cleared after every reply; if neither is set, the list is left untouched.
     */
    private boolean LoadMore = false;
    private boolean refresh = false;

    @Override
    protected void initBundle() {
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true lets onEvent receive DemandRefreshBus posts.
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_list;
    }

    @Override
    protected void initTitle() {
        // Both title listeners are this activity, so the back image and the "免费发布" text are
        // handled in onClick.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("采购大厅")
                .setRightText("免费发布")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);
        TextAnimation.startShakeByProperty(mTitleView.getRight_textview(), 0.8f, 1.2f, 11, 2000);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.colorRed));

        // Both popups are created here, anchored to their arrow images; initListener attaches
        // listeners to them, so they must exist before it runs.
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);

        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        supplySeekClassifyPopupWindow = new SupplySeekClassifyPopupWindow(mActivity, mClassifyIv);
    }

    @Override
    protected void initView() {
        //设备，配件，资产供求数据列表
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mActivity);
        // Vertical post list with a divider between items.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSeek.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSeek.setLayoutManager(manager);
        //公告滚动列表
        WrapContentLinearLayoutManager manager_notice = new WrapContentLinearLayoutManager(mActivity);
        // The notice strip is laid out horizontally; it only scrolls once start() is called after
        // an adapter is set.
        manager_notice.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(manager_notice);
    }

    @Override
    protected void initData() {
        //设置设备、配件、资产供求数据 RecyclerView 适配器
        setSupplyRecyclerAdapter();
        // The same starting state as onRefresh: page 0 with refresh set, so the first reply
        // replaces the list rather than appending to it.
        page = 0;
        keyWord = mEtSearch.getText().toString().trim();
        refresh = true;
        //顶部广告
        loadSupplyDemandAdvertisement();
        //加载列表
        loadData();
        //加载公告
        setNoticeList();
    }

    //获取公告列表
    private void setNoticeList() {
        // Notices are fetched with a fixed annPosition and, unlike loadData, without an
        // Authorization header.
        HashMap<String, String> params = new HashMap<>();
        params.put("annPosition", "4");
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(params);
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        // Only code "000" counts as success; any other code, or a failed request
                        // (which is only logged), leaves the strip as it was.
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> noticeBeanList = noticeListBean.getData().getContent();
                            // A null or empty notice list hides the strip rather than showing an
                            // empty one.
                            if (noticeBeanList != null && noticeBeanList.size() > 0) {
                                //添加轮播数据
                                mRecyclerViewNewsExpressNews.setVisibility(View.VISIBLE);
                                setNewsExpressNewsAdapter(noticeBeanList);
                            } else {
                                mRecyclerViewNewsExpressNews.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    //公告数据适配器
    private void setNewsExpressNewsAdapter(List<NoticeBean> dataList) {
        // A new adapter is created each time notices arrive, replacing any earlier one.
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, dataList);
        mRecyclerViewNewsExpressNews.setAdapter(noticeNewsRecyclerAdapter);
        noticeNewsRecyclerAdapter.setOnItemClickListener((itemView, position) -> {
            NoticeBean dataBean = dataList.get(position);
            // Both branches show the notice title and dial only after the user confirms. They
            // differ only in the number: the publisher's phone if present, otherwise the
            // custom_phone string resource.
            if (StringUtils.isNotEmpty(dataBean.getUserPhone())) {//发布人手机号不为空，拨打发布人电话号码
                NoticeNewsDialog phoneDialog = new NoticeNewsDialog(mActivity);
                phoneDialog.setContentTxt(dataBean.getTitle());
                phoneDialog.setOnSureButtonClickListener(dl -> {
                    dl.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, dataBean.getUserPhone());
                });
                phoneDialog.show();
            } else {//发布人手机号为空，拨打平台客服电话号码
                NoticeNewsDialog phoneDialog = new NoticeNewsDialog(mActivity);
                phoneDialog.setContentTxt(dataBean.getTitle());
                phoneDialog.setOnSureButtonClickListener(dl -> {
                    dl.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                });
                phoneDialog.show();
            }
        });
        // Starts the automatic scrolling once the adapter holds data.
        mRecyclerViewNewsExpressNews.start();
    }

    //设置设备、配件、资产供求数据 RecyclerView 适配器
    private void setSupplyRecyclerAdapter() {
        // Clicks are resolved by position against equipmentSupplyDemandBeanList, the same list the
        // adapter displays.
        equipmentSupplyDemandRecyclerAdapter = new EquipmentSupplyDemandRecyclerAdapter(mActivity, equipmentSupplyDemandBeanList);
        mRecyclerViewSeek.setAdapter(equipmentSupplyDemandRecyclerAdapter);
        equipmentSupplyDemandRecyclerAdapter.setOnItemClickListener((itemView, position) -> {
            // 防止按钮多次点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle mBundle = new Bundle();
            // The id is turned into a string by concatenation and passed to the fuel detail screen
            // under the "supplyId" key, as the list holds /supply/getList posts.
            mBundle.putString("supplyId", equipmentSupplyDemandBeanList.get(position).getId() + "");
            // The login check runs after the bundle is built; if it fails, no screen is opened.
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
            UiManager.startActivity(mActivity, FuelSupplyDemandDetailsActivity.class, mBundle);
        });
    }

    //遍历头部广告返回的集合
    private void setHeaderView() {
        // Called only from the ad reply handler, right after content has been assigned.
        BannerView mAdvertisementImg = findViewById(R.id.id_iv_advertisement);
        imageList = new ArrayList<String>();
        for (AdvertisementBean dataBean : content) {
            imageList.add(dataBean.getPic());
        }
        // With no pictures the banner is hidden, so an empty carousel is never shown.
        if (imageList.size() > 0) { //如果图片集合不为 0 ，则设置与展示
            setBannerAdapter(mAdvertisementImg, imageList);
            mAdvertisementImg.setVisibility(View.VISIBLE);
        } else {
            mAdvertisementImg.setVisibility(View.GONE);
        }
    }

    //广告banner
    private void setBannerAdapter(BannerView mBannerView, ArrayList<String> imageList) {
        try {
            // Any exception while building or starting the banner is caught and printed, so it
            // does not escape into the network callback.
            BannerAdapter adapter = new BannerAdapter(mActivity, imageList.toArray());
            mBannerView.setScrollDuration(3000, 1000);
            //给banner设置适配器
            mBannerView.setAdapter(adapter);
            // The banner position is passed unchanged to onBannerAdClick, which relies on
            // imageList and content sharing the same order.
            mBannerView.setOnItemClickListener((itemView, position) -> onBannerAdClick(position));
            mBannerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //头部广告图点击事件
    private void onBannerAdClick(int position) {
        // 防止按钮多次点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The position maps straight to content because setHeaderView built the picture list from
        // content in order.
        AdvertisementBean adDateBean = content.get(position);
        AdClickUitls.onAdClick(mActivity, adDateBean);
    }

    /**
     * Requests one page of 10 posts with fixed supplyType and status values. For example, after
     * the first load and two load-mores, page is 2 and the server is asked for the third page of
     * 10.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category", mClassifyID);
        params.put("title", keyWord);
        params.put("size", "10");
        params.put("district", district);
        params.put("page", page + "");
        params.put("supplyType", "4");
        params.put("status", "1");
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params);
        // The Authorization header is added only when a token exists; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        // Both flags are cleared on failure too, so the next refresh or load-more
                        // starts from a clean state; a failed load-more gives its page back.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // 刷新完成，是否成功
                        mSmartRefreshLayout.finishRefresh(false);
                        // 加载更多完成，是否成功
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        EquipmentSupplyDemandListBean listResponse = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                        // A non-success reply or one without data ends like onError.
                        if (!"000".equals(listResponse.getCode()) || listResponse.getData() == null) {
                            onError(null, new Exception(response), id);
                            return;
                        }
                        List<EquipmentSupplyDemandBean> contentList = listResponse.getData().getContent();
                        // Recreates the adapter if it is missing, so the notify calls below always
                        // have a target.
                        if (equipmentSupplyDemandRecyclerAdapter == null) {//供求数据适配器不存在，重新设置供求数据适配器
                            setSupplyRecyclerAdapter();
                        }
                        // Refresh swaps the whole list for this page; load-more appends the page
                        // to what is already shown.
                        if (refresh) {//刷新
                            equipmentSupplyDemandBeanList.clear();
                            equipmentSupplyDemandBeanList.addAll(contentList);
                            equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {//加载更多
                            equipmentSupplyDemandBeanList.addAll(contentList);
                            equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        // 刷新完成，是否成功
                        mSmartRefreshLayout.finishRefresh(true);
                        // 加载更多完成，是否成功
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Once the server reports the last page, load-more stays disabled until
                        // onRefresh calls resetNoMoreData.
                        if (listResponse.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Both popups report their picks back to this activity, which then triggers a refresh.
        supplySeekClassifyPopupWindow.setSupplySeekClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so loadData sends the next page. LoadMore
                // is set only after loadData returns, and only the request callbacks read it.
                page++;
                keyWord = mEtSearch.getText().toString().trim();
                //加载列表数据
                loadData();
                LoadMore = true;
            }

            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more after a last-page stop, restarts from page 0 with the
                // current search text, and also reloads the banner ads.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                refresh = true;
                //顶部广告
                loadSupplyDemandAdvertisement();
                loadData();
            }
        });
        //TextWatcher 实时监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reloads only when the box becomes empty while a keyword is active. For example,
                // after searching "pump", clearing the box sets keyWord to "" and autoRefresh
                // reloads the unfiltered list; clearing an already empty keyword does nothing.
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    mSmartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //加载头部广告图
    private void loadSupplyDemandAdvertisement() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for all matching ads in a single page by sending Integer.MAX_VALUE as the size,
        // with fixed position and type values.
        params.put("position", "4");
        params.put("size", Integer.MAX_VALUE + "");
        params.put("page", "0");
        params.put("type", "2");

        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params);
        getBuilder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // A successful reply replaces content and rebuilds the banner; failures
                        // and other codes only log, so the previous banner stays.
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            //遍历头部广告返回的集合
                            setHeaderView();
                        }
                    }
                });
    }

    @OnClick({R.id.id_rl_select_area, R.id.id_rl_select_classify, R.id.id_tv_search})
    public void onViewClicked(View view) {
        // The search, area and category views all arrive here through the click listeners set up
        // in the binding class.
        switch (view.getId()) {
            case R.id.id_rl_select_area:
                // 防止按钮多次点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Tapping the area row toggles its popup: it opens if closed and closes if open.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_classify:
                // 防止按钮多次点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!supplySeekClassifyPopupWindow.isShowing()) {
                    supplySeekClassifyPopupWindow.show(view, 0, 1);
                } else {
                    supplySeekClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                // 防止按钮多次点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The search needs non-empty trimmed text and shows a toast otherwise. autoRefresh
                // then goes through onRefresh, which reads the box again.
                keyWord = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                mSmartRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the title bar, since initTitle passed this activity as the listener for both
        // title views.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                //发布采购
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                if (!CheckLoginDialog.isTheDataPerfect(mActivity))
                    return;
                UiManager.startActivity(this, EquipmentSupplyDemandReleaseActivity.class);
                break;
        }
    }

    /**
     * POSTING mode runs this on the poster's thread and reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DemandRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }

    //地区 OnAreaLinkageMenuClickListener
    @Override
    public void OnLinkageMenuClickListener(String id, String name) {
        // The name is shown as picked, but "全国" is sent as an empty district; page is reset here
        // and again inside onRefresh.
        mAreaNameTv.setText(name);
        district = name;
        if ("全国".equals(name)) {
            district = "";
        }
        page = 0;
        mSmartRefreshLayout.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    //分类 ，OnSupplySeekClassifyPopClickListener
    @Override
    public void OnSupplySeekClassifyPopClickListener(String categoryId, String categoryName) {
        // Stores the picked category id for the next request, reloads from page 0, then closes the
        // popup.
        mClassifyNameTv.setText(categoryName);
        mClassifyID = categoryId;
        page = 0;
        mSmartRefreshLayout.autoRefresh();
        supplySeekClassifyPopupWindow.dismiss();
    }
}

/*
 * Shows a paged, filterable list of fuel supply or purchase posts for the supplyType passed in the
 * intent, along with an ad banner and a horizontal, auto-scrolling notice strip. The filters are
 * the category from one popup, the district from an area popup and a search keyword. They live in
 * fields that loadData sends, together with page and a fixed size of 10, to /supply/getList.
 * Pull-to-refresh and load-more both go through loadData, and the refresh and LoadMore flags tell
 * the shared callback whether to replace or append rows in fuelSupplyDemandBeans. Filter picks,
 * the search button, clearing the search box and a SupplyRefreshBus event all call autoRefresh, so
 * one refresh path rebuilds the list from page 0.
 */
package com.callevo.biomass.ui.activity.fuel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.fuel.FuelSupplyDemandRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.advertisement.AdvertisementBean;
import com.callevo.biomass.entity.advertisement.NoticeBean;
import com.callevo.biomass.entity.advertisement.NoticeListBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandListBean;
import com.callevo.biomass.ui.activity.mine.NoticeNewsRecyclerAdapter;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.SetAdvertisementViewUtil;
import com.callevo.biomass.utlis.TextAnimation;
import com.callevo.biomass.view.AutoPollRecyclerView;
import com.callevo.biomass.view.ClearWriteEditText;
import com.callevo.biomass.view.FuelSupplyDemandClassifyPopupWindow;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.WrapContentLinearLayoutManager;
import com.callevo.biomass.view.dialog.NoticeNewsDialog;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the title bar and as the callback for both filter popups, so a
 * popup selection writes straight into the filter fields below.
 */
public class FuelSupplyDemandListActivity extends MyBaseActivity implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, FuelSupplyDemandClassifyPopupWindow.OnSupplySeekClassifyPopClickListener {
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_recycler_view_fuel_demand_supply)
    RecyclerView mRecyclerViewFuelSupplyDemand;

    @BindView(R.id.id_smart_refresh_layout_fuel_demand_supply)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;

    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    private AreaLinkageMenuPoup mAreaPopupWindow;


    FuelSupplyDemandRecyclerAdapter fuelSupplyDemandRecyclerAdapter;
    /**
     * Rows behind the list: a refresh replaces its contents, a load-more appends to it, and item
     * clicks index into it by adapter position.
     */
    List<FuelSupplyDemandBean> fuelSupplyDemandBeans = new ArrayList<>();

    TitleBuilderView mTitleView;

    private FuelSupplyDemandClassifyPopupWindow fuelSupplyDemandClassifyPopupWindow;
    private List<AdvertisementBean> content;
    private ArrayList<String> imageList;
    /**
     * Empty means no category filter; the value is still sent as an empty parameter in every list
     * request.
     */
    private String mClassifyID = "";
    /**
     * Empty means no area filter; OnLinkageMenuClickListener sets it back to empty for the 全国
     * entry.
     */
    private String district = "";
    /**
     * Read from the intent extra "supplyType"; it picks the title text and is sent with the
     * notice, ad and list requests and passed on to the release screen.
     */
    private String supplyType;
    /**
     * Holds the search term last read from mEtSearch; the text watcher compares against it to know
     * whether a search is active.
     */
    private String keyWord = "";


    @Override
    protected int initLayout() {
        return R.layout.activity_fuel_supply_demand_list;
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Besides making the notice strip horizontal, this reads supplyType, which initTitle and
     * initData both depend on, so it must run before them.
     */
    @Override
    protected void initView() {

        WrapContentLinearLayoutManager noticeLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        noticeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(noticeLayoutManager);

        Intent intent = getIntent();
        supplyType = intent.getStringExtra("supplyType");
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Also sets up the main list's vertical layout and dividers; the title reads one way for
     * supplyType "2" and the other way for any other value, null included.
     */
    @Override
    protected void initTitle() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewFuelSupplyDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewFuelSupplyDemand.setLayoutManager(linearLayoutManager);
        if ("2".equals(supplyType)) {
            mTitleView = new TitleBuilderView(mActivity).setMiddleTitleText("燃料供应")
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setRightText("免费发布")
                    .setLeftTextOrImageListener(this)
                    .setRightTextListener(this);
        } else {
            mTitleView = new TitleBuilderView(mActivity).setMiddleTitleText("燃料采购")
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setRightText("免费发布")
                    .setLeftTextOrImageListener(this)
                    .setRightTextListener(this);
        }
        // Both title listeners point at onClick, so the back image and the red, shaking right text
        // are handled there.
        TextAnimation.startShakeByProperty(mTitleView.getRight_textview(), 0.8f, 1.2f, 11, 2000);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.red_ec1010));
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        fuelSupplyDemandClassifyPopupWindow = new FuelSupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
    }


    /**
     * The adapter is created before loadData so the callback finds it. refresh is set to true so
     * the first reply replaces the empty list instead of appending to it.
     */
    @Override
    protected void initData() {

        setSupplyRecyclerAdapter();
        page = 0;
        keyWord = mEtSearch.getText().toString().trim();
        refresh = true;
        BannerView bannerView = findViewById(R.id.id_iv_advertisement);
        SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
        setAdvertisementViewUtil.loadSupplyDemandAdvertisement(supplyType, Integer.MAX_VALUE+"");
        loadData();
        setNoticeList();
    }

    /**
     * Loads notices for this supplyType into the strip. Only a "000" code changes it: a null or
     * empty list hides the strip, and any other code or a network error leaves its visibility as
     * it was.
     */
    private void setNoticeList() {
        Map<String, String> param = new HashMap<>();
        param.put("annPosition", supplyType);
        GetBuilder get = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/ann/getList"));
        get.params(param).build().execute(new StringCallback() {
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
                    if (list != null && list.size() > 0) {
                        mRecyclerViewNewsExpressNews.setVisibility(View.VISIBLE);
                        setNewsExpressNewsAdapter(list);
                    } else {
                        mRecyclerViewNewsExpressNews.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * A tapped notice opens a dialog with its title. Confirming dials the notice's own phone, or
     * the custom_phone string resource when the notice has none; start() begins the auto-scroll
     * once the adapter is set.
     */
    private void setNewsExpressNewsAdapter(List<NoticeBean> list) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, list);
        mRecyclerViewNewsExpressNews.setAdapter(noticeNewsRecyclerAdapter);
        noticeNewsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            final NoticeBean bean = list.get(position);
            if (StringUtils.isNotEmpty(bean.getUserPhone())) {
                NoticeNewsDialog dialog = new NoticeNewsDialog(mActivity);
                dialog.setContentTxt(bean.getTitle());
                dialog.setOnSureButtonClickListener(clickedDialog -> {
                    clickedDialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, bean.getUserPhone());
                });
                dialog.show();
            } else {
                NoticeNewsDialog dialog = new NoticeNewsDialog(mActivity);
                dialog.setContentTxt(bean.getTitle());
                dialog.setOnSureButtonClickListener(clickedDialog -> {
                    clickedDialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                });
                dialog.show();
            }
        });
        mRecyclerViewNewsExpressNews.start();
    }

    /**
     * NoDoubleClickUtils drops rapid repeat taps; the detail screen receives the row's id as a
     * string under "supplyId".
     */
    private void setSupplyRecyclerAdapter() {
        fuelSupplyDemandRecyclerAdapter = new FuelSupplyDemandRecyclerAdapter(mActivity, fuelSupplyDemandBeans);
        mRecyclerViewFuelSupplyDemand.setAdapter(fuelSupplyDemandRecyclerAdapter);
        fuelSupplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", fuelSupplyDemandBeans.get(position).getId() + "");
                UiManager.startActivity(mActivity, FuelSupplyDemandDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {

        // Both popups report picks back to this activity's OnSupplySeekClassifyPopClickListener
        // and OnLinkageMenuClickListener.
        fuelSupplyDemandClassifyPopupWindow.setSupplySeekClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);


        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request; a failed load-more rolls it back, so the
                // next attempt asks for the same page.
                page++;
                // Reading the box again means text typed but not yet submitted also filters the
                // next page.
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                // The reply callback reads this flag to append rather than replace, so it must be
                // set before the reply is handled.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state set when a previous reply was the last page, so
                // load-more works again.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                BannerView bannerView = findViewById(R.id.id_iv_advertisement);
                SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
                setAdvertisementViewUtil.loadSupplyDemandAdvertisement(supplyType, Integer.MAX_VALUE+"");
                refresh = true;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only emptying the box while a keyword is active triggers a reload, which
                // restores the unfiltered list; typing on its own never searches.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayout.autoRefresh();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Page numbers start at 0. For example, a refresh followed by two successful load-mores leaves
     * page at 2 and up to 30 rows in the list.
     */
    private int page = 0;
    /**
     * The two flags mark which gesture a pending request belongs to; every reply and every error
     * clears both.
     */
    private boolean LoadMore = false;
    private boolean refresh = false;

    /**
     * Builds the query from the current filter fields and page, so callers must update those
     * first. The Authorization header is added only when a token is present.
     */
    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("category", mClassifyID);
        param.put("title", keyWord);
        param.put("size", 10 + "");
        param.put("district", district);
        param.put("page", page + "");
        param.put("supplyType", supplyType);
        param.put("status", "1");

        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getList"));
        getBuilder.params(param);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("燃料供求列表" + e.toString());
                // Only a load-more rolls page back; a failed refresh keeps page at 0 and leaves
                // the current rows in place.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both finish calls run because the callback does not record which gesture started
                // the request.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("燃料供求列表" + response);
                FuelSupplyDemandListBean fuelSupplyDemandListBean = JSON.parseObject(response, FuelSupplyDemandListBean.class);
                if (fuelSupplyDemandListBean.getCode().equals("000")) {
                    List<FuelSupplyDemandBean> content = fuelSupplyDemandListBean.getData().getContent();

                    // The adapter is rebuilt on demand if it is still null when a reply arrives.
                    if (fuelSupplyDemandRecyclerAdapter == null) {
                        setSupplyRecyclerAdapter();
                    }
                    // A refresh replaces every row. A load-more appends the new page, so a ten-row
                    // page added to 20 rows gives 30.
                    if (refresh) {
                        fuelSupplyDemandBeans.clear();
                        fuelSupplyDemandBeans.addAll(content);
                        fuelSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        fuelSupplyDemandBeans.addAll(content);
                        fuelSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // Once the server marks the page as the last one, load-more stays disabled
                    // until onRefresh calls resetNoMoreData.
                    if (fuelSupplyDemandListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // On a non-"000" code the server's message is shown and the reply is handled
                    // like onError.
                    ToastUtil.showShort(mActivity, fuelSupplyDemandListBean.getMessage());
                    onError(null, new Exception(response), id);
                }
            }
        });
    }


    /**
     * The category and area rows each toggle their popup. The search button refuses an empty
     * keyword with a toast, otherwise it calls autoRefresh, whose onRefresh reads the box again
     * and reloads from page 0.
     */
    @OnClick({R.id.id_tv_search, R.id.id_rl_select_classify, R.id.id_rl_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_classify:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (fuelSupplyDemandClassifyPopupWindow.isShowing()) {
                    fuelSupplyDemandClassifyPopupWindow.dismiss();
                } else {
                    fuelSupplyDemandClassifyPopupWindow.show(view, 0, 1);
                }
                break;
            case R.id.id_rl_select_area:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.dismiss();
                } else {
                    mAreaPopupWindow.show(view, 0, 1);
                }
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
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


    /**
     * The back image closes the screen. The release text goes on only if CheckLoginDialog passes
     * both its login check and its profile check, then opens the release screen with the same
     * supplyType.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("supplyType", supplyType);
                UiManager.startActivity(this, FuelSupplyDemandReleaseActivity.class, bundle);
                break;
        }
    }


    /**
     * Any SupplyRefreshBus received while the activity is registered reloads the list; with
     * POSTING, EventBus runs it on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SupplyRefreshBus busBean) {
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * The 全国 entry clears district so no area filter is sent; any other name is sent as is, and
     * code is not used.
     */
    @Override
    public void OnLinkageMenuClickListener(String code, String name) {
        mAreaNameTv.setText(name);
        district = name;
        if ("全国".equals(name)) {
            district = "";
        }
        page = 0;
        mSmartRefreshLayout.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    /**
     * The picked id becomes the category filter and the list reloads through onRefresh.
     */
    @Override
    public void OnSupplySeekClassifyPopClickListener(String classifyID, String name) {
        mClassifyNameTv.setText(name);
        mClassifyID = classifyID;
        page = 0;
        mSmartRefreshLayout.autoRefresh();
        fuelSupplyDemandClassifyPopupWindow.dismiss();
    }

}

/*
 * Shows a paged list of fuel supply and demand posts, with a scrolling notice strip and an
 * advertisement banner, and lets the user narrow the list by area, category, supply type and title
 * keyword. Each filter is kept in a field that loadData copies into the request, so a change only
 * takes effect on the next load. The popup callbacks, the search button, the event-bus handler and
 * clearing the search box all start that load through autoRefresh. The page number and the refresh
 * and LoadMore flags are shared between the refresh-layout listener and the request callbacks, and
 * they decide whether a reply replaces or extends the list the adapter shows. The popups created
 * in initView must exist before initListener registers this fragment on them.
 */
package com.callevo.biomass.ui.fragment.mine;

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
import com.callevo.biomass.bus.SupplyRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.advertisement.AdvertisementBean;
import com.callevo.biomass.entity.advertisement.NoticeBean;
import com.callevo.biomass.entity.advertisement.NoticeListBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandListBean;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.mine.NoticeNewsRecyclerAdapter;
import com.callevo.biomass.utlis.SetAdvertisementViewUtil;
import com.callevo.biomass.view.AutoPollRecyclerView;
import com.callevo.biomass.view.ClearWriteEditText;
import com.callevo.biomass.view.FuelSupplyDemandClassifyPopupWindow;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.WrapContentLinearLayoutManager;
import com.callevo.biomass.view.dialog.NoticeNewsDialog;
import com.callevo.biomass.view.popup.SupplyDemandPopupWindow;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseFragment;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//燃料供求
public class FuelSupplyDemandFragment extends BaseFragment implements FuelSupplyDemandClassifyPopupWindow.OnSupplySeekClassifyPopClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, SupplyDemandPopupWindow.OnSupplySeekPopClickListener {

    @BindView(R.id.id_rl_select_type)
    View id_rl_select_type;
    @BindView(R.id.id_iv_select_type)
    ImageView mIvSelectType;
    @BindView(R.id.id_tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_recycler_view_fuel_demand_supply)
    RecyclerView mRecyclerViewFuelSupplyDemand;
    @BindView(R.id.id_smart_refresh_layout_fuel_demand_supply)
    SmartRefreshLayout mSmartRefreshLayoutFuelSupplyDemand;

    /**
     * Created by setSupplyRecyclerAdapter and bound to fuelSupplyDemandBeans, so the request
     * callback changes what is shown by editing that list in place and then calling
     * notifyDataSetChanged.
     */
    FuelSupplyDemandRecyclerAdapter fuelSupplyDemandRecyclerAdapter;
    /**
     * The single list the adapter reads from. Replies clear and refill it, or append to it, and
     * item clicks index into it by adapter position, so it must not be swapped for another list
     * instance.
     */
    List<FuelSupplyDemandBean> fuelSupplyDemandBeans = new ArrayList<>();
    private AreaLinkageMenuPoup mAreaPopupWindow;
    private FuelSupplyDemandClassifyPopupWindow fuelSupplyDemandClassifyPopupWindow;
    private String mClassifyID = "";//分类ID
    private String district = "";//地址
    private String keyWord = "";//关键字
    /**
     * Server page index, starting at 0. It is reset to 0 for refreshes and filter changes and
     * raised by one for each load-more.
     */
    private int page = 0;
    /**
     * Set after a load-more request is sent and cleared when its reply or error is handled. It
     * tells onResponse to append rather than replace.
     */
    private boolean LoadMore = false;
    private boolean refresh = false;
    private SupplyDemandPopupWindow supplyDemandPopupWindow;
    private String supplyType="";//供求参数
    private List<AdvertisementBean> content;

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragmant_layout_fuel_supply_demand;
    }

    /**
     * Each dropdown popup is anchored to the arrow icon next to its label. The notice strip gets a
     * horizontal layout so it can scroll sideways.
     */
    @Override
    protected void initView() {
        id_rl_select_type.setVisibility(View.VISIBLE);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewFuelSupplyDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewFuelSupplyDemand.setLayoutManager(wrapContentLinearLayoutManager);
        TitleBuilderView titleBuilderView = new TitleBuilderView(getContentView());
        titleBuilderView.setMiddleTitleText("燃料");
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mIvSelectType.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        supplyDemandPopupWindow = new SupplyDemandPopupWindow(mActivity, mIvSelectType);
        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        fuelSupplyDemandClassifyPopupWindow = new FuelSupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
        WrapContentLinearLayoutManager newsLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        newsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(newsLayoutManager);
    }

    /**
     * First load: refresh is set before loadData so that the first reply fills the empty list
     * rather than being dropped.
     */
    @Override
    protected void initData() {
        setSupplyRecyclerAdapter();
        page = 0;
        keyWord = mEtSearch.getText().toString().trim();
        refresh = true;
        BannerView bannerView = mView.findViewById(R.id.id_iv_advertisement);
        //设置广告模块
        SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
        //设置广告数据列表
        setAdvertisementViewUtil.loadSupplyDemandAdvertisement("6", "2147483647");

        loadData();
        setNoticeList();
    }

    /**
     * Fetches the notices for position "2". A reply coded "000" with items shows the strip, and an
     * empty list hides it. Any other code leaves the strip as it was, and a network error is only
     * logged.
     */
    private void setNoticeList() {
        //公告列表
        final HashMap<String, String> maps = new HashMap<>();

        maps.put("annPosition", "2");
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/ann/getList"));
        getBuilder.params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("公告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("公告列表" + response);
                NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                final String code = noticeListBean.getCode();
                if ("000".equals(code)) {
                    final List<NoticeBean> content = noticeListBean.getData().getContent();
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

    /**
     * A new adapter is built for each notice reply, and start() begins the automatic scrolling of
     * the strip.
     */
    private void setNewsExpressNewsAdapter(List<NoticeBean> noticeBeans) {
        NoticeNewsRecyclerAdapter mNewsExpressNewsFragmentRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, noticeBeans);
        mRecyclerViewNewsExpressNews.setAdapter(mNewsExpressNewsFragmentRecyclerAdapter);
        // Tapping a notice opens a dialog showing its title. Confirming dials the notice's own
        // phone number if one is set, and otherwise the phone number from the app's custom_phone
        // string resource.
        mNewsExpressNewsFragmentRecyclerAdapter.setOnItemClickListener((view, position) -> {
            NoticeBean noticeBean = noticeBeans.get(position);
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
        mRecyclerViewNewsExpressNews.start();
    }
    
    /**
     * Opens the detail screen for a tapped post and passes its id as a string under the "supplyId"
     * key. A tap that counts as a double click is ignored, so the screen cannot open twice.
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

    /**
     * The refresh layout's two callbacks share page and the flags with loadData's reply handler.
     */
    @Override
    protected void initListener() {
        supplyDemandPopupWindow.setSupplySeekPopClickListener(this);
        fuelSupplyDemandClassifyPopupWindow.setSupplySeekClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayoutFuelSupplyDemand.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with page 1 loaded, a pull-up requests page 2. If that request
                // fails, onError moves page back to 1, so the next pull-up asks for page 2 again.
                page++;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                // The flag is set after loadData returns. This works because the request runs
                // asynchronously, so the flag is already set by the time the reply is handled.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Undoes an earlier finishLoadMoreWithNoMoreData, so that after a refresh the list
                // can page again from 0.
                mSmartRefreshLayoutFuelSupplyDemand.resetNoMoreData();
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                BannerView bannerView = mView.findViewById(R.id.id_iv_advertisement);
                //设置广告模块
                SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
                //设置广告数据列表
                setAdvertisementViewUtil.loadSupplyDemandAdvertisement("6", "2147483647");
                // As with LoadMore, the flag is set after the request is sent, and onResponse
                // reads it to clear the list and refill it.
                refresh = true;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reloads only when the box becomes empty while a keyword filter is active. For
                // example, after searching "straw", deleting the text sets keyWord to "" and
                // refreshes the unfiltered list. If no keyword was active, emptying the box does
                // not reload.
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    //删除 清空
                    keyWord="";
                    mSmartRefreshLayoutFuelSupplyDemand.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Sends every filter on each call, using empty strings for unset values, together with a page
     * size of 10 and the current page index.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        //分类
        map.put("category", mClassifyID);
        // 标题（传入要搜索的标题）
        map.put("title", keyWord);
        //页面显示个数
        map.put("size", "10");
        //地址
        map.put("district", district);
        //当前页
        map.put("page", page + "");
        //供求类型
        map.put("supplyType",supplyType+"");
        //状态
        map.put("status", "1");

        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getList"));
        getBuilder.params(map);
        // The token header is added only when a token is present. Without one, the request is sent
        // anonymously.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("燃料供求列表" + e.toString());
                // Both flags and both indicators are cleared on failure, so a failed request does
                // not leave the list stuck in a loading state; a failed load-more sets the page back.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutFuelSupplyDemand.finishRefresh(false);
                mSmartRefreshLayoutFuelSupplyDemand.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("燃料供求列表" + response);

                FuelSupplyDemandListBean fuelSupplyDemandListBean = JSON.parseObject(response, FuelSupplyDemandListBean.class);
                // A reply without data ends the load like a failure.
                if (!"000".equals(fuelSupplyDemandListBean.getCode()) || fuelSupplyDemandListBean.getData() == null) {
                    onError(null, new Exception(response), id);
                    return;
                }
                List<FuelSupplyDemandBean> content = fuelSupplyDemandListBean.getData().getContent();

                // Rebuilds the adapter if it is missing, so the code below always has an adapter
                // to notify.
                if (fuelSupplyDemandRecyclerAdapter == null) {
                    setSupplyRecyclerAdapter();
                }

                // If neither flag is set, the list is left unchanged, but both indicators are
                // still finished below.
                if (refresh == true) {
                    fuelSupplyDemandBeans.clear();
                    fuelSupplyDemandBeans.addAll(content);
                    fuelSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                }
                if (LoadMore == true) {
                    fuelSupplyDemandBeans.addAll(content);
                    fuelSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                }
                refresh = false;
                LoadMore = false;
                // Both indicators are finished on every successful reply, because only one of them
                // is active and finishing the idle one has no visible effect.
                mSmartRefreshLayoutFuelSupplyDemand.finishRefresh(true);
                mSmartRefreshLayoutFuelSupplyDemand.finishLoadMore(true);
                // When the server marks this page as the last one, further pull-ups are disabled
                // until onRefresh calls resetNoMoreData.
                if (fuelSupplyDemandListBean.getData().isLast()) {
                    mSmartRefreshLayoutFuelSupplyDemand.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * All four targets ignore repeated taps. Each dropdown opens if it is hidden and closes if it
     * is showing.
     */
    @OnClick({R.id.id_rl_select_area, R.id.id_rl_select_classify, R.id.id_rl_select_type, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.id_rl_select_classify:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!fuelSupplyDemandClassifyPopupWindow.isShowing()) {
                    fuelSupplyDemandClassifyPopupWindow.show(view, 0, 1);
                } else {
                    fuelSupplyDemandClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_type:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!supplyDemandPopupWindow.isShowing()) {
                    supplyDemandPopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The search button requires a non-empty keyword and then reloads through
                // autoRefresh. onRefresh reads the box again and resets to page 0.
                keyWord = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                mSmartRefreshLayoutFuelSupplyDemand.autoRefresh();
                break;
        }
    }

    /**
     * Any posted SupplyRefreshBus triggers a full refresh. Because of POSTING mode, this handler
     * runs on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SupplyRefreshBus updateEvent) {
        mSmartRefreshLayoutFuelSupplyDemand.autoRefresh();
    }


    //地区选择回调接口
    @Override
    public void OnLinkageMenuClickListener(String id, String name) {
        mAreaNameTv.setText(name);
        district = name;
        // "全国" (nationwide) clears the district filter, so the request sends an empty district.
        // Any other name is sent as it is.
        if ("全国".equals(name)) {
            district = "";
        }
        // page is also reset in onRefresh, so this assignment does not change which page is
        // loaded.
        page = 0;
        mSmartRefreshLayoutFuelSupplyDemand.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    //分类选择回调接口
    @Override
    public void OnSupplySeekClassifyPopClickListener(String client_category_id, String category_name) {
        mClassifyNameTv.setText(category_name);
        // The category id is stored as received and sent as the request's category value on the
        // next load.
        mClassifyID = client_category_id;
        page = 0;
        mSmartRefreshLayoutFuelSupplyDemand.autoRefresh();
        fuelSupplyDemandClassifyPopupWindow.dismiss();
    }

    //选择供求

    @Override
    public void OnSupplySeekPopClickListener(String name, String id) {
        LogUtils.e("选择状态"+name);
        mTvSelectType.setText(name);
        // Maps the label to the request value: "全部" sends "", "供应" sends "2" and "求购" sends "4".
        // Any other label leaves the previous supplyType in place, although the label text still
        // changes.
        if("全部".equals(name)){
            supplyType="";
        }else if("供应".equals(name)){
            supplyType="2";
        }else if("求购".equals(name)){
            supplyType="4";
        }
        supplyDemandPopupWindow.dismiss();
        // Unlike the area and category callbacks, this one closes the popup before starting the
        // refresh. Page is reset to 0 inside onRefresh.
        mSmartRefreshLayoutFuelSupplyDemand.autoRefresh();
    }
}

/*
 * Shows a paged list of equipment supply and demand posts from /equipmentSupply/getList, with a
 * search box, three filter popups, a banner and a title button that opens the posting screen. Each
 * filter pick or search stores its value in a field and triggers a refresh, and loadData reads all
 * those fields plus page into one GET request. The refresh and LoadMore flags are set next to each
 * request and tell the shared callback whether to replace or append. The rows live in one list
 * that the adapter holds by reference. Two EventBus events reload the first page.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.equipment.EquipmentSupplyDemandRecyclerAdapter;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.bus.SupplyRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandListBean;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandReleaseActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.SetAdvertisementViewUtil;
import com.callevo.biomass.utlis.TextAnimation;
import com.callevo.biomass.view.ClearWriteEditText;
import com.callevo.biomass.view.EquipmentSupplyDemandClassifyPopupWindow;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.popup.SupplyDemandPopupWindow;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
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
 * Implements three popup listener interfaces and the click listener so that popup selections and
 * the title's right text call back into this fragment.
 */
public class EquipmentSupplyDemandFragment extends BaseFragment implements
        View.OnClickListener, SupplyDemandPopupWindow.OnSupplySeekPopClickListener,
        EquipmentSupplyDemandClassifyPopupWindow.OnSupplySeekClassifyPopClickListener,
        AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {
    /**
     * Set to true just after a load-more request is issued. The callback then appends rows, or on
     * failure steps page back by one. Both callback paths reset it to false.
     */
    boolean LoadMore = false;
    /**
     * Set to true just after a first-page request. The callback then clears the list before adding
     * the new rows. Both callback paths reset it to false.
     */
    boolean refresh = false;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_tv_select_classify)
    TextView mTvSelectClassify;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIvSelectClassify;
    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;
    @BindView(R.id.id_recycler_view_supply_seek_administration)
    RecyclerView mRecyclerViewSupplySeekAdministration;
    @BindView(R.id.id_smart_refresh_layout_supply_seek_administration)
    SmartRefreshLayout mSmartRefreshLayoutSupplySeekAdministration;
    @BindView(R.id.id_tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.id_iv_select_type)
    ImageView mIvSelectType;
    TitleBuilderView mTitleView;
    /**
     * Page index sent with each request, where 0 is the first page and onLoadMore adds one before
     * requesting. Example: after two successful load-mores page is 2; a third that fails moves it
     * from 3 back to 2.
     */
    private int page = 0;
    private String areaId = "";
    private String keyWord = "";
    private String status = "";
    /**
     * 乡村区域
     */
    private String district = "";
    private String mClassifyID = "";
    /**
     * Empty until a type is picked in the type popup, where OnSupplySeekPopClickListener sets it.
     */
    private String equipmentSupplyType="";
    private SupplyDemandPopupWindow supplyDemandPopupWindow;
    private EquipmentSupplyDemandClassifyPopupWindow mClassifyPopupWindow;
    private AreaLinkageMenuPoup mAreaPopupWindow;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragmant_layout_equipment_supply_demand;
    }

    @Override
    protected void initView() {
        mTvSelectSelectionState.setText("选择地区");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupplySeekAdministration.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupplySeekAdministration.setLayoutManager(layoutManager);
        ////供需类型初始化
        mIvSelectType.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // Each popup is built with the arrow image beside its row. initListener dereferences these
        // popup fields, so they must exist before it runs.
        supplyDemandPopupWindow = new SupplyDemandPopupWindow(mActivity, mIvSelectType);
        /////供需分类初始化
        mIvSelectClassify.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mClassifyPopupWindow = new EquipmentSupplyDemandClassifyPopupWindow(mActivity, mIvSelectClassify);

        /////乡村区域初始化

        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mIvSelectSelectionState);

        ////标题栏初始化
        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("设备")
                .setRightText("免费发布")
                .setRightTextListener(this);
        // The title's right text sends its clicks to onClick below, which matches them by the id
        // title_right_textview.
        TextAnimation.startShakeByProperty(mTitleView.getRight_textview(), 0.8f, 1.2f, 11, 2000);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.red_ec1010));
    }

    @Override
    protected void initData() {
        // The adapter is created before the first request so the callback has something to notify.
        // The callback also creates it if it is still null.
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        // The request runs asynchronously, so the callback reads refresh after it is set here and
        // replaces the list instead of appending.
        refresh = true;
        ///加载轮播广告
        BannerView bannerView = mView.findViewById(R.id.id_iv_advertisement);
        SetAdvertisementViewUtil setAdvertisement = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
        setAdvertisement.loadSupplyDemandAdvertisement("11", "2147483647");
    }

    /**
     * A single list instance shared with the adapter. loadData clears and fills it in place, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeanList = new ArrayList<>();
    private EquipmentSupplyDemandRecyclerAdapter equipmentSupplyDemandRecyclerAdapter;

    private void setSupplyRecyclerAdapter() {
        equipmentSupplyDemandRecyclerAdapter = new EquipmentSupplyDemandRecyclerAdapter(mActivity, equipmentSupplyDemandBeanList);
        mRecyclerViewSupplySeekAdministration.setAdapter(equipmentSupplyDemandRecyclerAdapter);
        // position indexes this same shared list, so the id passed to the details screen belongs
        // to the tapped row.
        equipmentSupplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("equipmentSupplyId", equipmentSupplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, EquipmentSupplyDemandDetailsActivity.class, bundle);
        });

    }

    @Override
    protected void initListener() {
        supplyDemandPopupWindow.setSupplySeekPopClickListener(this);
        mClassifyPopupWindow.setSupplySeekClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);

        // Pull-down and pull-up both go through loadData. Only the flag set afterwards tells the
        // callback whether to replace or append.
        mSmartRefreshLayoutSupplySeekAdministration.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request; a failed load-more sets it back.
                page++;
                loadData();
                LoadMore = true;

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // resetNoMoreData clears the end-of-list state left by an earlier last page, so
                // pull-up loading works again after a refresh.
                page = 0;
                mSmartRefreshLayoutSupplySeekAdministration.resetNoMoreData();
                loadData();
                refresh = true;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only when the field is emptied while a keyword is in effect, and the list
                // then reloads without the keyword and without pressing search. If the keyword is
                // already empty nothing happens, so no extra reload is made.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayoutSupplySeekAdministration.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 请求列表数据
     */
    private void loadData() {
        // Every filter is sent on every request, empty strings included, so a filter picked
        // earlier stays applied while another changes. size is fixed at 10 rows per page.
        Map<String, String> map = new HashMap<>();
        map.put("category", mClassifyID);
        map.put("title", keyWord);
        map.put("size", "10");
        map.put("page", page + "");
        map.put("district", district);
        map.put("equipmentSupplyType", equipmentSupplyType);
        map.put("status", status);
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getList")).params(map);
        // The Authorization header is added only when a token exists, so the list still loads
        // without one.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                // Only a failed load-more rolls page back, so the next pull-up asks for the same
                // page again. A failed refresh leaves page at 0.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both finish calls run whatever kind of load was active, so whichever indicator
                // is showing stops in its failed state.
                mSmartRefreshLayoutSupplySeekAdministration.finishRefresh(false);
                mSmartRefreshLayoutSupplySeekAdministration.finishLoadMore(false);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                EquipmentSupplyDemandListBean equipmentSupplyDemandListBean = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                // Any code other than "000" leaves the list as it was and ends the load like a
                // failure.
                if ("000".equals(equipmentSupplyDemandListBean.getCode())) {
                    List<EquipmentSupplyDemandBean> data = equipmentSupplyDemandListBean.getData().getContent();
                    if (equipmentSupplyDemandRecyclerAdapter == null) {
                        setSupplyRecyclerAdapter();
                    }
                    // refresh replaces the rows with this page and LoadMore appends it. Each
                    // branch notifies the adapter after changing the shared list.
                    if (refresh) {
                        equipmentSupplyDemandBeanList.clear();
                        equipmentSupplyDemandBeanList.addAll(data);
                        equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        equipmentSupplyDemandBeanList.addAll(data);
                        equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutSupplySeekAdministration.finishRefresh(true);
                    mSmartRefreshLayoutSupplySeekAdministration.finishLoadMore(true);
                    // On the last page the footer switches to its no-more-data state and stops
                    // further pull-up loads until onRefresh calls resetNoMoreData.
                    if (equipmentSupplyDemandListBean.getData().isLast() == true) {
                        mSmartRefreshLayoutSupplySeekAdministration.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // The call argument is null here. onError reads only the LoadMore flag, so the
                    // page rollback and flag resets still apply.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    @OnClick({R.id.id_tv_search, R.id.id_rl_select_type, R.id.id_rl_select_classify,
            R.id.id_rl_select_selection_state})
    public void onViewClicked(View view) {
        // Each popup case toggles its popup, so tapping the same row opens it when hidden and
        // closes it when shown. A rapid repeat tap is ignored through NoDoubleClickUtils.
        switch (view.getId()) {
            case R.id.id_rl_select_classify:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mClassifyPopupWindow.isShowing() == false) {
                    mClassifyPopupWindow.show(view, 0, 1);
                } else {
                    mClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_selection_state:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mAreaPopupWindow.isShowing() == false) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_type://供需类型

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (supplyDemandPopupWindow.isShowing() == false) {
                    supplyDemandPopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The typed text becomes the keyword only when search is tapped. Typing alone
                // changes nothing, except that emptying the field is handled by the TextWatcher.
                keyWord = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                // autoRefresh runs onRefresh, which sets page to 0 and clears the no-more-data
                // state before loading with the new keyword.
                page = 1;
                mSmartRefreshLayoutSupplySeekAdministration.autoRefresh();
                break;
        }
    }

    @Override
    public void OnSupplySeekPopClickListener(String name, String id) {
        LogUtils.e("选择状态" + name);
        mTvSelectType.setText(name);
        // The chosen label picks the value sent as equipmentSupplyType: 全部 sends an empty value as
        // at start, 供应 sends 9 and 求购 sends 10. Any other label keeps the previous value, while
        // the label text still changes.
        if ("全部".equals(name)) {
            equipmentSupplyType = "";
        } else if ("供应".equals(name)) {
            equipmentSupplyType = "9";
        } else if ("求购".equals(name)) {
            equipmentSupplyType = "10";
        }
        supplyDemandPopupWindow.dismiss();
        // autoRefresh reaches onRefresh, which restarts at page 0 with the new type.
        mSmartRefreshLayoutSupplySeekAdministration.autoRefresh();
    }

    @Override
    public void OnSupplySeekClassifyPopClickListener(String value, String classifyName) {
        LogUtils.e("选择分类" + classifyName);
        mTvSelectClassify.setText(classifyName);
        // The value given by the popup goes straight into the category request parameter.
        mClassifyID = value;
        page = 1;
        mSmartRefreshLayoutSupplySeekAdministration.autoRefresh();
        mClassifyPopupWindow.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_textview:///免费发布
                // Both checks must pass, againJudgeLogin first and then isTheDataPerfect, before
                // the release screen opens. Either one returning false stops here.
                if (CheckLoginDialog.againJudgeLogin(mActivity) == false) {
                    return;
                }
                if (CheckLoginDialog.isTheDataPerfect(mActivity) == false) {
                    return;
                }
                UiManager.startActivity(mActivity, EquipmentSupplyDemandReleaseActivity.class);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        // Either event reloads the first page and replaces the current rows, the same way initData
        // does.
        page = 0;
        loadData();
        refresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyRefreshBus supplyRefreshBus) {
        page = 0;
        loadData();
        refresh = true;
    }

    @Override
    public void OnLinkageMenuClickListener(String townId, String district) {
        mTvSelectSelectionState.setText(district);
        // The label shows the chosen district text. 全国 is shown as is but sent as an empty
        // district, the same as the initial value.
        this.district = district;

        if ("全国".equals(district)) {
            this.district = "";
        }

        // autoRefresh runs onRefresh, which sets page to 0 again and loads with the new district.
        page = 0;
        mSmartRefreshLayoutSupplySeekAdministration.autoRefresh();

        mAreaPopupWindow.dismiss();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}

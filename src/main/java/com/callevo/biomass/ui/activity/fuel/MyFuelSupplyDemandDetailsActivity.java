package com.callevo.biomass.ui.activity.fuel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandDetailsBean;
import com.callevo.biomass.ui.activity.other.ImagePreActivity;
import com.callevo.biomass.utlis.DateUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 我的燃料供求详情：查看自己发布的信息，可修改、删除（填写原因）、启用/禁用；改动后通知“我的”列表刷新。
 */
public class MyFuelSupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_price)
    TextView mTvPrice;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_tv_ash)
    TextView mTvAsh;
    @BindView(R.id.id_tv_burning)
    TextView mTvBurning;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_enable)
    TextView mTvEnable;

    private TitleBuilderView mTitleView;
    String supplyId = "";
    /**
     * The whole response is kept so it can be passed unchanged to the modification page.
     */
    private FuelSupplyDemandDetailsBean fuelSupplyDemandDetailsBean;
    private FuelSupplyDemandDetailsBean.DataBean entity;
    private Object[] mediaUrls;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_fuel_supply_demand_details;
    }

    /**
     * Needed so the SupplyDemandRefreshBus posted after enable or disable reloads this page and
     * flips the button text.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    //请求供求详情数据
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_GET_DETAIL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                FuelSupplyDemandDetailsBean detailsBean = JSON.parseObject(response, FuelSupplyDemandDetailsBean.class);
                if ("000".equals(detailsBean.getCode())) {
                    fuelSupplyDemandDetailsBean = detailsBean;
                    entity = detailsBean.getData();
                    String pic = entity.getPic();
                    String videoUrl = entity.getVideoUrl();
                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // 视频放在轮播第一位
                        pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
                        JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                    }
                    // Hide the banner before rebuilding, so a reload with no media does not show a
                    // stale banner.
                    mBannerViewSupplyDemand.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(pic)) {
                        mediaUrls = pic.split(",");
                        setBannerAdapter();
                    }
                    setSupplySeekDetails();
                }
            }
        });
    }

    private void setSupplySeekDetails() {
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTitleView.getMiddle_textview().setText("供应详情");
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTitleView.getMiddle_textview().setText("采购详情");
        }
        mTvAddress.setText("地址：" + entity.getDistrict());
        if (StringUtils.isNotEmpty(entity.getCount())) {
            mTvNumber.setText("数量：" + entity.getCount() + "吨");
        } else {
            mTvNumber.setText("数量：");
        }
        if (StringUtils.isEmpty(entity.getTotalPrice()) || entity.getTotalPrice().equals("电议")) {
            mTvPrice.setText("参考价：电议");
        } else {
            mTvPrice.setText("参考价：" + entity.getTotalPrice() + "元");
            if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvPrice.setText("价格：" + entity.getTotalPrice() + "元" + "/" + entity.getUnit());
            }
        }
        mTvAsh.setText("灰分：" + entity.getAsh());
        mTvBurning.setText("燃值：" + entity.getBurning());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText("详情：" + entity.getRemark());
        // status 1 为启用，其它为禁用
        if (entity.getStatus() == 1) {
            mTvEnable.setText("禁用");
        } else {
            mTvEnable.setText("启用");
        }
    }

    private void setBannerAdapter() {
        try {
            // A pic made only of commas splits to zero entries, which lands in the else branch.
            if (mediaUrls.length > 0) {
                BannerAdapter mAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, mediaUrls);
                mBannerViewSupplyDemand.setScrollDuration(3000, 1000);
                mBannerViewSupplyDemand.setAdapter(mAdapter);
                mBannerViewSupplyDemand.setOnItemClickListener((view, position) -> openImagePreview(position));
                mBannerViewSupplyDemand.start();
                mBannerViewSupplyDemand.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupplyDemand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openImagePreview(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> imageList = new ArrayList<>();
        for (Object object : mediaUrls) {
            imageList.add((String) object);
        }
        bundle.putStringArrayList("imageList", imageList);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_tv_modify, R.id.id_tv_delete, R.id.id_tv_enable})
    public void onViewClicked(View view) {
        // The double-click guard runs first, so a tap made before loading finishes still starts
        // the guard interval.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        // 详情加载成功前不做任何操作
        if (entity == null) return;
        switch (view.getId()) {
            case R.id.id_tv_modify://修改
                Bundle bundle = new Bundle();
                // The modification page receives the full response bean, not just supplyId.
                bundle.putSerializable("fuelSupplyDemandDetailsBean", fuelSupplyDemandDetailsBean);
                UiManager.startActivity(mActivity, FuelSupplyDemandModificationActivity.class, bundle);
                break;
            case R.id.id_tv_delete://删除
                showDeleteDialog();
                break;
            case R.id.id_tv_enable://启用 / 禁用
                showEnableDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        EditText etReason = new EditText(mActivity);
        etReason.setHint("请输入删除原因");
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle("删除")
                .setView(etReason)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // 原因为空时提示并保持对话框
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String reason = etReason.getText().toString().trim();
            if (StringUtils.isEmpty(reason)) {
                ToastUtil.showShort(mActivity, "请输入删除原因！");
                return;
            }
            dialog.dismiss();
            // The dialog is closed before the request, so a failed delete requires opening it
            // again.
            remove(reason);
        });
    }

    private void remove(String reason) {
        HashMap<String, String> params = new HashMap<>();
        // "ids" carries the single id of this page.
        params.put("ids", supplyId);
        params.put("reason", reason);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_REMOVE))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(mActivity, baseBean.getMessage());
                if ("000".equals(baseBean.getCode())) {
                    EventBus.getDefault().post(new SupplyDemandRefreshBus());
                    finish();
                }
            }
        });
    }

    private void showEnableDialog() {
        // The state is captured when the dialog opens. Confirming sends the opposite: status 1
        // calls the disable endpoint.
        boolean enabled = entity.getStatus() == 1;
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("提示");
        if (enabled) {
            generalDialog.setContentTxt("您将要禁用该条信息，是否继续");
            generalDialog.setYesTxt("禁用");
        } else {
            generalDialog.setContentTxt("您将要启用该条信息，是否继续");
            generalDialog.setYesTxt("启用");
        }
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener(v -> {
            v.dismiss();
            setEnable(!enabled);
        });
        generalDialog.setOnCureButtonClickListener(v -> v.dismiss());
        generalDialog.show();
    }

    private void setEnable(boolean enable) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", supplyId);
        // enable true selects SUPPLY_ENABLE. The local status is not changed; the reload after the
        // event updates it.
        String url = enable ? InterfaceUrl.SUPPLY_ENABLE : InterfaceUrl.SUPPLY_DISABLE;
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(url))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(mActivity, baseBean.getMessage());
                if ("000".equals(baseBean.getCode())) {
                    // 本页与“我的”列表都订阅了此事件，随之重新加载
                    EventBus.getDefault().post(new SupplyDemandRefreshBus());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        // Runs on the main thread. It reloads whenever any SupplyDemandRefreshBus is posted,
        // including the ones this page posts itself.
        loadData();
    }
}

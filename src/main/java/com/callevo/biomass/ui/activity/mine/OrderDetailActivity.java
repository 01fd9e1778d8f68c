/*
 * Shows the details of one order and lets the user confirm it. The order id comes from the intent
 * extra "id" in initView and is sent by both initData, which loads the order with a GET and fills
 * the text views, and onViewClicked, which posts the confirmation. A successful confirmation posts
 * an OrderCommitEvent and closes the screen; failures are only logged and replies with other codes
 * are ignored, leaving the views and button unchanged.
 */
package com.callevo.biomass.ui.activity.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.OrderCommitEvent;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.mine.OrderBean;
import com.callevo.biomass.entity.mine.OrderDetailBean;
import com.callevo.biomass.utlis.DateUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderDetailActivity extends MyBaseActivity {
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_vip_info)
    TextView tvVipInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_ok_time)
    TextView tvOkTime;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Order id read from the intent; it must be set before initData runs, since both requests send
     * it, and stays null if the extra is absent.
     */
    private String id;
    /**
     * Label of the confirm-time row, shown and hidden together with tvOkTime.
     */
    @BindView(R.id.textView21)
    TextView textView21;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
        id = getIntent().getStringExtra("id");

    }

    @Override
    protected void initTitle() {
        // The back arrow closes the screen; the primary-colour bar with white text matches the
        // status bar set in initView.
        new TitleBuilderView(this).setBackgroundRes(R.color.colorPrimary).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleTextColor(Color.parseColor("#ffffff")).setMiddleTitleText("订单详情").setLeftTextOrImageListener(v -> finish());

    }

    @Override
    protected void initData() {
        String url = "/mine/getOrderDetail";
        LogUtils.i(InterfaceUrl.getInterfaceUrl(url));
        Map<String, String> params = new HashMap<>();
        params.put("orderId", id);
        GetBuilder builder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(url)).params(params);
        // The detail request sends the token only when one exists, while the confirm request below
        // always sends it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        // Inside this callback the int parameter id is the request id and shadows the order id
        // field.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged; the screen keeps its layout texts and the
                // button its layout state.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("订单详情" + response);
                OrderDetailBean orderDetailBean = JSON.parseObject(response, OrderDetailBean.class);
                // Only code "000" fills the views; any other code leaves them as the layout set
                // them.
                if (orderDetailBean.getCode().equals("000")) {
                    OrderBean order = orderDetailBean.getData();
                    tvVipType.setText(order.getMemberTypeDesc());
                    tvTotalPrice.setText("￥" + order.getPriceDisc());
                    // Example: a coupon price of "20" shows "-¥20"; an empty one shows "-¥0".
                    if (StringUtils.isNotEmpty(order.getCouponPrice())) {
                        tvDiscountPrice.setText("-¥" + order.getCouponPrice());
                    } else {
                        tvDiscountPrice.setText("-¥0");

                    }
                    tvRealPrice.setText("￥" + order.getPaidPrice());
                    tvVipInfo.setText(order.getServiceContent());
                    tvName.setText(order.getUserName());
                    tvPhone.setText(order.getUserPhone());
                    tvPayTime.setText(DateUtils.convertToString(order.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                    // The button stays usable only for an order not yet confirmed.
                    btnOk.setEnabled(!order.isConfirm());
                    // An unconfirmed order has no confirm time (0), so the row is hidden.
                    if (order.getConfirmTime() > 0) {
                        tvOkTime.setVisibility(View.VISIBLE);
                        textView21.setVisibility(View.VISIBLE);
                        tvOkTime.setText(DateUtils.convertToString(order.getConfirmTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        tvOkTime.setVisibility(View.GONE);
                        textView21.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }


    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        String url = "/mine/order/confirm";
        LogUtils.i(InterfaceUrl.getInterfaceUrl(url));
        Map<String, String> params = new HashMap<>();
        params.put("orderId", id);
        // Sends the order id as a form field in a POST.
        PostFormBuilder builder = OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(url)).params(params);
        builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("订单详情" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On any other code nothing happens, so the button stays enabled for another try.
                if (baseBean.getCode().equals("000")) {
                    ToastUtil.showShort("确认成功");
                    // Posted before finish, so subscribers to OrderCommitEvent learn of the
                    // confirmation as this screen closes.
                    EventBus.getDefault().post(new OrderCommitEvent());
                    finish();
                }
            }
        });
    }
}

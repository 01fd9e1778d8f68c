/*
 * Lets a signed-in user buy or renew a fuel-purchase membership, pick a price plan and an optional
 * coupon, and pay with Alipay or WeChat Pay. Plans come from the member model list request;
 * picking a plan fetches its usable coupons, and the displayed final price is the plan's
 * discounted price minus the coupon amount. Paying runs in three steps: an apply or renew request
 * returns an order number, a prepay request for the chosen channel returns the payment payload,
 * and the payload goes to the payment SDK. The selected plan, the selected coupon and the order
 * number are fields shared by these callbacks. The static fields of WXCallBack carry the order
 * number, a mark and the plan description to the payment result screen.
 */
package com.callevo.biomass.ui.activity.member;

import org.greenrobot.eventbus.Subscribe;
import com.callevo.biomass.bus.DiscountSelEvent;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.icu.math.BigDecimal;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.member.VipPriceAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.PayResult;
import com.callevo.biomass.entity.SaveAlipayOrderBean;
import com.callevo.biomass.entity.WxPayBean;
import com.callevo.biomass.entity.member.MemberListBean;
import com.callevo.biomass.entity.member.MemberPriceListBean;
import com.callevo.biomass.entity.mine.DiscountBean;
import com.callevo.biomass.entity.mine.DiscountListBean;
import com.callevo.biomass.ui.activity.mine.MyDiscountListActivity;
import com.callevo.biomass.ui.activity.other.MyWebActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.GetCanUseDiscountUtil;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.wxapi.WXCallBack;
import com.callevo.biomass.wxapi.WXPayEntryActivity;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通燃料采购会员
 */

public class OpenMemberFuelDemandActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;


    /**
     * The `what` value that tags the Alipay result message, so that mHandler can tell it apart
     * from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String payWay;
    private String remark;
    /**
     * The plan that is currently selected. It stays null until the plan list loads, and openMember
     * does nothing while it is null.
     */
    private MemberListBean memberListBean;
    private SaveAlipayOrderBean alipayOrderBean;
    //续费传过来的类型
    String type;
    /**
     * The membership number from the intent. It is only sent when type is "2", that is, on a
     * renew.
     */
    String memberNo;
    /**
     * The coupon to apply. It is set either to the first coupon getDiscount returns or to the one
     * chosen on the coupon list screen, and it is not cleared when a later lookup finds no
     * coupons.
     */
    private DiscountBean discountBean;
    /**
     * The coupons the last getDiscount call returned for the selected plan.
     */
    private List<DiscountBean> discountBeanList;

    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Reads the mode and the membership number from the intent, sets the plan list to scroll
     * horizontally, and fills the user header from saved preferences and the cached user info.
     */
    @Override
    protected void initView() {
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);

        try {
            String phone = SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                // Masks the middle four digits of the stored phone. For example, 13812345678
                // becomes 138****5678. A phone shorter than 7 characters makes substring throw,
                // and the catch below then shows the label without a number.
                String newPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + newPhone);
            }
            // If the cached user info or its data is null, this throws, and the catch leaves the
            // phone label empty as well.
            tv_name.setText(JGApplication.getUserTypeBean().getData().getName());
            ImageLoaderManager.loadRoundImage(this, JGApplication.getUserTypeBean().getData().getAvatarUrl(),ivHead,200);
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    /**
     * Picks the renew title when type is "2" and the open title for anything else, including null.
     * type must already be read in initView.
     */
    @Override
    protected void initTitle() {
        if ("2".equals(type)) {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费燃料采购会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setBackgroundRes(R.color.transparent)
                    .setMiddleTitleText("开通燃料采购会员")
                    .setLeftTextOrImageListener(this);

        }

    }

    /**
     * The adapter has to exist before loadData, because the loadData callback calls
     * notifyDataSetChanged on it.
     */
    @Override
    protected void initData() {
        mRbAlipay.setChecked(true);
        setMemberPriceRecyclerAdapter();
        loadData();

    }

    /**
     * Opens the coupon list with the "OPEN_VIP" marker. The chosen coupon comes back through
     * onDiscountSel.
     */
    @OnClick(R.id.ll_discount)
    public void selDis(){
        Bundle bundle = new Bundle();
        bundle.putString("where", "OPEN_VIP");
        UiManager.startActivity(this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    // The coupon picked in MyDiscountListActivity comes back as a DiscountSelEvent.
    @Subscribe
    public void onDiscountSel(DiscountSelEvent event) {
        // Replaces any automatically picked coupon and shows the coupon row again, even if an
        // earlier lookup had hidden it.
        discountBean = event.getBean();
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }

    /**
     * Built once in setMemberPriceRecyclerAdapter, and bound to memberListBeanList, which is
     * refilled in place so the adapter keeps seeing the same list.
     */
    VipPriceAdapter memberPriceRecyclerAdapter;
    List<MemberListBean> memberListBeanList = new ArrayList<>();


    /**
     * Requests the plan list for category 1 and member type 411. Only a response whose code is
     * "000" replaces the list, and an error is only logged.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("category", "1");
        params.put("memberTypeCode", "411");

        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response.toString());
                        MemberPriceListBean bean = JSON.parseObject(response, MemberPriceListBean.class);
                        if ("000".equals(bean.getCode())) {
                            // Clears and refills the list instead of replacing it, because the
                            // adapter holds a reference to this same list object.
                            memberListBeanList.clear();
                            memberListBeanList.addAll(bean.getData().getContent());
                            if (memberListBeanList.size() > 0) {
                                // Selects the first plan by default, so a plan is always selected
                                // once at least one is loaded. With an empty list, nothing is
                                // selected and paying stays disabled.
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                remark = memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                WXCallBack.openIntroduce = memberListBean.getDesc();
                                memberPriceRecyclerAdapter.notifyDataSetChanged();
                                // Resets the coupon amounts to zero and shows the full discounted
                                // price until the coupon lookup below finishes.
                                tvFinalDiscountPrice.setText("￥0");
                                tvDiscountPrice2.setText("￥0");
                                tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
                                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());

                                getDiscount();

                            }


                        }


                    }
                });

    }


    //获取优惠券
    private void getDiscount() {
        // Looks up the coupons the selected plan can use, by its id. On failure, or when the code
        // is not "000", the coupon row keeps its last visibility or is hidden, and the final price
        // falls back to the plan price.
        GetCanUseDiscountUtil.getCanUseDiscount(OpenMemberFuelDemandActivity.this, memberListBean.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("￥0");
                tvDiscountPrice2.setText("￥0");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                // Shows the plan price first, so that a response with no coupons leaves an
                // undiscounted total on screen.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                DiscountListBean bean = JSON.parseObject(response, DiscountListBean.class);
                if (bean.getCode().equals("000")) {
                    discountBeanList = bean.getData().getContent();
                    // With no coupons, the row is hidden. openMember checks this visibility, so a
                    // discountBean left over from an earlier plan is then not sent.
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                        return;
                    }
                    llDiscount.setVisibility(View.VISIBLE);
                    // Picks the first coupon in the returned order as the default.
                    discountBean = discountBeanList.get(0);
                    setDiscountContent();
                } else {
                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("￥0");
                    tvDiscountPrice2.setText("￥0");
                }

            }
        });
    }

    /**
     * Shows the coupon amount in the three coupon labels and sets both final price labels to the
     * plan price minus the coupon. Both memberListBean and discountBean must be non-null here.
     */
    private void setDiscountContent() {
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        tvFinalDiscountPrice.setText("￥" + discountBean.getAmountOfMoney());
        tvDiscountPrice2.setText("￥" + discountBean.getAmountOfMoney());
        String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        // For example, a plan priceDisc of 199.0 and a coupon amount of "20" give 179.0, shown as
        // ￥179.0.
        tvFinalPrice.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
        tvFinalPrice2.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
    }


    /**
     * Subtracts v2 from v1 through BigDecimal, so that results such as 0.3 - 0.1 come out as 0.2
     * instead of a binary rounding artifact. Each argument must parse as a double, or parseDouble
     * throws NumberFormatException.
     */
    public double sub(String v1, String v2) {
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();
    }


    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // On a tap, makes the tapped plan the only selected one, refreshes its description and
        // price, and fetches its coupons again, because coupons are looked up per plan.
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears every selection flag first, so exactly one plan shows as selected after the
            // refresh.
            for (MemberListBean bean : memberListBeanList) {
                bean.setSelection(false);
            }

            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            WXCallBack.openIntroduce = memberListBean.getDesc();
            tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
            tvFinalDiscountPrice.setText("￥0");
            tvDiscountPrice2.setText("￥0");
            WXCallBack.openIntroduce = memberListBean.getDesc();
            getDiscount();
        });
    }


    /**
     * The membership agreement box has to be checked before any order is created.
     */
    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();

    }

    /**
     * Creates the order. It stops early if the login check fails, if this is a repeated tap, or if
     * no plan has loaded. It then sends the plan's duration, prices and day count, plus the coupon
     * when one is shown, and on a "000" reply passes the returned order number to the selected
     * payment channel.
     */
    private void openMember() {

        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        if (memberListBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        // The channel name is sent as text. Any state other than Alipay checked counts as WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else
            payWay = "微信";
        params.put("categoryId", "1");// {1燃料2咨询}
        params.put("duration", memberListBean.getDuration() + "");// 时长
        params.put("memberType", "411");
        params.put("modelId", memberListBean.getId() + "");
        params.put("payWay", payWay);// 支付方式

        params.put("priceDisc", memberListBean.getPriceDisc() + "");// 优惠后价格
        params.put("priceOrig", memberListBean.getPriceOrig() + "");// 原价
        params.put("times", memberListBean.getTimes() + "");// 天数

        // Sends the coupon only while its row is visible, because discountBean can still hold a
        // coupon from a plan that now has none.
        if (llDiscount.getVisibility() == View.VISIBLE && discountBean != null) {
            params.put("couponId", discountBean.getId());
        }

        LogUtils.i(params.toString());


        String url = "";
        // Renewals go to the renew endpoint with the membership number, and all other cases go to
        // the apply endpoint.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            params.put("memberNo", memberNo);
        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }

        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        LogUtils.e("下单接口" + response);
                        BaseBean bean1 = JSON.parseObject(response, BaseBean.class);
                        try {
                            // Keeps the order number in orderNo so that the payment callbacks can
                            // hand it to WXCallBack later.
                            if ("000".equals(bean1.getCode())) {
                                orderNo = bean1.getData();
                                if (mRbAlipay.isChecked()) {
                                    payZfbPrepay(bean1.getData());
                                } else {
                                    payWxPrepay(bean1.getData());
                                }

                            }
                        } catch (Exception e) {
                            setBtnIsUse(true);
                        }
                    }
                });

    }


    private void setBtnIsUse(boolean isUse) {
    }

    public void dealFailOrder() {

    }

    String orderNo;

    /**
     * 支付宝预支付
     * 这里的订单号就是后台返回的订单号 prepayOrderNo
     */
    private void payZfbPrepay(String prepayOrderNo) {
        // Asks the server for the Alipay order string for this order. Only a "000" reply reaches
        // alipay, and failures are only logged.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", prepayOrderNo);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        BaseBean bean1 = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean1.getCode())) {
                            alipay(bean1.getData());
                        }

                    }
                });
    }

    /**
     * 微信预支付
     */
    private void payWxPrepay(String prepayOrderNo) {
        // Asks the server for the WeChat prepay parameters for this order, which the server
        // returns as JSON text in data. Only a "000" reply reaches wxPay.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", prepayOrderNo);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean1 = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean1.getCode())) {
                            wxPay(bean1.getData());
                        }

                    }
                });
    }

    /**
     * Builds a WeChat PayReq from the server-signed fields and sends it through the WeChat SDK.
     * The payment result does not come back to this method.
     */
    private void wxPay(String data) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);

        // Stores the order number and mark in WXCallBack statics before sending, so that the
        // WeChat result screen can read them.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        // The WeChat app-payment API requires this fixed package value.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        wxapi.sendReq(request);
        setBtnIsUse(true);
    }


    /**
     * Receives the Alipay result on the main thread. The handler is created while the activity is
     * constructed on the main thread, so it is bound to the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    WXCallBack.mark = "0";
                    setBtnIsUse(true);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        // Opens the payment result screen, which reads the WXCallBack statics set
                        // during payment.
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void initListener() {
        // Makes 《会员服务协议》 in the agreement text a blue tappable link that opens the agreement in
        // MyWebActivity. The repeated-tap check stops it from opening twice.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您阅读并同意《会员服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://api.app-host.example/agreement/membershipServiceAgreement.html")
                );
            }
        };
        // Index 7 is 《 and index 15 is the end of the 15-character text, so the span covers
        // 《会员服务协议》 including both brackets.
        builder.setSpan(clickableSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2B82FF"));


        builder.setSpan(foregroundColorSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would ignore taps on the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(builder);
    }

    /**
     * Only registered as the title bar's left-button listener, so any click that reaches it closes
     * the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Runs the Alipay payment with the server-signed order string. A null string ends it without
     * paying.
     */
    private void alipay(final String orderInfo) {
        if (null == orderInfo) {
            return;
        }
        try {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the user finishes in the Alipay UI, which is why it runs
                    // on a separate thread. The boolean argument lets the SDK show its loading
                    // view.
                    PayTask alipay = new PayTask(OpenMemberFuelDemandActivity.this.mActivity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    // Records the order number for the result screen before the result message
                    // goes to the main thread.
                    WXCallBack.outTradeNo = orderNo;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    LogUtils.e("支付宝支付1--------" + result);
                }
            };

            // Starts a new thread for each payment attempt. Its result comes back only as an
            // SDK_PAY_FLAG message to mHandler.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            setBtnIsUse(true);
        }
    }
}

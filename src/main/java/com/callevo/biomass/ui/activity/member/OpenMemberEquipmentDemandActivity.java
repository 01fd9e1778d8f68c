/*
 * Sells a device-demand membership: it fetches price templates, lets the user pick one, looks up
 * usable coupons for it, shows the discounted total, then creates an order and pays through Alipay
 * or WeChat. Control runs initData → loadData → getDiscount → setDiscountContent to fill the price
 * panel, and each template tap or DiscountSelEvent re-runs the coupon part. The pay button runs
 * onViewClicked → openMember, and the order number it gets feeds either payZfbPrepay → alipay or
 * payWxPrepay → wxPay. The selected template (memberListBean) and coupon (discountBean) are shared
 * state, read both by the price display and by the order request. Alipay's result comes back from
 * a worker thread to mHandler on the main thread.
 */
package com.callevo.biomass.ui.activity.member;

import org.greenrobot.eventbus.Subscribe;
import com.callevo.biomass.bus.DiscountSelEvent;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通设备需求实时会员
 */
public class OpenMemberEquipmentDemandActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;

    /**
     * Intent extra "moduleType". "2" selects the renewal title and the /member/renew endpoint with
     * memberNo. Any other value, including null, selects the open title and /member/apply.
     */
    private String type;
    /**
     * Sent only with renewals, as the memberNo request parameter.
     */
    private String memberNo;
    private String payWay;
    /**
     * Message code the Alipay worker thread uses when it hands its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Backing list shared with VipPriceAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * Order number from the apply/renew response. It is copied into the static
     * WXCallBack.outTradeNo before either payment channel starts.
     */
    String orderNo;
    /**
     * Currently selected price template. It stays null until loadData receives at least one
     * template, and openMember refuses to order while it is null.
     */
    private MemberListBean memberListBean;
    /**
     * Coupon applied to the price. It can outlive a template switch that hides the discount row,
     * so openMember also checks the row's visibility.
     */
    private DiscountBean discountBean;
    private String remark;
    private List<DiscountBean> discountBeanList;
    private SaveAlipayOrderBean alipayOrderBean;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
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
                        // On success it posts LoginInBus(1) to other subscribers, closes this
                        // screen and then opens WXPayEntryActivity.
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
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
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Both extras are read here, so initTitle and openMember see the flow type only after
        // initView has run.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(layoutManager);
        try {
            // The stored phone is masked by keeping the first three characters and everything from
            // index 7. For example, "12345678901" becomes "123****8901". A value shorter than 7
            // characters throws and lands in the catch, which shows the bare label.
            String phone = (String) SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + phone);
            }

            // A failure while reading the user's name or avatar also lands in the catch, which
            // then resets the phone label even if masking had succeeded.
            tv_name.setText(JGApplication.getUserTypeBean().getData().getName());
            ImageLoaderManager.loadRoundImage(this, JGApplication.getUserTypeBean().getData().getAvatarUrl(), ivHead, 200);
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitle() {
        // Only the title text differs between the renewal flow and the open flow.
        if ("2".equals(type)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费设备求购会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("开通设备求购会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        }
    }

    @Override
    protected void initData() {
        // Alipay is the default channel; openMember treats an unchecked Alipay button as WeChat.
        mRbAlipay.setChecked(true);
        // The adapter must exist before loadData's asynchronous response calls
        // notifyDataSetChanged on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    @OnClick(R.id.ll_discount)
    public void selDis() {
        // The "where" value tells the coupon list which flow opened it. The chosen coupon comes
        // back through onDiscountSel.
        Bundle bundle = new Bundle();
        bundle.putString("where", "OPEN_VIP");
        UiManager.startActivity(this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true is what lets onDiscountSel receive DiscountSelEvent.
        return true;
    }

    // The coupon picked in MyDiscountListActivity comes back as a DiscountSelEvent.
    @Subscribe
    public void onDiscountSel(DiscountSelEvent event) {
        // The picked coupon replaces the default one chosen in getDiscount. The discount row is
        // shown even if getDiscount had hidden it.
        discountBean = event.getBean();
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }


    private void loadData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Both query values are fixed constants; the same "1111" is sent again as memberType when
        // ordering.
        mHashMap.put("category", "1");
        mHashMap.put("memberTypeCode", "1111");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(mHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表"+e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表"+response);
                        MemberPriceListBean priceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                        // Only a "000" code is handled. Other codes, and onError, leave the list
                        // and the price panel unchanged.
                        if ("000".equals(priceListBean.getCode())) {
                            memberListBeanList.clear();
                            memberListBeanList.addAll(priceListBean.getData().getContent());

                            // The first template is preselected, so the price panel and openMember
                            // have a selection without a tap.
                            if (memberListBeanList.size() > 0) {
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                remark = memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                WXCallBack.openIntroduce = memberListBean.getDesc();
                                memberPriceRecyclerAdapter.notifyDataSetChanged();

                                // The panel shows the undiscounted price and a zero discount until
                                // getDiscount answers.
                                tvFinalDiscountPrice.setText("￥0");
                                tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
                                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                                getDiscount();//根据模板获取可用的优惠券
                            }
                        }
                    }
                });
    }

    private void getDiscount() {
        // Coupons are looked up by template id, so every template change calls this again.
        GetCanUseDiscountUtil.getCanUseDiscount(this, memberListBean.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("￥" + "0");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                // Final prices are first reset to the undiscounted price, so the previous
                // template's discounted total does not linger. setDiscountContent overrides them
                // when a coupon exists.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                DiscountListBean listBean = JSON.parseObject(response, DiscountListBean.class);
                if (listBean.getCode().equals("000")) {
                    discountBeanList = listBean.getData().getContent();
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                    } else {
                        llDiscount.setVisibility(View.VISIBLE);
                        // The first usable coupon is applied by default; the user can swap it
                        // through selDis.
                        discountBean = discountBeanList.get(0);
                        setDiscountContent();
                    }
                } else {
                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("￥" + "0");
                }
            }
        });
    }


    private void setDiscountContent() {
        tvDiscountPrice2.setText(discountBean.getAmountOfMoney());
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        // The coupon amount is shown as the server returned it; only the summary line gets the
        // currency prefix.
        tvFinalDiscountPrice.setText("￥" + discountBean.getAmountOfMoney());
        String useThreshold = String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        // The final price is priceDisc minus the coupon amount. For example, priceDisc 99.9 with
        // amount "10" shows "￥89.9".
        tvFinalPrice.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
        tvFinalPrice2.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
    }

    /**
     * Each string is parsed to a double and converted with BigDecimal.valueOf, which uses the
     * double's shortest decimal form. So "0.3" minus "0.1" yields 0.2 rather than
     * 0.19999999999999998. Non-numeric input throws NumberFormatException.
     */
    public double sub(String v1, String v2) {
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();
    }

    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // This keeps a single selection: every flag is cleared before the tapped item is flagged,
        // and the adapter then redraws all rows.
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (MemberListBean memberPriceListBeans : memberListBeanList) {
                memberPriceListBeans.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            WXCallBack.openIntroduce = memberListBean.getDesc();
            tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
            // The discount shows as zero until the coupon lookup for the new template answers.
            tvFinalDiscountPrice.setText("￥0");
            WXCallBack.openIntroduce = memberListBean.getDesc();
            getDiscount();
        });
    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // The agreement box must be ticked before any order is created.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    private void openMember() {
        // The login, double-tap and selection checks run in that order. Each one returns without
        // sending an order.
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (memberListBean == null) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        // The payWay label sent to the server follows the radio state at tap time.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        mHashMap.put("categoryId", "1");
        mHashMap.put("duration", memberListBean.getDuration() + "");
        mHashMap.put("memberType", "1111");
        mHashMap.put("modelId", memberListBean.getId() + "");
        mHashMap.put("payWay", payWay);
        mHashMap.put("priceDisc", memberListBean.getPriceDisc() + "");
        mHashMap.put("priceOrig", memberListBean.getPriceOrig() + "");
        mHashMap.put("times", memberListBean.getTimes() + "");
        // couponId is sent only while the discount row is visible. After a template with no
        // coupons hides the row, discountBean may still hold the earlier coupon.
        if (llDiscount.getVisibility() == View.VISIBLE && discountBean != null) {
            mHashMap.put("couponId", discountBean.getId());
        }
        LogUtils.i(mHashMap.toString());

        String url = "";
        // Renewal adds memberNo to the same parameter set and posts it to a different endpoint.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            mHashMap.put("memberNo",  memberNo);
        }else{
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(mHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.e("下单接口" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            // A "000" code means data holds the new order number, which goes to
                            // the chosen channel's prepay call. The radio button is read again at
                            // this point, so switching channels while the request is pending
                            // changes which prepay runs.
                            if ("000".equals(baseBean.getCode())) {
                                orderNo = baseBean.getData();
                                if (mRbAlipay.isChecked()) {
                                    payZfbPrepay(baseBean.getData());
                                } else {
                                    payWxPrepay(baseBean.getData());
                                }
                            }
                        } catch (Exception e) {
                            setBtnIsUse(true);
                        }
                    }
                });

    }

    private void payZfbPrepay(String data) {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Exchanges the order number for the Alipay order string, which is passed unchanged to
        // alipay().
        mHashMap.put("orderNo", data);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(mHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            alipay(baseBean.getData());
                        }
                    }
                });
    }


    private void payWxPrepay(String data) {

        HashMap<String, String> mHashMap = new HashMap<>();
        // The WeChat prepay response data is a JSON string that wxPay parses into WxPayBean.
        mHashMap.put("orderNo", data);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(mHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            wxPay(baseBean.getData());
                        }
                    }
                });
    }

    private void wxPay(String msg) {
        // Each WxPayBean field is copied into the PayReq. sendReq hands the request to the WeChat
        // app, and nothing in this class receives the result.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(msg, WxPayBean.class);
        // The order number and flag are stored in shared static fields before the request leaves
        // this screen.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();

        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // A fixed package value, unlike the other fields, which all come from the server.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();

        api.sendReq(req);
        setBtnIsUse(true);
    }

    /**
     * 支付宝支付业务
     *
     */
    private void alipay(String msg) {
        // A null order string starts no payment.
        if (msg != null) {
            final String orderInfo = msg;   // 订单信息
            try {
                /**
                 * 这里只是封装了支付宝sdk的支付接口，并没有直接发起支付，这个方法的调用最好在子线程中，否则可能会导致UI卡顿或ANR
                 */
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, which is why it runs on a new
                        // thread. The true argument asks the SDK to show its loading indicator.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // This write to the static field happens on the worker thread, after payV2
                        // returns.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                Thread alipayThread = new Thread(payRunnable);
                alipayThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                setBtnIsUse(true);
            }
        }
    }

    @Override
    protected void initListener() {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        // Characters 7 to 15 (end exclusive) cover the bracketed title 《会员服务协议》, which ends this
        // 15-character text. Changing the text means changing both span ranges.
        spannableBuilder.append("请您阅读并同意《会员服务协议》");
        spannableBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://agreements.example/biomassapi/membershipServiceAgreement.html"));
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannableBuilder);
    }

    @Override
    public void onClick(View v) {
        // The title bar's back control is registered with this activity as listener, so any click
        // here closes the screen.
        finish();
    }

    private void setBtnIsUse(boolean isUse) {
    }

    public void dealFailOrder() {
    }
}

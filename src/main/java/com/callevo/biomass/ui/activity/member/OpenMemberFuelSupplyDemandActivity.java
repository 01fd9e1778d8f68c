/*
 * Shows the fuel supply-demand membership purchase screen and takes the user from choosing a plan
 * to paying for it. initData loads the price plans from the server and selects the first one,
 * which starts a coupon lookup. Several parts read the selected plan (memberListBean) and the
 * applied coupon (discountBean): the price labels, the coupon screen's event and the order
 * request. Pressing the pay button with the agreement box checked posts an apply or renew order,
 * then asks the server for a prepay payload for Alipay or WeChat Pay and hands it to that SDK.
 * Alipay's blocking call runs on a worker thread, and its result comes back through mHandler on
 * the main thread.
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
 * Implements View.OnClickListener only so it can be the title bar's back listener; see onClick.
 */
public class OpenMemberFuelSupplyDemandActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;

    /**
     * Backing list of price plans, handed to the adapter in setMemberPriceRecyclerAdapter;
     * loadData clears and refills it in place, then calls notifyDataSetChanged.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();

    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * payWay is the label sent to the server, set in openMember from the radio buttons; remark
     * holds the first plan's description.
     */
    private String payWay, remark;
    /**
     * Order number returned by the apply or renew call; wxPay and the Alipay worker copy it into
     * WXCallBack.outTradeNo. It stays null until an order reply with a "000" code arrives.
     */
    String orderNo;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Plan currently selected in the list; null until loadData receives a non-empty list.
     * getDiscount and setDiscountContent read it directly, so a plan must be selected before
     * either runs.
     */
    private MemberListBean memberListBean;
    /**
     * Coupon applied to the price: either the first usable one from getDiscount or the one picked
     * on the coupon screen. openMember sends its id only while the coupon row is visible.
     */
    private DiscountBean discountBean;
    private List<DiscountBean> discountBeanList;
    /**
     * moduleType extra. "2" switches the title, changes the endpoint to /member/renew and adds
     * memberNo to the order; any other value, including null, means a new membership.
     */
    String type;
    /**
     * Sent only with a renew order.
     */
    String memberNo;

    /**
     * 调用微信
     *
     * @param jsonStr
     */
    private void wxPay(String jsonStr) {
        // Builds a WeChat Pay request from the JSON returned by /pay/wx/prepay and passes it to
        // the WeChat app. The API object is created with a null app id, and the id travels in the
        // request itself.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(jsonStr, WxPayBean.class);
        // Stored in static WXCallBack fields before the request is sent; the Alipay path sets the
        // same two fields.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq request = new PayReq();
        //APPID
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        // Fixed package value the WeChat SDK expects for app payments; unlike the other fields it
        // does not come from the server.
        request.packageValue = "Sign=WXPay";
        //保证这八个参数和微信平台后台一致不然保签名错误
        request.sign = wxPayBean.getSign();
        // sendReq only opens WeChat; no payment outcome is returned here.
        api.sendReq(request);
        setBtnIsUse(true);
    }

    @Override
    protected void initBundle() {

    }

    public void dealFailOrder() {
    }

    /**
     * Created with the default constructor while the activity is built on the main thread, so it
     * runs there. That lets the Alipay result, sent from the worker thread in alipay(), touch
     * views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2, set by the worker thread; the
                    // unchecked cast relies on that.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /*
                  对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Resets the shared mark to "0" for either outcome, the same value wxPay sets.
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    setBtnIsUse(true);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success a LoginInBus(1) event goes to EventBus subscribers and this
                        // screen is closed. finish() only schedules the close, so the following
                        // startActivity still runs.
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
    protected void initView() {
        // type chooses the title and the order endpoint; memberNo is only used for renewals.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        // Plans scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);
        try {
            // Masks the stored phone: "12345678901" becomes "123****8901", which is the first
            // three characters, four stars, and everything from index 7 on. A number shorter than
            // seven characters makes substring throw, and the catch then leaves a bare "电话："
            // label.
            String phoneNum = (String) SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phoneNum)) {
                String phone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
                mTvPhone.setText("电话：" + phone);
            }
            // Name and avatar come from the cached user profile. An exception anywhere in this
            // block, including one from the phone masking, skips the remaining lines and lands in
            // the catch.
            tv_name.setText(JGApplication.getUserTypeBean().getData().getName());
            ImageLoaderManager.loadRoundImage(this, JGApplication.getUserTypeBean().getData().getAvatarUrl(), ivHead, 200);
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    /**
     * 获取价格
     */
    private void loadData() {
        // Requests the price plans with category "1" and member type "611", the same values
        // openMember sends.
        Map<String, String> list = new HashMap<>();
        list.put("category", "1");
        list.put("memberTypeCode", "611");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(list)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response.toString());
                        // Only a "000" code updates the list; any other code, or a network error,
                        // leaves the list and labels as they were.
                        MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                        if ("000".equals(memberPriceListBean.getCode())) {
                            memberListBeanList.clear();
                            // The list is cleared first, so a second load does not duplicate
                            // plans.
                            memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                            // The first plan starts out selected, so memberListBean is set before
                            // the pay button can use it. If the list is empty, memberListBean
                            // stays null and openMember does nothing.
                            if (memberListBeanList.size() > 0) {
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);

                                // The description is shown and also stored in
                                // WXCallBack.openIntroduce, a static field outside this activity.
                                remark = memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                WXCallBack.openIntroduce = memberListBean.getDesc();
                                memberPriceRecyclerAdapter.notifyDataSetChanged();

                                // Prices start undiscounted: the coupon label reads ￥0, and the
                                // original and both final labels show priceDisc until getDiscount
                                // finds a coupon.
                                tvFinalDiscountPrice.setText("￥0");
                                tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
                                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                                getDiscount();
                            }
                        }

                    }
                });
    }

    @Override
    protected void initTitle() {
        // type is null unless initView has already read the intent, and null falls through to the
        // "open" title. The two branches differ only in title text; both register this activity as
        // the back listener.
        if ("2".equals(type)) {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费燃料供求会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("开通燃料供求会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        }
    }

    @Override
    protected void initData() {
        // Alipay is the default; openMember treats any state other than a checked Alipay button as
        // WeChat.
        mRbAlipay.setChecked(true);
        // The adapter must exist before loadData, because loadData's response handler calls
        // notifyDataSetChanged on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    @OnClick(R.id.ll_discount)
    public void selDis() {
        // Opens the coupon list with where=OPEN_VIP; the choice comes back through onDiscountSel
        // rather than an activity result.
        Bundle bundle = new Bundle();
        bundle.putString("where", "OPEN_VIP");
        UiManager.startActivity(this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // onDiscountSel only receives events while this activity is registered on EventBus.
        return true;
    }

    // The coupon picked in MyDiscountListActivity comes back as a DiscountSelEvent.
    @Subscribe
    public void onDiscountSel(DiscountSelEvent event) {
        // Replaces any coupon getDiscount chose, shows the row and recomputes prices.
        // setDiscountContent reads memberListBean's price, so a plan must already be selected.
        discountBean = event.getBean();
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }

    /**
     * 获取优惠券
     */
    private void getDiscount() {
        // Fetches the coupons usable with the selected plan's id. Callers reset the coupon label
        // to ￥0 beforehand, because the empty-list branch below hides the row without touching
        // that label.
        GetCanUseDiscountUtil.getCanUseDiscount(this, memberListBean.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                // On a network error the row is hidden and prices fall back to the plan price with
                // no discount, so openMember will not send a couponId.
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("￥0");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                // Final prices are reset to the plan price first, so a coupon from an earlier plan
                // does not linger; setDiscountContent overwrites them if a coupon applies.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                if (discountListBean.getCode().equals("000")) {
                    discountBeanList = discountListBean.getData().getContent();
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                    } else {
                        llDiscount.setVisibility(View.VISIBLE);
                        // The first coupon returned is applied automatically; the user can swap it
                        // through selDis.
                        discountBean = discountBeanList.get(0);
                        setDiscountContent();
                    }
                } else {
                    // A non-"000" code resets the prices the same way onError does, but does not
                    // change the row's visibility.
                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("￥0");
                }
            }
        });
    }

    /**
     * Shows the coupon amount in three labels and subtracts it from the plan price. For example,
     * priceDisc 365.0 with amount "50" gives a final price of ￥315.0, since sub returns a double.
     * Both values must parse as numbers, or Double.parseDouble throws.
     */
    private void setDiscountContent() {
        tvDiscountPrice2.setText(discountBean.getAmountOfMoney());
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        tvFinalDiscountPrice.setText("￥" + discountBean.getAmountOfMoney());
        String tag = String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        tvFinalPrice.setText("￥" + sub("" + memberListBean.getPriceDisc(), discountBean.getAmountOfMoney()));
        tvFinalPrice2.setText("￥" + sub("" + memberListBean.getPriceDisc(), discountBean.getAmountOfMoney()));
    }

    /**
     * Subtracts v2 from v1 as decimals. Each string is parsed to a double and passed through
     * BigDecimal.valueOf, so "0.3" minus "0.1" yields 0.2 instead of the 0.19999999999999998 that
     * plain double subtraction gives. A null or non-numeric string throws.
     */
    public double sub(String v1, String v2) {
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 会员价格列表
     */
    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // A tap clears every plan's selection flag, selects the tapped plan, refreshes the list,
        // then sets the coupon label to ￥0 and reloads coupons for the new plan. The previous
        // discountBean is kept until getDiscount replaces it or hides the row.
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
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
            WXCallBack.openIntroduce = memberListBean.getDesc();
            getDiscount();
        });
    }

    /**
     * 绑定控件的点击事件
     */
    @OnClick({R.id.id_btn_open_member})
    public void onViewClicked() {
        // The agreement box must be checked before anything else runs; otherwise only a toast is
        // shown.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    private void openMember() {
        // Three guards run in order: CheckLoginDialog.againJudgeLogin, a double-tap filter, and a
        // selected plan. If any guard fails, the call ends without a request.
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (memberListBean == null) {
            return;
        }
        Map<String, String> list = new HashMap<>();
        // payWay is the text label the server receives. Only the Alipay radio is tested, so every
        // other state counts as WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }

        list.put("categoryId", "1");
        list.put("duration", "" + memberListBean.getDuration());
        list.put("memberType", "611");
        list.put("modelId", memberListBean.getId() + "");
        list.put("payWay", payWay);
        // Both prices go to the server unchanged; the coupon discount is not subtracted here but
        // sent as couponId.
        list.put("priceDisc", memberListBean.getPriceDisc() + "");
        list.put("priceOrig", memberListBean.getPriceOrig() + "");
        list.put("times", memberListBean.getTimes() + "");
        // A coupon is attached only while its row is visible, so a coupon whose row was hidden
        // after a failed or empty lookup is not sent.
        if (llDiscount.getVisibility() == View.VISIBLE && discountBean != null) {
            list.put("couponId", discountBean.getId());
        }
        LogUtils.i(list.toString());
        String url;
        //memberNo		N				string			会员编号
        if ("2".equals(type)) {
            url = "/member/renew";
            list.put("memberNo", memberNo);
        } else {
            url = "/member/apply";
        }
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(url))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(list)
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            // On a "000" code the response data is the order number. It is saved
                            // in orderNo and used to request a prepay payload for whichever radio
                            // button is checked when the reply arrives.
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

    /**
     * 支付宝预处理
     *
     * @param orderNo 订单号
     */
    private void payZfbPrepay(String orderNo) {
        // Exchanges the order number for the Alipay order string, which alipay() passes to
        // PayTask; only a "000" reply continues.
        Map<String, String> list = new HashMap<String, String>();
        list.put("orderNo", orderNo);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(list)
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

    /**
     * 微信预处理
     *
     * @param orderNo 订单号
     */
    private void payWxPrepay(String orderNo) {
        // Same exchange for WeChat: the reply's data is a JSON string that wxPay parses into
        // PayReq fields.
        Map<String, String> list = new HashMap<String, String>();
        list.put("orderNo", orderNo);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(list)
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

    private void setBtnIsUse(boolean b) {
    }

    /**
     * 支付宝
     *
     * @param response
     */
    private void alipay(final String response) {
        // A null payload skips payment entirely.
        if (response != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow finishes, which is why it runs on its
                        // own thread; the second argument lets the SDK show its loading indicator.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(response, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // The orderNo field, set from the order reply, is copied into WXCallBack
                        // here.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        // Views cannot be touched from this thread, so the result map is sent to
                        // mHandler under SDK_PAY_FLAG.
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                setBtnIsUse(true);
            }
        }
    }

    @Override
    protected void initListener() {
        // Builds the agreement line with a clickable, blue link to the service agreement page.
        SpannableStringBuilder styled = new SpannableStringBuilder();
        styled.append("请您阅读并同意《会员服务协议》");
        ClickableSpan click_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Ignores a second quick tap so the agreement page opens only once.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议").putExtra("url",
                                "https://api.fuel-portal.example/agreement/membershipServiceAgreement.html"));
            }
        };
        // Offsets 7 to 15 cover 《会员服务协议》: the text has 15 characters, 《 sits at index 7 and 》 at
        // 14, and the end offset is exclusive. Changing the text means changing both ranges.
        styled.setSpan(click_span, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styled.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(styled);
    }

    @Override
    public void onClick(View view) {
        // In this activity only the title bar's back control registers this listener, so every
        // call here closes the screen.
        finish();
    }

}

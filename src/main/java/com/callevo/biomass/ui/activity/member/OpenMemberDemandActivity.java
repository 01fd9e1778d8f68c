/*
 * Sells a purchase membership: it lists the price plans side by side, fetches a coupon for the
 * selected plan, shows the price after that coupon, and then places an order and starts an Alipay
 * or WeChat payment. The selected plan lives in memberListBean, and the first coupon returned for
 * it lives in discountBean; both are replaced on each plan tap and read when the order is placed.
 * Paying is a chain of callbacks: the agreement check, then the order post (apply, or renew when
 * moduleType is "2"), then a prepay request for the chosen channel, then the payment SDK. The
 * order number from the order reply is kept in orderNo, and both payment paths copy it into
 * WXCallBack.outTradeNo. The Alipay result comes back through mHandler, which refreshes listeners
 * over EventBus on success.
 */
package com.callevo.biomass.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * context: 用户需求下的状态,去下单/选择支付方式支付
 */
public class OpenMemberDemandActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Supplies the layout that holds every view bound below.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;
    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    private String remark;//会员备注
    private String memberNo;//续费需要的会员号码
    private String type, payWay;//类型,支付方式
    /**
     * Coupons from the most recent coupon reply for the selected plan. Only the first entry is
     * ever used.
     */
    private List<DiscountBean> discountBeanList;
    /**
     * Keeps its value when a later plan gets no coupons, which is why openMember also checks that
     * llDiscount is visible before sending couponId.
     */
    private DiscountBean discountBean;
    /**
     * The selected plan. It is null until the plan list first loads, and openMember returns early
     * while it is null.
     */
    private MemberListBean memberListBean;

    /**
     * The adapter holds this same list instance, so updates must clear and refill it, not reassign
     * it, or the adapter would keep showing the old list.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * Set from the order reply before the prepay request is sent, so that alipay and wxPay can
     * copy it into WXCallBack.outTradeNo.
     */
    String orderNo;
    private SaveAlipayOrderBean alipayOrderBean;


    /**
     * 设置title
     */
    @Override
    protected void initTitle() {
        // type is read from the intent in initView, so the renewal title appears only if that has
        // already happened. The same "2" check in openMember picks the renewal endpoint.
        if ("2".equals(type)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费采购会员")
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("开通采购会员")
                    .setLeftTextOrImageListener(this);
        }

    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        type = getIntent().getStringExtra("moduleType");
        // Used only for renewals, where it is sent as the memberNo parameter.
        memberNo = getIntent().getStringExtra("memberNo");
        //初始化横向适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Horizontal, so the plans scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(layoutManager);
        try {
            String phone = (String) SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                // Keeps the first three and the last digits and masks characters 3 to 6, so
                // "12345678901" becomes "123****8901". A stored value shorter than 7 characters
                // makes substring throw, and the catch below then shows the label with no number.
                String pho = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + pho);
            }
            // The catch also covers a failure in the user lookup. If that lookup throws, the name
            // and avatar are left unset.
            tv_name.setText(JGApplication.getUserTypeBean().getData().getName());
            ImageLoaderManager.loadRoundImage(this, JGApplication.getUserTypeBean().getData().getAvatarUrl(), ivHead, 200);
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // Alipay is preselected, so a user who never touches the radio buttons pays with Alipay.
        mRbAlipay.setChecked(true);
        // The adapter must exist before loadData's callback calls notifyDataSetChanged on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    /**
     * 加载价格模板数据
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("category", "1");
        params.put("memberTypeCode", "411");
        OkHttpUtils
                .get()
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
                        LogUtils.i(" 价格模板-获取列表" + response);
                        MemberPriceListBean bean = JSON.parseObject(response, MemberPriceListBean.class);
                        // Only code "000" fills the list. On any other code, or on a network
                        // error, the list stays empty and memberListBean stays null, so openMember
                        // then does nothing.
                        if ("000".equals(bean.getCode())) {
                            memberListBeanList.clear();
                            memberListBeanList.addAll(bean.getData().getContent());
                            if (memberListBeanList.size() > 0) {
                                // The first plan is selected by default, so a price and a coupon
                                // lookup appear without a tap.
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                remark = memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                // A static field outside this class, so the description of the
                                // selected plan is visible to the payment callback code.
                                WXCallBack.openIntroduce = memberListBean.getDesc();
                                memberPriceRecyclerAdapter.notifyDataSetChanged();
                                // Shows a zero discount until getDiscount finds a coupon for this
                                // plan.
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

    /**
     * 获取是否加载优惠券
     */
    private void getDiscount() {
        // Coupons depend on the plan, so the plan id is passed as the key for the lookup.
        GetCanUseDiscountUtil.getCanUseDiscount(this, memberListBean.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                // When the lookup fails, the coupon row is hidden and the final price falls back
                // to the plan's price, with no discount.
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("￥0");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                // The final price is reset to the undiscounted plan price before the reply is
                // parsed, so a price discounted for the previous plan never remains when this plan
                // has no coupon.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                DiscountListBean bean = JSON.parseObject(response, DiscountListBean.class);
                if (bean.getCode().equals("000")) {
                    discountBeanList = bean.getData().getContent();
                    // On an empty list the discount label keeps the "￥0" set when the plan was
                    // chosen.
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                        return;
                    }
                    llDiscount.setVisibility(View.VISIBLE);
                    // Only the first usable coupon is applied; the user is not offered a choice
                    // among several.
                    discountBean = discountBeanList.get(0);
                    setDiscountContent();
                } else {
                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("￥0");
                }
            }
        });
    }

    /**
     * 设置>=0展示的优惠券的相关数据
     */
    private void setDiscountContent() {
        tvDiscountPrice2.setText(discountBean.getAmountOfMoney());
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        tvFinalDiscountPrice.setText("￥" + discountBean.getAmountOfMoney());
        String threshold = String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());//使用门槛
        // Final price is the plan price minus the coupon amount: a plan at 199.0 with a coupon of
        // "20" shows ￥179.0. No lower bound is applied to the result.
        tvFinalPrice.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
        tvFinalPrice2.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
    }

    //计算折扣
    public double sub(String v1, String v2) {
        // Both strings are parsed to double and then passed through BigDecimal.valueOf, which uses
        // the shortest decimal form of each double. So 0.3 minus 0.1 gives 0.2 instead of the
        // 0.19999999999999998 that plain double subtraction yields. A non-numeric string throws
        // NumberFormatException.
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();
    }

    private void setMemberPriceRecyclerAdapter() {
        // The adapter is given the shared memberListBeanList, so later changes to that list only
        // need notifyDataSetChanged.
        memberPriceRecyclerAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every flag is cleared first, so exactly one plan is marked selected after a tap.
            for (MemberListBean item : memberListBeanList) {
                item.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            //刷新适配器
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            //修改备注
            mTvRemark.setText(memberListBean.getDesc());
            WXCallBack.openIntroduce = memberListBean.getDesc();
            // Shows the undiscounted price immediately; getDiscount then updates the final price
            // once its reply arrives.
            tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
            tvFinalDiscountPrice.setText("￥0");
            WXCallBack.openIntroduce = memberListBean.getDesc();
            // The coupon is fetched again because coupons depend on the plan id.
            getDiscount();
        });
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        // 设置局部点击事件
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("请您阅读并同意《会员服务协议》");
        // Offsets 7 to 15 (end exclusive) cover the eight characters from 《 to 》 in the sentence
        // above. If the text changes, the span offsets must change with it.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //不允许快速点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://api.member-service.example/membershipServiceAgreement.html"));
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannable);
    }

    @Override
    protected void initBundle() {

    }

    /**
     * initTitle registers this activity as the title bar's left listener, so this handler serves
     * only the back icon.
     */
    @Override
    public void onClick(View v) {
        //点击标题栏
        finish();
    }

    @OnClick({R.id.id_btn_open_member})
    public void onViewClicked() {
        // 是否阅读并同意《会员服务协议》
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        //开通会员
        openMember();
    }

    private void setBtnIsUse(boolean is) {
    }

    /**
     * 下单接口
     */
    private void openMember() {
        //判断登录
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        //不允许快速点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (memberListBean == null) {
            return;
        }
        // 下单接口
        Map<String, String> params = new HashMap<>();
        // payWay is a text label taken from the radio selection and sent to the server as is.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        params.put("categoryId", "1");//固定参数
        params.put("duration", memberListBean.getDuration() + "");
        params.put("memberType", "1111");//固定参数
        params.put("modelId", memberListBean.getId() + "");
        params.put("payWay", payWay);
        params.put("priceDisc", memberListBean.getPriceDisc() + "");
        params.put("priceOrig", memberListBean.getPriceOrig() + "");
        params.put("times", memberListBean.getTimes() + "");
        // couponId is sent only while the coupon row is visible, so a coupon kept from an earlier
        // plan is not applied to a plan whose lookup found none.
        if (llDiscount.getVisibility() == View.VISIBLE) {
            if (discountBean != null) {
                params.put("couponId", discountBean.getId());
            }
        }
        LogUtils.i(params.toString());
        String orderUrl = "";
        // Renewal posts to a different endpoint and adds the member number; every other type
        // places a new application.
        if ("2".equals(type)) {
            orderUrl = "/member/renew";//续费下单
            params.put("memberNo", memberNo);//需要续费会员号码
        } else {
            orderUrl = "/member/apply";//下单
        }
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl(orderUrl))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        // The order reply's data field is taken to be the order number that the prepay requests
        // use.
        builder
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, and the user is not told.
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            // Only code "000" continues to payment; any other code ends the flow
                            // without a message.
                            if ("000".equals(baseBean.getCode())) {
                                orderNo = baseBean.getData();
                                // The radio button is read again at reply time, not from payWay,
                                // so it decides which prepay endpoint is called.
                                if (mRbAlipay.isChecked()) {
                                    payZfbPrepay(baseBean.getData());//支付宝
                                } else {
                                    payWxPrepay(baseBean.getData());//微信
                                }
                            }
                        } catch (Exception e) {
                            setBtnIsUse(true);
                        }
                    }

                });
    }

    /**
     * 支付宝下单
     */
    private void payZfbPrepay(String orderNo) {
        Map<String, String> params = new HashMap<>();
        // The prepay request needs only the order number returned by the order call.
        params.put("orderNo", orderNo);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The data string from this reply is handed to the Alipay SDK
                            // unchanged as its order info.
                            alipay(baseBean.getData());//跳转支付宝支付
                        }
                    }
                });
    }

    /**
     * The message code that marks an Alipay result in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is built, so it binds to that thread's Looper; results posted
     * from the payment worker thread are handled there, where views and startActivity can be used.
     */
    private Handler mHandler = new Handler() {
        @Override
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
                    // Set on every Alipay result, success or not, just as wxPay sets it before
                    // launching WeChat.
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    setBtnIsUse(true);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付完成了，需要更新我的界面
                        EventBus.getDefault().post(new LoginInBus(1));
                        //进入二次开通界面
                        finish();
                        // finish only marks the activity to close, so starting the next screen
                        // after it still works.
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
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

    /**
     * 根据下单返回的支付宝支付参数调起支付宝。
     */
    private void alipay(final String payInfo) {
        // A null payInfo does nothing, and the user gets no feedback.
        if (null != payInfo) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, which is why it runs on this
                        // separate thread and not on the main thread.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // The orderNo field holds the order number set from the order reply.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        // The result is posted to mHandler instead of being handled here, because
                        // views cannot be touched from this worker thread.
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                setBtnIsUse(true);
            }
        }
    }

    /**
     * 微信下单
     */
    private void payWxPrepay(String orderNo) {
        Map<String, String> params = new HashMap<>();
        // Mirrors payZfbPrepay but calls the WeChat prepay endpoint.
        params.put("orderNo", orderNo);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The data field holds a JSON string of WeChat payment parameters,
                            // which wxPay parses.
                            wxPay(baseBean.getData());//跳转微信支付
                        }
                    }
                });
    }

    private void wxPay(String obj) {
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, null);
        //解析json
        WxPayBean payBean = JSON.parseObject(obj, WxPayBean.class);
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq request = new PayReq();
        request.appId = payBean.getAppid();
        request.partnerId = payBean.getMch_id();
        request.prepayId = payBean.getPrepay_id();
        request.nonceStr = payBean.getNonce_str();
        request.timeStamp = payBean.getTimestamp();
        // The WeChat SDK expects this fixed package value for app payments.
        request.packageValue = "Sign=WXPay";
        request.sign = payBean.getSign();
        // sendReq only hands the request to WeChat; the payment result does not come back to this
        // method.
        mWxApi.sendReq(request);
        setBtnIsUse(true);
    }

    /**
     * 支付失败后处理订单
     */
    public void dealFailOrder() {

    }

}

/*
 * Runs the screen where a user buys or renews the equipment supply-and-demand membership and pays
 * with Alipay or WeChat Pay. It loads price plans into a horizontal list, selects the first, then
 * fetches usable coupons for that plan and shows the discounted total. Tapping a plan repeats the
 * coupon lookup, and a coupon chosen on another screen arrives through EventBus. Paying posts an
 * order, requests a prepay payload for the chosen method and hands it to the payment SDK. The
 * selected plan and coupon, the order number and static WXCallBack fields are the state shared
 * across these asynchronous steps.
 */
package com.callevo.biomass.ui.activity.member;

import org.greenrobot.eventbus.Subscribe;
import com.callevo.biomass.bus.DiscountSelEvent;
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
 * Also serves as the click listener for the title bar's back image, which only closes the screen.
 */
public class OpenMemberEquipmentSupplyDemandActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;

    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;

    /**
     * 用户模块  "2" = 续费 其他 = 开通
     */
    private String type;
    /**
     * 如果是续费的话
     */
    private String memberNo;

    /**
     * Order number returned by the apply or renew call, kept so both payment paths can copy it
     * into WXCallBack.outTradeNo.
     */
    String orderNo;
    /**
     * Created in setMemberPriceRecyclerAdapter before loadData runs, because the price response
     * calls notifyDataSetChanged on it.
     */
    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * Label sent as payWay, chosen from the Alipay radio button at the moment the order is placed.
     */
    private String payWay;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Backing list owned by the adapter; it is cleared and refilled in place so the adapter keeps
     * the same list instance.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    /**
     * Currently selected plan; null until the price list loads, and openMember returns early while
     * it is null.
     */
    private MemberListBean memberListBean;
    private String remark;


    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // "moduleType" decides renew versus open: "2" changes the title and sends the order to the
        // renew endpoint with memberNo.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        //设置会员价格列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(layoutManager);

        try {
            // The stored phone is masked as its first three characters, four asterisks, then
            // everything from index 7; "13812345678" becomes "138****5678". A phone shorter than
            // seven characters makes substring throw, and the catch then shows the label with no
            // number.
            String phone = SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                String phone1 = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + phone1);
            }

            //头像昵称
            tv_name.setText(JGApplication.getUserTypeBean().getData().getName());
            // Name and avatar come from the cached user object, so a missing user or data object
            // also lands in the catch below.
            ImageLoaderManager.loadRoundImage(this, JGApplication.getUserTypeBean().getData().getAvatarUrl(),
                    ivHead, 200);

        } catch (Exception e) {
            // Any failure in this block leaves the phone label with no number.
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }


    /**
     * Requests the price templates for category "1" and member type "1111", the same codes
     * openMember sends, so plans listed here match the order later placed.
     */
    private void loadData() {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("category", "1");
        paramMap.put("memberTypeCode", "1111");

        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response);

                        MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                        // Only code "000" is handled; other codes and network errors leave the
                        // list empty and prices unset.
                        if ("000".equals(memberPriceListBean.getCode())) {
                            memberListBeanList.clear();
                            memberListBeanList.addAll(memberPriceListBean.getData().getContent());

                            // The first plan becomes the default selection, and its description
                            // goes both to the remark view and to WXCallBack.openIntroduce.
                            if (memberListBeanList.size() > 0) {
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                remark= memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                memberPriceRecyclerAdapter.notifyDataSetChanged();
                                WXCallBack.openIntroduce= memberListBean.getDesc();

                                // Coupon amount starts at zero and both totals show the plan's
                                // discounted price until getDiscount finishes.
                                tvFinalDiscountPrice.setText("￥" + 0);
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

        // Only the title text differs between renewing and opening.
        if ("2".equals(type)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费设备供求会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("开通设备供求会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        }

    }


    @Override
    protected void initData() {
        // Alipay is the default payment method.
        mRbAlipay.setChecked(true);

        // The adapter must exist before loadData, whose response touches it.
        setMemberPriceRecyclerAdapter();

        loadData();

    }


    /**
     * 选择优惠券
     */
    @OnClick(R.id.ll_discount)
    public void selDis() {

        Bundle bundle = new Bundle();
        // "OPEN_VIP" is passed as "where" to the coupon list screen, which answers with a
        // DiscountSelEvent handled in onDiscountSel.
        bundle.putString("where", "OPEN_VIP");
        UiManager.startActivity(this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true registers this activity with EventBus, which onDiscountSel needs to
        // receive events.
        return true;
    }

    // The coupon picked in MyDiscountListActivity comes back as a DiscountSelEvent.
    @Subscribe
    public void onDiscountSel(DiscountSelEvent event) {
        discountBean = event.getBean();
        // The coupon row is forced visible so openMember, which only sends a coupon while the row
        // is visible, includes the picked one.
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }


    /**
     * 金额模板(获取可用优惠券)
     */
    private List<DiscountBean> discountBeanList;
    /**
     * Coupon applied to the totals and sent as couponId; it is replaced by the first usable coupon
     * each time getDiscount succeeds.
     */
    private DiscountBean discountBean;

    /**
     * Asks which coupons fit the selected plan's id and applies the first one; with none, or on a
     * network error, the coupon row is hidden and the totals fall back to the plan's discounted
     * price.
     */
    private void getDiscount() {

        // Depends on memberListBean being set, which both callers ensure by selecting a plan
        // first.
        GetCanUseDiscountUtil.getCanUseDiscount(this, memberListBean.getId() + "", new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("￥" + 0);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);

                // Totals are reset before parsing so a coupon from a previously selected plan is
                // not left applied.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());

                DiscountListBean bean = JSON.parseObject(response, DiscountListBean.class);
                if (bean.getCode().equals("000")) {

                    discountBeanList = bean.getData().getContent();
                    // Hiding the row is what keeps openMember from sending a stale discountBean,
                    // which is not cleared here.
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                        return;
                    }

                    llDiscount.setVisibility(View.VISIBLE);
                    // The first entry of the returned list is applied automatically; the user can
                    // swap it through the coupon row.
                    discountBean = discountBeanList.get(0);

                    setDiscountContent();
                } else {

                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("￥" + 0);
                }

            }
        });

    }


    /**
     * 设置优惠券的内容
     */
    private void setDiscountContent() {

        // Coupon amount is a string and is shown as-is in both discount labels.
        tvDiscountPrice2.setText(discountBean.getAmountOfMoney());
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        tvFinalDiscountPrice.setText("￥" + discountBean.getAmountOfMoney());

        String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        // Final total is plan price minus coupon amount; a 99.9 plan with a "10" coupon shows
        // "￥89.9".
        tvFinalPrice.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
        tvFinalPrice2.setText("￥" + sub(memberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
    }


    /**
     * Subtracts two decimal strings through BigDecimal so values like 99.9 - 10 come out as 89.9
     * rather than a binary-rounded double. A non-numeric string throws NumberFormatException and
     * null throws NullPointerException from Double.parseDouble.
     */
    public double sub(String m, String m2) {
        // Each string goes through a double first, so inputs are limited to what a double can
        // represent.
        BigDecimal big1 = BigDecimal.valueOf(Double.parseDouble(m));
        BigDecimal big2 = BigDecimal.valueOf(Double.parseDouble(m2));

        return big1.subtract(big2).doubleValue();
    }


    /**
     * Binds the shared plan list and keeps exactly one plan selected as the user taps through the
     * list.
     */
    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // On a tap, every plan is deselected, the tapped one becomes memberListBean, and the
        // coupon row and totals are recalculated for it.
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The loop variable shadows the field; the field is only reassigned just below.
            for (MemberListBean memberListBean : memberListBeanList) {
                memberListBean.setSelection(false);
            }

            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
             mTvRemark.setText(memberListBean.getDesc());
            // 记录备注
            WXCallBack.openIntroduce = memberListBean.getDesc();

            tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
            tvFinalDiscountPrice.setText("￥" + 0);

            // 记录备注
            WXCallBack.openIntroduce = memberListBean.getDesc();

            // Coupons depend on the plan id, so they are fetched again after each selection.
            getDiscount();

        });
    }

    /**
     * 立刻开通
     */
    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {

        // The order is only placed once the agreement checkbox is ticked.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }

        openMember();

    }

    /**
     * 开通会员
     */
    private void openMember() {
        //未登录则不继续
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }


        //是否快速点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Guards against tapping pay before the price list has loaded or when it came back empty.
        if (memberListBean == null) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();

        // Any state other than Alipay checked is sent as WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }

        // Order fields come from the selected plan; category and member type repeat the codes used
        // in loadData.
        paramsMap.put("categoryId", "1");
        paramsMap.put("duration", memberListBean.getDuration() + "");
        paramsMap.put("memberType", "1111");
        paramsMap.put("modelId", memberListBean.getId() + "");
        paramsMap.put("payWay", payWay);
        paramsMap.put("priceDisc", memberListBean.getPriceDisc() + "");
        paramsMap.put("priceOrig", memberListBean.getPriceOrig() + "");
        paramsMap.put("times", memberListBean.getTimes() + "");
        // Both checks are needed: the row can be hidden while discountBean still holds a coupon
        // from an earlier plan.
        if (llDiscount.getVisibility() == View.VISIBLE && discountBean!=null) {
            paramsMap.put("couponId", discountBean.getId() + "");
        }
        LogUtils.i(paramsMap.toString());


        String url;
        // Renewals go to a different endpoint and must carry the existing memberNo from the
        // intent.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            paramsMap.put("memberNo", memberNo);
        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }


        // Requires a login token; the bearer header has no space between "bearer" and the token.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        try {
                            // On code "000", data holds the new order number, which is both stored
                            // and passed on to the prepay step.
                            if ("000".equals(bean.getCode())) {
                                orderNo = bean.getData();
                                // Payment route is decided by the radio button when the response
                                // arrives, not by the payWay recorded when ordering.
                                if (mRbAlipay.isChecked()) {
                                    payZfbPrepay(bean.getData());
                                } else {
                                    payWxPrepay(bean.getData());
                                }
                            }
                        } catch (Exception e) {
                            // Reached when the prepay call throws, for example when parsing fails.
                            setBtnIsUse(true);
                        }

                    }
                });

    }

    /**
     * 支付宝预支付
     */
    private void payZfbPrepay(String orderNo) {
        // Exchanges the order number for the Alipay order string, which alipay then passes to the
        // SDK.
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("orderNo", orderNo);
        OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            alipay(bean.getData());
                        }
                    }
                });
    }


    /**
     * 预支付微信支付接口
     */
    private void payWxPrepay(String memberNo) {

        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("orderNo", memberNo);

        OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            wxPay(bean.getData());
                        }
                    }
                });
    }


    /**
     * 微信调起支付
     */
    private void wxPay(String data) {

        // WeChat API created without an app id; the request carries the app id from the server
        // payload.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);

        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        //将订单号放入静态变量中
        WXCallBack.outTradeNo = orderNo;

        // Sets WXCallBack.mark to "0", the same value the Alipay result handler writes.
        WXCallBack.mark = "0";

        PayReq payReq = new PayReq();
        payReq.appId = wxPayBean.getAppid();
        payReq.partnerId = wxPayBean.getMch_id();
        payReq.prepayId = wxPayBean.getPrepay_id();
        payReq.nonceStr = wxPayBean.getNonce_str();
        payReq.timeStamp = wxPayBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat Pay SDK expects in a PayReq.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = wxPayBean.getSign();
        wxapi.sendReq(payReq);
        // Runs right after sending the request, before any payment result is known.
        setBtnIsUse(true);
    }


    /**
     * Tags the Handler message that carries the Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Runs the Alipay payment on a background thread because PayTask.payV2 blocks until the user
     * finishes or cancels; a null order string does nothing.
     */
    private void alipay(String response) {

        if (response != null) {
            try {

                /**
                 * 这里的String orderInfo是后台返回的
                 */
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(mActivity);
                        // 调用支付接口，获取支付结果
                        final String orderInfo = response;
                        // The second argument asks the SDK to show its loading view; the result is
                        // a map of status fields parsed later by PayResult.
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        // The result is posted to mHandler so the UI work in handleMessage happens
                        // on the thread that created the Handler.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;

                        // orderNo is copied to WXCallBack on this thread just before the result is
                        // handed back.
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);

                    }
                };

                // 在子线程中调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();

                setBtnIsUse(true);
            }

        }
    }


    /**
     * Built while the activity is constructed, so it is tied to the main thread's Looper and
     * handleMessage can safely touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // Wraps the raw SDK map so the status code can be read with getResultStatus.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 记录
                    WXCallBack.mark = "0";

                    setBtnIsUse(true);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        // On success, a LoginInBus(1) event is posted, this screen closes and the
                        // shared payment result screen opens.
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));

                    } else {

                        // 判断resultStatus 为非9000则代表可能支付失败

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

        // Makes the agreement prompt clickable: indices 7 to 15 cover 《会员服务协议》, the last eight of
        // the fifteen characters, which open the agreement page in MyWebActivity.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请您阅读并同意《会员服务协议》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
                                           @Override
                                           public void onClick(View widget) {
                                               if (NoDoubleClickUtils.isDoubleClick()) {
                                                   return;
                                               }

                                               startActivity(new Intent(mActivity, MyWebActivity.class)
                                                       .putExtra("name", "会员服务协议")
                                                       .putExtra("url", "https://api.sample-host.example/agreement/membershipServiceAgreement.html"));
                                           }
                                       }
                , 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same span as the clickable part so the link is visible.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannableStringBuilder);
    }


    @Override
    public void onClick(View v) {

        // Triggered by the title bar's back image, registered in initTitle.
        finish();

    }



    private void setBtnIsUse(boolean flag) {
    }

    public void dealFailOrder() {// 支付失败处理方法
    }


}

/*
 * Lets the user buy or renew an equipment-supply membership: it loads price templates, selects the
 * first one, applies a coupon and pays through Alipay or WeChat Pay. loadData fills the template
 * list and then calls getDiscount, which fetches usable coupons for the chosen template and passes
 * the first to setDiscountContent for the price labels. Tapping another template or receiving a
 * DiscountSelEvent re-runs that pricing. The pay button leads to openMember, which creates an
 * order on the server, asks for a prepay payload for the checked channel and launches the matching
 * SDK. memberListBean, discountBean and orderNo are shared state that these asynchronous callbacks
 * read and overwrite.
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

import androidx.annotation.NonNull;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class OpenMemberEquipmentSupplyActivity extends MyBaseActivity implements View.OnClickListener {
    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * Order number returned by /member/apply or /member/renew; wxPay and the Alipay thread copy it
     * into the static WXCallBack.outTradeNo.
     */
    String orderNo;
    private String remark, payWay;
    private List<DiscountBean> discountBeanList;
    /**
     * Coupon currently applied, set by getDiscount or onDiscountSel; it is not cleared when the
     * coupon list is empty or fails, so openMember also checks the coupon row's visibility before
     * sending it.
     */
    private DiscountBean discountBean;

    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;
    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    /**
     * The adapter is built over this same list in setMemberPriceRecyclerAdapter, and loadData
     * refills it with clear and addAll before notifying the adapter.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    /**
     * Selected price template; it stays null until loadData gets a non-empty list, and openMember
     * returns early while it is null.
     */
    private MemberListBean memberListBean;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * The "moduleType" extra; "2" picks the renew title and the /member/renew endpoint with
     * memberNo, and any other value, including a missing extra, is treated as a new purchase.
     */
    private String type;
    private String memberNo;


    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initView() {
        // initTitle branches on type, so this assignment has to happen before initTitle runs or
        // the new-purchase title is shown.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);
        try {
            String phone = SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                // Masks digits 4 to 7, e.g. "12345678901" becomes "123****8901"; a number shorter
                // than 7 characters throws here and lands in the catch.
                String temp = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + temp);
            }
            tv_name.setText(JGApplication.getUserTypeBean().getData().getName());
            ImageLoaderManager.loadRoundImage(this, JGApplication.getUserTypeBean().getData().getAvatarUrl(), ivHead, 200);
        } catch (Exception e) {
            // Any failure in the block, including a missing user bean for the name or avatar,
            // replaces the phone label with the bare prefix even if the masked number was already
            // set.
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        if ("2".equals(type)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费设备供应会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this)
                    .setBackgroundRes(R.color.transparent)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("开通设备供应会员")
                    .setLeftTextOrImageListener(this);
        }

    }

    @Override
    protected void initData() {
        // Alipay is the default channel; openMember reads this radio button to choose the payment
        // path.
        mRbAlipay.setChecked(true);
        // The adapter has to exist before loadData's response calls notifyDataSetChanged on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    @OnClick(R.id.ll_discount)
    public void selDis() {
        // The chosen coupon does not come back as an activity result; it arrives later through
        // onDiscountSel.
        Bundle bundle = new Bundle();
        bundle.putString("where", "OPEN_VIP");
        UiManager.startActivity(this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true is what lets onDiscountSel receive DiscountSelEvent posts.
        return true;
    }

    // The coupon picked in MyDiscountListActivity comes back as a DiscountSelEvent.
    @Subscribe
    public void onDiscountSel(DiscountSelEvent event) {
        discountBean = event.getBean();
        // The row is shown even if getDiscount had hidden it because no coupons were listed.
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }

    private void loadData() {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("category", "1");
        mParams.put("memberTypeCode", "1111");
        GetBuilder builder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/member/model/getList"));
        builder.params(mParams);
        RequestCall requestCall = builder.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response);
                MemberPriceListBean bean = JSON.parseObject(response, MemberPriceListBean.class);
                // "000" is the success code checked on every response in this class; other codes
                // leave the screen unchanged.
                if ("000".equals(bean.getCode())) {
                    memberListBeanList.clear();
                    memberListBeanList.addAll(bean.getData().getContent());
                    if (memberListBeanList.size() > 0) {
                        // Only the first template is preselected; prices first show without a
                        // coupon, and getDiscount then updates them.
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        WXCallBack.openIntroduce = memberListBean.getDesc();
                        memberPriceRecyclerAdapter.notifyDataSetChanged();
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

    private void getDiscount() {
        // Coupons are fetched for the current template id, and each call picks the first coupon
        // again, replacing one the user had chosen in the coupon list.
        GetCanUseDiscountUtil.getCanUseDiscount(this, memberListBean.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                // On failure the row is hidden and prices fall back to the undiscounted value, but
                // discountBean keeps its old coupon.
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("￥0");

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                // Prices are reset to undiscounted before parsing so an empty coupon list leaves
                // the full price showing.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());
                DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                if (discountListBean.getCode().equals("000")) {
                    discountBeanList = discountListBean.getData().getContent();
                    // An empty or missing list hides the row and returns without touching
                    // discountBean.
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                        return;
                    }
                    llDiscount.setVisibility(View.VISIBLE);
                    // The first listed coupon is applied automatically.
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

    private void setDiscountContent() {
        // Coupon amounts are strings and are shown as received; only the final price is computed.
        tvDiscountPrice2.setText(discountBean.getAmountOfMoney());
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        tvFinalDiscountPrice.setText("￥" + discountBean.getAmountOfMoney());
        String string = String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        // Final price is template price minus coupon, e.g. priceDisc 99.9 and amount "10" give
        // "￥89.9"; the usage threshold is not checked here.
        tvFinalPrice.setText("￥" + sub("" + memberListBean.getPriceDisc(), discountBean.getAmountOfMoney()));
        tvFinalPrice2.setText("￥" + sub("" + memberListBean.getPriceDisc(), discountBean.getAmountOfMoney()));

    }

    /**
     * Both strings go through Double.parseDouble and then into ICU BigDecimal for decimal
     * subtraction, so "99.9" minus "10" returns 89.9; a null or non-numeric argument throws.
     */
    public double sub(String v1, String v2) {
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();

    }

    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Single selection: every template is cleared first so only the tapped one stays selected
        // in the adapter.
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

            // Each tap refetches coupons, since which coupons are usable depends on the template
            // id.
            getDiscount();
        });
    }

    @Override
    protected void initListener() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您阅读并同意《会员服务协议》");
        // Offsets 7 to 15 cover the bracketed agreement title, from the opening bracket at index 7
        // to the end of the 15-character text, so only that part is clickable and blue.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Guards against opening the agreement page twice from a fast double tap.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "会员服务协议")
                        .putExtra("url", "https://api.vendor.example/agreement/membershipServiceAgreement.html"));
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // This activity is the title bar's left listener, so the back arrow finishes the screen.
        finish();
    }

    @OnClick({R.id.id_btn_open_member})
    public void onViewClicked() {
        // The agreement checkbox must be ticked before any order is created.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
        } else {
            openMember();
        }
    }

    private void openMember() {
        // Stops if the login check fails, the tap repeats too quickly, or no template has loaded
        // yet.
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (memberListBean == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }

        // Reads memberListBean directly; the check above has already returned when no template
        // is selected.
        params.put("categoryId", "1");
        params.put("duration", memberListBean.getDuration() + "");
        params.put("memberType", "911");
        params.put("modelId", memberListBean.getId() + "");
        params.put("payWay", payWay);
        params.put("priceDisc", memberListBean.getPriceDisc() + "");
        params.put("priceOrig", memberListBean.getPriceOrig() + "");
        params.put("times", memberListBean.getTimes() + "");
        // The coupon is sent only while its row is visible, so a stale discountBean left after an
        // empty or failed coupon fetch is not applied.
        if (llDiscount.getVisibility()==View.VISIBLE && discountBean!=null) {
            params.put("couponId", discountBean.getId());
        }
        LogUtils.i(params.toString());
        String url;
        // Renewals go to /member/renew and also carry memberNo; all other types create a new
        // membership through /member/apply.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            params.put("memberNo", memberNo);
        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        PostFormBuilder build = OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        build.params(params);
        RequestCall requestCall = build.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("下单接口" + response);
                LogUtils.e("下单接口" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                try {
                    if ("000".equals(baseBean.getCode())) {
                        // data holds the new order number, which goes to the prepay call of the
                        // channel checked when this response arrives.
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

    private void payZfbPrepay(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        // The server builds the Alipay order string for this order number, and alipay receives it
        // as data.
        params.put("orderNo", orderNo);
        PostFormBuilder build = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        build.params(params);
        RequestCall requestCall = build.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    alipay(baseBean.getData());
                }
            }
        });
    }

    private void payWxPrepay(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        // The server returns a JSON prepay payload here that wxPay parses into WxPayBean.
        params.put("orderNo", orderNo);
        PostFormBuilder build = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        build.params(params);
        RequestCall requestCall = build.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    wxPay(baseBean.getData());
                }
            }
        });
    }

    /**
     * 5===============微信调起======================================================================
     */
    private void wxPay(String data) {
        // No app id is registered with createWXAPI; the app id travels in the PayReq instead.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        // Order number and flag are written to WXCallBack static fields, state shared with other
        // classes, before WeChat is launched.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat app-pay request expects.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        // sendReq only opens WeChat; this method receives no payment result.
        api.sendReq(request);
        setBtnIsUse(true);
    }

    /**
     * Message code that ties the Alipay worker thread's result to the case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void alipay(final String response) {
        if (response != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        // payV2 blocks until the user finishes in the Alipay UI, then returns the
                        // result map that is wrapped into a Message.
                        Map<String, String> result = alipay.payV2(response, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        // The result goes through mHandler so the UI work on it happens on the
                        // main thread, not on this worker thread.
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
                        // On success a LoginInBus(1) event is posted, this screen closes and
                        // WXPayEntryActivity is opened.
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any other status shows a failure toast and calls dealFailOrder; the
                        // order number stays in orderNo.
                        dealFailOrder();
                    }
                    break;
                }
            }
        }

        ;
    };

    private void setBtnIsUse(boolean istrue) {
    }

    public void dealFailOrder() {
    }

}

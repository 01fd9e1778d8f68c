/*
 * Runs the screen for buying or renewing a fuel-supply membership: it loads price templates,
 * preselects the first, looks up coupons usable with the chosen template and shows list, coupon
 * and final prices. The selected template (memberListBean) and coupon (discountBean) are shared
 * state that the list click, the coupon lookup, the coupon-picker event and the buy button all
 * read or replace. Buying chains asynchronous calls: create an order through the apply or renew
 * endpoint, request a prepay payload for Alipay or WeChat Pay, then hand that payload to the
 * matching SDK. The Alipay result comes back through a Handler on the main thread, while the
 * WeChat path leaves the order number and a mode flag in WXCallBack's static fields before sending
 * its request.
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
 * 燃料供应会员-开通会员
 */
public class OpenMemberFuelSupplyActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;

    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;


    /**
     * Template list given to the adapter in setMemberPriceRecyclerAdapter; loadData clears and
     * refills this same instance rather than replacing it, then calls notifyDataSetChanged on that
     * adapter.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();

    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * "2" selects renewal, meaning the renew title and the /member/renew endpoint with memberNo;
     * any other value, null included, means a new membership.
     */
    String type;
    String memberNo;//需要续费的会员的会员编号
    /**
     * Order number from the last successful apply or renew response; wxPay and the Alipay worker
     * thread copy it into WXCallBack.outTradeNo.
     */
    String orderNo;
    private String payWay;
    private String remark;
    /**
     * Currently selected price template; null until loadData gets a non-empty list, and openMember
     * returns early while it is null.
     */
    private MemberListBean memberListBean;
    private List<DiscountBean> discountBeanList;
    /**
     * Coupon currently shown; a later lookup that finds none hides the row but does not clear
     * this, so openMember also checks the row's visibility before sending it.
     */
    private DiscountBean discountBean;


    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;


    @Override
    protected void initView() {
        // If moduleType is absent, type is null and the screen acts as a new-membership purchase.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Price templates scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);

//获取用户手机号
        try {
            // Masks the middle digits: for an 11-digit number such as 12345678901, characters 0-2
            // and 7 onward are kept, giving 123****8901. A stored number shorter than 7 characters
            // makes substring throw, so the catch writes a bare label instead.
            String phone = SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                String startPhone = phone.substring(0, 3);
                String endPhone = phone.substring(7, phone.length());
                String newPhone = startPhone + "****" + endPhone;
                mTvPhone.setText("电话：" + newPhone);
            }
            // Name and avatar sit in the same try, so a phone that makes substring throw skips
            // them, and a missing user bean also lands in the catch, which resets only the phone
            // label.
            tv_name.setText(JGApplication.getUserTypeBean().getData().getName());
            ImageLoaderManager.loadRoundImage(this,JGApplication.getUserTypeBean().getData().getAvatarUrl(),ivHead,200);

        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }

    }

    /**
     * Fetches price templates for category 1 and member type 211, the same fixed values openMember
     * later posts as categoryId and memberType.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("category", "1");
        map.put("memberTypeCode", "211");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/member/model/getList")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response.toString());

                MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                // Only code "000" is handled; any other code leaves the previous list and
                // selection unchanged, and network errors are only logged.
                if ("000".equals(memberPriceListBean.getCode()) ) {
                    memberListBeanList.clear();
                    memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                    // With an empty list, memberListBean stays null and no coupon lookup runs.
                    // Tapping the buy button before a list arrives then does nothing.
                    if (memberListBeanList.size()>0){
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        WXCallBack.openIntroduce = memberListBean.getDesc();
                        memberPriceRecyclerAdapter.notifyDataSetChanged();

                        // Prices are first shown undiscounted with a discount of 0; getDiscount
                        // overwrites them once the coupon lookup answers.
                        tvFinalDiscountPrice.setText("￥"+"0");// 优惠金额
                        tvNoDiscountPrice.setText("￥"  + memberListBean.getPriceDisc());//售价
                        tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());//折后价

                        tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());//底部折后价

                        getDiscount();
                    }
                }
            }
        });
    }

    /**
     * 初始化头部标题
     */
    @Override
    protected void initTitle() {
        // The left icon's listener is this activity, whose onClick finishes the screen.
        if ("2".equals(type)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费燃料供应会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("开通燃料供应会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
        }
    }
    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initData() {
        // Alipay is the default; openMember treats this button being unchecked as WeChat Pay.
        mRbAlipay.setChecked(true);
        // The adapter must exist before loadData runs, because the load callback calls
        // notifyDataSetChanged on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    @OnClick({R.id.ll_select_discoount})
    public void selDis(){
        // Opens the coupon list tagged where=OPEN_VIP; nothing is awaited here.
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
        // The picked coupon replaces the preselected one and the row is forced visible, so
        // openMember will send its id; the price is recomputed against whichever template is
        // selected at that moment.
        discountBean = event.getBean();
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }


    /**
     * 获取可用的优惠券
     */
    private void getDiscount()  {
        // Asks for coupons usable with the selected template's id. On success the first coupon is
        // applied; with none, or on a network error, the row is hidden and the final price equals
        // the template price. A non-"000" code resets prices but leaves the row's visibility as it
        // was.
        GetCanUseDiscountUtil.getCanUseDiscount(this, memberListBean.getId()+"", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());//折后价
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());//底部折后价
                tvFinalDiscountPrice.setText("￥" + "0");
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("我的优惠券" + response);
                // Final prices are reset to the full price before parsing, so an empty coupon list
                // still shows the undiscounted price.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());//折后价
                tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());//底部折后价
                DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                if (discountListBean.getCode().equals("000")) {

                    discountBeanList = discountListBean.getData().getContent();
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                    } else {
                        llDiscount.setVisibility(View.VISIBLE);
                        // The first coupon in the server's order becomes the default.
                        discountBean = discountBeanList.get(0);
                        setDiscountContent();
                    }
                } else {
                    tvFinalDiscountPrice.setText("￥" + "0");
                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());//折后价
                    tvFinalPrice2.setText("￥" + memberListBean.getPriceDisc());//底部折后价
                }

            }
        });
    }

    private void setDiscountContent() {
        // Shows the coupon amount and subtracts it from the selected template's price through sub;
        // for example a price of 199.0 with a coupon of "20" shows ￥179.0. Needs both
        // memberListBean and discountBean to be set.
        tvDiscountPrice2.setText(discountBean.getAmountOfMoney());//设置优惠金额
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());//设置优惠金额
        tvFinalDiscountPrice.setText("￥" + discountBean.getAmountOfMoney()) ;//设置优惠金额
        String.format("(仅限购买%s天以上的会员使用)",discountBean.getUseThreshold());
        tvFinalPrice.setText("￥" + sub(memberListBean.getPriceDisc()+"", discountBean.getAmountOfMoney()));//折后价
        tvFinalPrice2.setText("￥" + sub(memberListBean.getPriceDisc()+"", discountBean.getAmountOfMoney()));//底部折后价

    }

    public double sub(String d1, String d2) {
        // Parses both strings as doubles and subtracts them as BigDecimal, returning a double:
        // sub("199.0", "20") gives 179.0. A non-numeric string makes Double.parseDouble throw
        // NumberFormatException, and a null one throws NullPointerException.
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(d1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(d2));
        return b1.subtract(b2).doubleValue();
    }

    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // A tap clears every item's selection, marks the tapped one, refreshes the labels and runs
        // the coupon lookup again for the new template.
        memberPriceRecyclerAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // 设置默认全部为false
            for (MemberListBean memberListBean : memberListBeanList) {
                memberListBean.setSelection(false);
            }
            // 设置选中的会员价格
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            WXCallBack.openIntroduce = memberListBean.getDesc();
            tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());//设置售价
            // The discount shows 0 until getDiscount answers for the newly selected template.
            tvFinalDiscountPrice.setText("￥" + "0");//设置优惠金额
            WXCallBack.openIntroduce = memberListBean.getDesc();
            getDiscount();
        });

    }

    @Override
    public void onClick(View view) {
        // In the shown code only the title bar's left icon is registered with this listener, so a
        // click here closes the screen.
        finish();
    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {

        // The agreement checkbox is checked before login, so an unchecked box only shows a toast.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }

        //选完会员点击购买时才判断是否登录
        openMember();


    }

    private void openMember() {

        //判断登录状态
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }

        //非快速点击

        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (memberListBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();

        // The radio is read here for payWay and again when the order response arrives to choose
        // the prepay call, so switching it in between changes the payment path.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }

        map.put("categoryId", "1");
        map.put("duration", memberListBean.getDuration()+"");
        map.put("memberType", "211");

        map.put("modelId", memberListBean.getId()+"");

        map.put("payWay", payWay);

        map.put("priceDisc", memberListBean.getPriceDisc()+"");

        map.put("priceOrig", memberListBean.getPriceOrig()+"");

        map.put("times", memberListBean.getTimes()+"");

        // couponId is sent only while the coupon row is visible and a coupon is held, since
        // discountBean can outlive a lookup that hid the row.
        if (llDiscount.getVisibility() == View.VISIBLE) {
            if(discountBean !=null){

                map.put("couponId", discountBean.getId());
            }

        }
        LogUtils.i(map.toString());

        String url;
        // Renewal posts to /member/renew and adds memberNo; every other type posts to
        // /member/apply.
        if("2".equals(type)){

            url=InterfaceUrl.getInterfaceUrl("/member/renew");
            map.put("memberNo", memberNo);
        }else {
            url=InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        OkHttpUtils.post().url(url).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("下单接口" + response);
                LogUtils.e("下单接口" + response);

                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                try {
                    if ("000".equals(bean.getCode())) {
                        // The response data is the order number; it is kept in orderNo for the
                        // payment callbacks and passed on to the prepay call.
                        orderNo = bean.getData();
                        if (mRbAlipay.isChecked()) {
                            payZfbPrepay(bean.getData());//bean.getData()是订单编号
                        } else {
                            payWxPrepay(bean.getData());
                        }
                    }
                } catch (Exception e) {
                    setBtnIsUse(true);

                }

            }
        });
    }

    /**
     * 支付宝预下单
     *
     * @param orderNo
     */
    private void payZfbPrepay(String orderNo) {
        // Exchanges the order number for an Alipay order string; on "000" that string goes to
        // alipay, otherwise nothing further happens and the failure is only logged.
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    //调起支付
                    alipay(bean.getData());
                }
            }
        });

    }


    /**
     * 微信预下单
     *
     * @param orderNo
     */
    private void payWxPrepay(String orderNo) {
        // Same exchange for WeChat Pay; the returned data is JSON text that wxPay parses into
        // WxPayBean.
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);

        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {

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
     * 微信支付
     *
     * @param jsonWxPay
     */
    private void wxPay(String jsonWxPay) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean bean = JSON.parseObject(jsonWxPay, WxPayBean.class);

        // The order number recorded here is the orderNo field set in openMember's response, not a
        // value from the prepay JSON.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";

        PayReq req = new PayReq();
        //封装订单对象
        req.appId = bean.getAppid();
        req.partnerId = bean.getMch_id();
        req.prepayId = bean.getPrepay_id();
        req.nonceStr = bean.getNonce_str();
        req.timeStamp = bean.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = bean.getSign();

        // sendReq hands the request to WeChat; the payment outcome is not handled in this method.
        api.sendReq(req);
        setBtnIsUse(true);

    }

    /**
     * Tag for the Alipay result message; handleMessage acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private SaveAlipayOrderBean alipayOrderBean;

    /**
     * Created while the activity is constructed, this Handler is tied to the main thread's Looper,
     * so the Alipay result posted from the worker thread is handled where views and finish() can
     * be used.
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
                    WXCallBack.mark = "0";//告诉微信回调，现在是什么方式支付
                    // 判断resultStatus 为9000则代表支付成功
                    setBtnIsUse(true);
                    // On status 9000 a LoginInBus(1) event is posted, this screen closes and
                    // WXPayEntryActivity opens; every other status shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else {//支付失败
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    private void alipay(String response) {
        // A null order string returns at once. Otherwise payV2 runs on a new thread because it
        // blocks until the Alipay flow ends, and its result map is wrapped in a SDK_PAY_FLAG
        // message for mHandler.
        if (response == null) {
            return;
        }
        try {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(response, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;

                    // The order number is copied into WXCallBack on the worker thread just before
                    // the message is queued.
                    WXCallBack.outTradeNo = orderNo;
                    msg.obj = result;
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

    private void setBtnIsUse(boolean isEnable) {
    }

    @Override
    protected void initListener() {
        // Characters 7 to 15 of this 15-character prompt are the bracketed title 《会员服务协议》, so only
        // that part becomes a blue link; changing the text means updating both span ranges.
        String s = "请您阅读并同意《会员服务协议》";
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(s);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A second tap within the repeat-click window is ignored so the agreement page
                // opens only once.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "会员服务协议").putExtra("url", "https://api.vendor.example/api/membershipServiceAgreement.html"));
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());


        mTvClick.setText(spannableString);
    }

    public void dealFailOrder() {
    }
}

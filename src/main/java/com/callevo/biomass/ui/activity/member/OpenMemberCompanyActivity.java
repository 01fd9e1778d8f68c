package com.callevo.biomass.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.callevo.biomass.bus.DiscountSelEvent;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.PayResult;
import com.callevo.biomass.entity.WxPayBean;
import com.callevo.biomass.entity.member.MemberListBean;
import com.callevo.biomass.entity.member.MemberPriceListBean;
import com.callevo.biomass.entity.mine.DiscountBean;
import com.callevo.biomass.entity.mine.DiscountListBean;
import com.callevo.biomass.entity.user.UserDetailsBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名片会员（模块 3，会员类型 321）-开通/续费。
 * extras：moduleType "2" + memberNo 为续费，其余为开通。OpenMemberOfferActivity、OpenMemberSingleActivity 沿用本页的
 * 选档、优惠券、下单（/member/apply 或 /member/renew）与支付宝/微信支付流程。
 */
public class OpenMemberCompanyActivity extends MyBaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_price2)
    TextView tvDiscountPrice2;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_final_price2)
    TextView tvFinalPrice2;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;

    /**
     * Message code for Alipay results; handleMessage ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /** 价格档位（下单用的字段都取自选中的这一档） */
    protected final List<MemberListBean> memberListBeanList = new ArrayList<>();
    /**
     * Selected price tier, null until a list loads. Ordering and coupon events are ignored while
     * it is null.
     */
    protected MemberListBean memberListBean;
    private VipPriceAdapter vipPriceAdapter;
    /**
     * Coupon in use, null for none. couponId is sent only when this is set.
     */
    private DiscountBean discountBean;
    private String type;//"2" 续费
    private String memberNo;//需要续费的会员编号
    /**
     * Taken when the order is placed, so the prepay endpoint matches the payWay sent with the
     * order even if the radio changes in between.
     */
    private boolean payByAlipay;

    /**
     * 价格档位列表与下单使用的会员类型
     */
    protected String getMemberTypeCode() {
        return "321";
    }

    protected String getTitleText(boolean renew) {
        return renew ? "续费名片会员" : "开通名片会员";
    }

    /**
     * 下单时附加的参数（单条购买附加 foreignId）
     */
    protected void putOrderParams(Map<String, String> map) {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initView() {
        // Only "2" means renew. Any other value, including null, opens a new membership.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);
        // 电话中间四位打码，如 138****5678
        String phone = SPUtils.get(JGApplication.context, "phone", "");
        // Numbers shorter than 7 characters are shown as stored. Longer ones keep everything after
        // the seventh character.
        if (phone.length() >= 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        mTvPhone.setText("电话：" + phone);
        UserDetailsBean user = JGApplication.getUserTypeBean();
        // With no user data, name and avatar keep their layout defaults.
        if (user != null && user.getData() != null) {
            tvName.setText(user.getData().getName());
            ImageLoaderManager.loadRoundImage(this, user.getData().getAvatarUrl(), ivHead, 200);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getTitleText("2".equals(type)))
                .setBackgroundRes(R.color.transparent)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        mRbAlipay.setChecked(true);
        // The adapter must exist before loadData, because the list response notifies it.
        setPriceAdapter();
        loadData();
    }

    protected void setPriceAdapter() {
        vipPriceAdapter = new VipPriceAdapter(memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(vipPriceAdapter);
        vipPriceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single selection: clear every flag before marking the tapped tier.
            for (MemberListBean bean : memberListBeanList) {
                bean.setSelection(false);
            }
            memberListBeanList.get(position).setSelection(true);
            vipPriceAdapter.notifyDataSetChanged();
            // This also resets the coupon and queries coupons for the new tier.
            selectPrice(memberListBeanList.get(position));
        });
    }

    /**
     * 价格模板列表，默认选中第一档
     */
    protected void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("category", "1");
        map.put("memberTypeCode", getMemberTypeCode());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/member/model/getList")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("价格模板-获取列表" + response);
                MemberPriceListBean bean = JSON.parseObject(response, MemberPriceListBean.class);
                // A non-"000" code or an empty list leaves the current tiers and selection
                // unchanged, with no message. Network errors are only logged.
                if ("000".equals(bean.getCode()) && bean.getData().getContent().size() > 0) {
                    memberListBeanList.clear();
                    memberListBeanList.addAll(bean.getData().getContent());
                    // The first tier is preselected so memberListBean is set and the order button
                    // works without a tap.
                    memberListBeanList.get(0).setSelection(true);
                    vipPriceAdapter.notifyDataSetChanged();
                    selectPrice(memberListBeanList.get(0));
                }
            }
        });
    }

    /**
     * 选中一档：显示说明和价格，再查这一档可用的优惠券
     */
    protected void selectPrice(MemberListBean bean) {
        memberListBean = bean;
        mTvRemark.setText(bean.getDesc());
        // Also kept in static WXCallBack.openIntroduce, overwritten by every tier selection.
        WXCallBack.openIntroduce = bean.getDesc();
        tvNoDiscountPrice.setText("￥" + bean.getPriceDisc());//售价
        // Clear first so the previous tier's coupon is never paired with this price. The full
        // price shows until the query answers.
        setDiscount(null);
        GetCanUseDiscountUtil.getCanUseDiscount(this, bean.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                // 自动用上第一张可用的券
                if ("000".equals(discountListBean.getCode()) && discountListBean.getData().getContent() != null
                        && discountListBean.getData().getContent().size() > 0) {
                    // Only the first coupon is applied. Another can be picked through ll_discount.
                    setDiscount(discountListBean.getData().getContent().get(0));
                }
            }
        });
    }

    /**
     * 显示优惠券（null 为不用券）与折后价（售价 - 券额）
     */
    private void setDiscount(DiscountBean bean) {
        discountBean = bean;
        // With no coupon the row is hidden, and with it the tap that opens the coupon list.
        llDiscount.setVisibility(bean == null ? View.GONE : View.VISIBLE);
        // "0" without a coupon, so the final price equals the sale price.
        String amount = bean == null ? "0" : bean.getAmountOfMoney();
        tvDiscountPrice.setText(amount);
        tvDiscountPrice2.setText(amount);
        tvFinalDiscountPrice.setText("￥" + amount);//优惠金额
        // BigDecimal avoids binary rounding: 99.9 minus 10 gives 89.9, not 89.90000000000001.
        // amount must be a numeric string or new BigDecimal throws.
        double finalPrice = BigDecimal.valueOf(memberListBean.getPriceDisc()).subtract(new BigDecimal(amount)).doubleValue();
        tvFinalPrice.setText("￥" + finalPrice);//折后价
        tvFinalPrice2.setText("￥" + finalPrice);//底部折后价
    }

    @OnClick(R.id.ll_discount)
    public void selDis() {
        Bundle bundle = new Bundle();
        // The chosen coupon comes back as a DiscountSelEvent, handled in onDiscountSel.
        bundle.putString("where", MyDiscountListActivity.OPEN_VIP);
        UiManager.startActivity(this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // Required for onDiscountSel to receive coupon events.
        return true;
    }

    /**
     * 在优惠券列表里选的券
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscountSel(DiscountSelEvent event) {
        // setDiscount reads memberListBean's price, so events before a tier is set are dropped. A
        // null coupon does not clear the current one.
        if (memberListBean != null && event.getBean() != null) {
            setDiscount(event.getBean());
        }
    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick() || memberListBean == null) {
            return;
        }
        // The payment method is fixed here for the rest of this order's flow.
        payByAlipay = mRbAlipay.isChecked();
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", "1");
        // Numbers become strings with + "" because the params map holds only strings.
        map.put("duration", memberListBean.getDuration() + "");
        map.put("memberType", getMemberTypeCode());
        map.put("modelId", memberListBean.getId());
        map.put("payWay", payByAlipay ? "支付宝" : "微信");
        map.put("priceDisc", memberListBean.getPriceDisc() + "");
        map.put("priceOrig", memberListBean.getPriceOrig() + "");
        map.put("times", memberListBean.getTimes() + "");
        // No couponId key is sent when no coupon is applied.
        if (discountBean != null) {
            map.put("couponId", discountBean.getId());
        }
        // Runs after the common keys, so a subclass may add or overwrite them. memberNo for
        // renewal is put after this.
        putOrderParams(map);
        String url = "/member/apply";
        // Renewal switches the endpoint and adds the member number being renewed.
        if ("2".equals(type)) {
            url = "/member/renew";
            map.put("memberNo", memberNo);
        }
        LogUtils.i(map.toString());
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(url))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("下单接口" + response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // Any other code shows the server message. Network errors are only logged.
                if ("000".equals(bean.getCode())) {
                    prepay(bean.getData());//data 是订单编号
                } else {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
            }
        });
    }

    /**
     * 支付宝 / 微信预下单
     */
    private void prepay(String orderNo) {
        // Stored statically before prepay. Each new order overwrites the previous number.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";//会员购买
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(payByAlipay ? "/pay/zfb/prepay" : "/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-预下单" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // data is the Alipay order string or the WeChat payment JSON. A failed prepay
                // shows nothing.
                if ("000".equals(bean.getCode())) {
                    if (payByAlipay) {
                        alipay(bean.getData());
                    } else {
                        wxPay(bean.getData());
                    }
                }
            }
        });
    }

    /**
     * 微信支付，结果由微信送到 WXPayEntryActivity
     */
    private void wxPay(String jsonWxPay) {
        WxPayBean bean = JSON.parseObject(jsonWxPay, WxPayBean.class);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getMch_id();
        req.prepayId = bean.getPrepay_id();
        req.nonceStr = bean.getNonce_str();
        req.timeStamp = bean.getTimestamp();
        // Fixed package value used by the WeChat SDK for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = bean.getSign();
        // sendReq returns false when the request cannot be handed to WeChat.
        if (!api.sendReq(req)) {
            ToastUtil.showShort(mActivity, "无法调起微信支付");
        }
    }

    /**
     * Bound to the main looper so the Alipay result, produced on a worker thread, updates UI on
     * the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // "9000" 为支付成功，订单是否真的付款以服务端通知为准
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                // On success: post LoginInBus(1), close this screen, then open WXPayEntryActivity,
                // the same screen WeChat results go to.
                EventBus.getDefault().post(new LoginInBus(1));
                finish();
                startActivity(new Intent(mActivity, WXPayEntryActivity.class));
            } else {
                // Every status other than "9000" shows this message.
                ToastUtil.showShort(mActivity, "支付失败");
            }
        }
    };

    /**
     * 支付宝支付（payV2 会阻塞，必须放在子线程）
     */
    private void alipay(String orderInfo) {
        // A null order string ends the flow silently.
        if (orderInfo == null) {
            return;
        }
        new Thread(() -> {
            // true asks the Alipay SDK to show its loading indicator.
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            LogUtils.i("支付宝支付" + result);
            mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
        }).start();
    }

    @Override
    protected void initListener() {
        // 7..15 是《会员服务协议》这几个字
        SpannableStringBuilder text = new SpannableStringBuilder("请您阅读并同意《会员服务协议》");
        // The indices must change with the text. 15 is its full length.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "会员服务协议")
                        .putExtra("url", "https://app.example/api/membershipServiceAgreement.html"));
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(text);
    }
}

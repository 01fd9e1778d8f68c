package com.callevo.biomass.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.view.TitleBuilderView;

/**
 * One contact page in three variants chosen by the "type" extra: "CUSTOMER_SERVICE" (客服),
 * "COOPERATE" (我要合作) and "THE_SAME" (我要联盟). Each dials the customer service number.
 */
public class CustomerServiceActivity extends MyBaseActivity {

    @BindView(R.id.id_tv_service_content)
    TextView mTvServiceContent;
    @BindView(R.id.id_tv_service_phone)
    TextView mTvServicePhone;

    private String title;

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra("type");
        String content;
        if ("COOPERATE".equals(type)) {
            title = "我要合作";
            content = "欢迎各类企业与我们洽谈合作，请拨打下方电话与我们联系。";
        } else if ("THE_SAME".equals(type)) {
            title = "我要联盟";
            content = "欢迎同行加入联盟，共享供求信息，请拨打下方电话与我们联系。";
        } else {
            title = "联系客服";
            content = "使用中遇到任何问题，请拨打客服电话，我们将竭诚为您服务。";
        }
        mTvServiceContent.setText(content);
        mTvServicePhone.setText("客服电话：" + getString(R.string.custom_phone));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText(title)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_btn_call)
    public void onViewClicked(View view) {
        CallPhoneUtils.DIALPhone(mActivity, getString(R.string.custom_phone));
    }
}

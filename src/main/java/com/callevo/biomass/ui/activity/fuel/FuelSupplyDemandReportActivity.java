package com.callevo.biomass.ui.activity.fuel;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 燃料供求举报（投诉）：填写举报内容后提交，成功后关闭。设备供求举报沿用它。
 */
public class FuelSupplyDemandReportActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_et_report_content)
    EditText mEtReportContent;

    String supplyId = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_fuel_supply_demand_report;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The same key both reads the extra and names the request parameter, so a subclass that
        // overrides idKey changes both together.
        supplyId = getIntent().getStringExtra(idKey());
    }

    /** The extra and the request parameter that name the reported post. */
    protected String idKey() {
        return "supplyId";
    }

    /**
     * Returns a relative path that complain resolves through InterfaceUrl.getInterfaceUrl.
     * Subclasses override it to report to another endpoint.
     */
    protected String complainPath() {
        return InterfaceUrl.SUPPLY_COMPLAIN;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("举报")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_btn_submit)
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        String content = mEtReportContent.getText().toString().trim();
        // The content is trimmed first, so input made only of whitespace is rejected before any
        // request is sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }
        complain(content);
    }

    private void complain(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put(idKey(), supplyId);
        params.put("content", content);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(complainPath()))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // On failure the page stays open with its text, so the user can submit again.
                ToastUtil.showShort(mActivity, "举报失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // The server message is shown for every code, but only "000" closes the page.
                ToastUtil.showShort(mActivity, baseBean.getMessage());
                if ("000".equals(baseBean.getCode())) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }
}

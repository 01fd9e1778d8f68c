package com.callevo.biomass.ui.activity.member;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.adapter.member.SingleMemberPriceRecyclerAdapter;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.entity.member.MemberListBean;
import com.callevo.biomass.entity.member.SingleMemberPriceListBean;
import com.elvaza.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 单条购买（如查看一张名片：memberTypeCode "328"，foreignId = 名片主人的 userId）。
 * 价格来自 /member/model/getList/getSingle，下单与支付同 OpenMemberCompanyActivity，订单带上 foreignId。
 */
public class OpenMemberSingleActivity extends OpenMemberCompanyActivity {

    /**
     * From extras. If absent it is null and sent that way in the price request and the order.
     */
    private String memberTypeCode;
    /**
     * Target of the single purchase. It is sent with both the price request and the order.
     */
    private String foreignId;
    private final List<SingleMemberPriceListBean.DataBean> priceList = new ArrayList<>();
    private SingleMemberPriceRecyclerAdapter priceAdapter;

    @Override
    protected void initView() {
        memberTypeCode = getIntent().getStringExtra("memberTypeCode");
        foreignId = getIntent().getStringExtra("foreignId");
        super.initView();
    }

    @Override
    protected String getMemberTypeCode() {
        return memberTypeCode;
    }

    @Override
    protected String getTitleText(boolean renew) {
        // The title ignores renew, but moduleType "2" still sends the order to /member/renew.
        return "单条购买";
    }

    @Override
    protected void putOrderParams(Map<String, String> map) {
        // The only addition to the common order parameters.
        map.put("foreignId", foreignId);
    }

    @Override
    protected void setPriceAdapter() {
        // The adapter shows priceList while ordering reads memberListBeanList. The click position
        // indexes the latter, which works because both are filled from the same data array in the
        // same order.
        priceAdapter = new SingleMemberPriceRecyclerAdapter(mActivity, priceList);
        mRecyclerViewOrderStyle.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener((view, position) -> selectPrice(memberListBeanList.get(position)));
    }

    @Override
    protected void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("memberTypeCode", memberTypeCode);
        map.put("foreignId", foreignId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/member/model/getList/getSingle")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("单条购买-价格" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("单条购买-价格" + response);
                SingleMemberPriceListBean bean = JSON.parseObject(response, SingleMemberPriceListBean.class);
                // Null or empty data leaves both lists unchanged. Network errors are only logged.
                if ("000".equals(bean.getCode()) && bean.getData() != null && bean.getData().size() > 0) {
                    priceList.clear();
                    priceList.addAll(bean.getData());
                    priceAdapter.notifyDataSetChanged();
                    // 列表条目不带下单要的档位 id、时长、条数，按 MemberListBean 再读一遍同一份 data
                    memberListBeanList.clear();
                    memberListBeanList.addAll(JSON.parseObject(response).getJSONArray("data").toJavaList(MemberListBean.class));
                    // The first entry is selected so ordering works without a tap.
                    selectPrice(memberListBeanList.get(0));
                }
            }
        });
    }
}

package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.ui.activity.member.OpenMemberActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyActivity;
import com.callevo.biomass.ui.activity.mine.MyDiscountListActivity;
import com.callevo.biomass.ui.activity.mine.MyOrderActivity;
import com.callevo.biomass.ui.activity.mine.OrderDetailActivity;
import com.callevo.biomass.ui.fragment.mine.MineFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

/** My coupons, my orders, confirming an order, its details. */
public class OrdersTest extends MemberAppTest {

    /** User 3 orders the 90-day fuel supply membership (99, less the 20 coupon); Alipay leaves it unpaid. */
    private String placeOrder() {
        loginBuyer();
        OpenMemberFuelSupplyActivity order = launch(OpenMemberFuelSupplyActivity.class);
        buy(order);
        waitForPayment(order);
        return server.latestOrderNo("13800000003");
    }

    private MyOrderActivity myOrders() {
        MainActivity main = main(R.id.id_ll_mine);
        tap(tab(main, MineFragment.class).findViewById(R.id.rl_mine_order));
        return next(main, MyOrderActivity.class);
    }

    @Test
    public void myCouponsByStateAndWhatATapDoes() {
        loginBuyer();
        MainActivity main = main(R.id.id_ll_mine);
        tap(tab(main, MineFragment.class).findViewById(R.id.rl_mine_discount));
        MyDiscountListActivity coupons = next(main, MyDiscountListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rlv);
        String unused = rows(list);
        assertTrue(unused, unused.contains("￥\n20\n") && unused.contains("￥\n50\n") && !unused.contains("￥\n10\n"));
        assertTrue(unused, unused.contains("注：仅限购买365天及以上会员使用"));
        tap(coupons, R.id.tv_lose);
        String expired = rows(list);
        assertTrue(expired, expired.contains("￥\n10\n") && !expired.contains("￥\n20\n"));
        tapRow(list, 0);
        assertEquals("优惠券已经过期了", toast());
        tap(coupons, R.id.tv_no_use);
        tapRow(list, 0);
        next(coupons, OpenMemberActivity.class);
    }

    @Test
    public void onlyAPaidOrderCanBeConfirmedFromTheList() {
        String orderNo = placeOrder();
        MyOrderActivity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.rlv);
        String row = rows(list);
        assertTrue(row, row.contains("燃料供应会员（季度）\n待支付\n王采购\n13800000003"));
        assertTrue(row, row.contains("合计：￥79（包含优惠券优惠￥20）"));
        tap(row(list, 0).findViewById(R.id.btn_ok));
        assertEquals("null", toast()); // the server refuses an unpaid order

        server.markPaid(orderNo);
        tap(row(list, 0).findViewById(R.id.btn_ok));
        assertEquals("确认成功", toast());
        assertTrue(texts(row(list, 0)).contains("已支付"));
        assertFalse(row(list, 0).findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void orderDetailsShowThePaidOrderAndConfirmIt() {
        String orderNo = placeOrder();
        server.markPaid(orderNo);
        MyOrderActivity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.rlv);
        tapRow(list, 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        assertEquals(orderNo, detail.getIntent().getStringExtra("id"));
        String shown = shown(detail);
        assertTrue(shown, shown.contains("燃料供应会员（季度）") && shown.contains("￥99") && shown.contains("-¥20") && shown.contains("￥79"));
        assertTrue(shown, shown.contains("开通后可查看燃料供应信息的联系方式") && shown.contains("王采购") && shown.contains("13800000003"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_ok_time).getVisibility()); // not confirmed yet
        tap(detail, R.id.btn_ok);
        assertEquals("确认成功", toast());
        assertTrue(detail.isFinishing());
        assertFalse(row(list, 0).findViewById(R.id.btn_ok).isEnabled()); // the list reloaded
    }

    /** A confirm while two pages are shown reloads the first page; a price shown again shows its total. */
    @Test
    @SuppressWarnings("unchecked")
    public void aConfirmOnTheSecondPageReloadsTheFirst() {
        String orderNo = placeOrder();
        server.markPaid(orderNo);
        List<JSONObject> all = (List<JSONObject>) store(server, "orders");
        JSONObject paid = all.get(0);
        paid.put("couponId", "");
        paid.put("paidPrice", "");
        for (int i = 0; i < 10; i++) {
            all.add(((JSONObject) paid.clone()).fluentPut("id", orderNo + i));
        }
        MyOrderActivity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.rlv);
        assertFalse(texts(row(list, 0)).contains("合计"));
        ((SmartRefreshLayout) orders.findViewById(R.id.sm_refresh)).autoLoadMore();
        waitIdle();
        assertEquals(11, list.getAdapter().getItemCount());
        for (JSONObject o : all) {
            o.put("paidPrice", "99");
        }
        tap(row(list, 0).findViewById(R.id.btn_ok));
        assertEquals("确认成功", toast());
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(row(list, 0).findViewById(R.id.btn_ok).isEnabled());
        assertTrue(texts(row(list, 0)).contains("合计：￥99"));
    }
}

package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyDemandActivity;
import com.callevo.biomass.ui.activity.mine.MyDiscountListActivity;
import com.callevo.biomass.ui.activity.mine.OrderDetailActivity;
import com.callevo.biomass.ui.fragment.mine.MineFragment;
import com.callevo.biomass.wxapi.WXCallBack;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Choosing, buying, renewing a membership, paying, and the coupon for the order. */
public class MembershipTest extends MemberAppTest {

    private static final List<Class<? extends Activity>> ORDER_SCREENS = Arrays.asList(OpenMemberEquipmentDemandActivity.class,
            OpenMemberEquipmentSupplyActivity.class, OpenMemberEquipmentSupplyDemandActivity.class, OpenMemberFuelDemandActivity.class,
            OpenMemberFuelSupplyActivity.class, OpenMemberFuelSupplyDemandActivity.class, OpenMemberDemandActivity.class);

    private FuelSupplyDemandDetailsActivity post1001() {
        return launch(new Intent(context, FuelSupplyDemandDetailsActivity.class).putExtra("supplyId", "1001"),
                FuelSupplyDemandDetailsActivity.class);
    }

    @Test
    public void fuelSupplyMembershipOpensTheContactOnlyOncePaid() {
        loginBuyer();
        MainActivity main = main(R.id.id_ll_mine);
        tap(tab(main, MineFragment.class).findViewById(R.id.id_rl_open_member));
        OpenMemberActivity choose = next(main, OpenMemberActivity.class);
        tap(rowShowing(choose, "燃料供应会员").findViewById(R.id.id_relative_layout));
        OpenMemberFuelSupplyActivity order = next(choose, OpenMemberFuelSupplyActivity.class);
        String shown = shown(order);
        assertTrue(shown, shown.contains("开通燃料供应会员") && shown.contains("王采购") && shown.contains("电话：138****0003"));
        assertEquals("￥79.0", text(order, R.id.tv_final_price)); // 99 less the 20 coupon for 90 days and up
        tap(order, R.id.id_btn_open_member);
        assertEquals("请您阅读并同意《会员服务协议》", toast());
        buy(order);
        assertEquals("支付失败", waitForPayment(order));

        FuelSupplyDemandDetailsActivity post = post1001();
        tap(post, R.id.id_iv_shelter_contact);
        assertTrue(dialogText(), dialogText().contains("开通会员或分享后可查看联系方式"));
        dialog().dismiss();
        server.markPaid(server.latestOrderNo("13800000003"));
        tap(post, R.id.id_iv_shelter_contact);
        assertTrue(shown(post), shown(post).contains("联系电话：13800000002"));
    }

    @Test
    public void renewingFromMyMembershipsWithWeChat() {
        loginEquipmentMaker();
        MainActivity main = main(R.id.id_ll_mine);
        View vip = tab(main, MineFragment.class).findViewById(R.id.cl_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        tap(vip);
        MyMoreMemberListActivity mine = next(main, MyMoreMemberListActivity.class);
        assertTrue(shown(mine), shown(mine).contains("已开通的会员\n燃料供求会员\n会员续费\n剩余354天"));
        tap(rowShowing(mine, "燃料供求会员").findViewById(R.id.activity_member_list_item_member));
        OpenMemberFuelSupplyDemandActivity renew = next(mine, OpenMemberFuelSupplyDemandActivity.class);
        assertEquals("901", renew.getIntent().getStringExtra("memberNo"));
        assertTrue(shown(renew).contains("续费燃料供求会员"));
        tap(renew, R.id.id_rb_wechat);
        buy(renew);
        // no WeChat app here: the order is placed, nothing answers, the membership stays as it was
        assertEquals("null", toast());
        assertFalse(renew.isFinishing());
        assertTrue(shown(launch(MyMoreMemberListActivity.class)).contains("剩余354天"));

        server.markPaid(server.latestOrderNo("13800000004"));
        String after = shown(launch(MyMoreMemberListActivity.class));
        assertTrue(after, after.contains("燃料供求会员\n会员续费\n剩余444天"));
    }

    @Test
    public void pickedCouponIsAppliedToTheOrder() {
        loginBuyer();
        OpenMemberFuelSupplyActivity order = launch(OpenMemberFuelSupplyActivity.class);
        tapRow(order.findViewById(R.id.id_recycler_view_order_style), 1); // 12 months, 299
        assertEquals("￥279.0", text(order, R.id.tv_final_price));
        tap(order, R.id.ll_select_discoount);
        MyDiscountListActivity coupons = next(order, MyDiscountListActivity.class);
        assertEquals("OPEN_VIP", coupons.getIntent().getStringExtra("where"));
        tapRow(coupons.findViewById(R.id.rlv), 1); // the 50 coupon, for 365 days and up
        assertTrue(coupons.isFinishing());
        assertEquals("￥249.0", text(order, R.id.tv_final_price));
        buy(order);
        waitForPayment(order);
        OrderDetailActivity detail = launch(new Intent(context, OrderDetailActivity.class)
                .putExtra("id", server.latestOrderNo("13800000003")), OrderDetailActivity.class);
        String shown = shown(detail);
        assertTrue(shown, shown.contains("￥299") && shown.contains("-¥50") && shown.contains("￥249"));
    }

    @Test
    public void thePaymentResultGetsTheOrderNumber() {
        loginBuyer();
        for (Class<? extends Activity> type : ORDER_SCREENS) {
            Activity order = launch(type);
            buy(order);
            assertEquals("支付失败", waitForPayment(order));
            assertEquals(type.getSimpleName(), server.latestOrderNo("13800000003"), WXCallBack.outTradeNo);
        }
    }

    @Test
    public void payingBeforeAnyPlanLoadedDoesNothing() {
        loginBuyer();
        for (Class<? extends Activity> type : ORDER_SCREENS) {
            Activity[] order = new Activity[1];
            replies(null, () -> order[0] = launch(type));
            buy(order[0]);
            assertFalse(type.getSimpleName(), order[0].isFinishing());
            assertEquals(null, server.latestOrderNo("13800000003"));
        }
    }

    @Test
    public void myMembershipsSurviveAReplyWithoutDataAndPlaceTheRemainingLabel() {
        loginEquipmentMaker();
        replies("{\"code\":\"500\",\"message\":\"服务器错误\",\"data\":null}", () -> launch(MyMoreMemberListActivity.class));
        View label = rowShowing(launch(MyMoreMemberListActivity.class), "剩余5条").findViewById(R.id.activity_member_list_item_surplustime);
        int margin = ((ViewGroup.MarginLayoutParams) label.getLayoutParams()).leftMargin;
        assertTrue(margin + " " + label.getLeft(), margin > 0 && label.getLeft() == margin);
    }
}

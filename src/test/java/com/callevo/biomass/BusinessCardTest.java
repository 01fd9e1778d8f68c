package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.callevo.biomass.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.biomass.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.biomass.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberSingleActivity;
import com.callevo.biomass.ui.fragment.card.CardFuelDemandFragment;
import com.callevo.biomass.ui.fragment.card.CardFuelSupplyFragment;
import com.callevo.biomass.ui.fragment.mine.MineFragment;
import com.callevo.biomass.wxapi.WXPayEntryActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;


/** The enterprise plaza, its card paywall and what a payment unlocks. */
public class BusinessCardTest extends MemberAppTest {

    /**
     * Indexes into the plaza list as tapRow takes them. Row 0 is the supplier's own company (user
     * 2, phone 13800000002), so the paywall tests use rows 1 and 2.
     */
    private static final int NUANYANG = 1, BEIFANG = 2; // plaza rows: 华木 (user 2), 暖阳 (3), 北方 (4)

    /**
     * The plaza opens from the card tile on the home page. next returns the screen that main
     * started.
     */
    private BusinessCardListActivity plaza(MainActivity main) {
        tap(main, R.id.id_ll_business_card);
        return next(main, BusinessCardListActivity.class);
    }

    /**
     * Returns the rows of the collection list on the given tab of a card.
     */
    private String fragmentText(BusinessCardDetailsActivity card, Class<? extends Fragment> type) {
        return rows(tab(card, type).findViewById(R.id.id_recycler_view_collection));
    }

    /** A load-more that fails or gets an error reply is asked for again; the plaza stays open. */
    @Test
    public void plazaLoadsTheFailedPageAgain() {
        // With the copies the plaza holds 13 cards: a first page of 10 and 3 on the second.
        addCopies("users", 2, "companyName", "名片公司");
        BusinessCardListActivity plaza = launch(BusinessCardListActivity.class);
        RecyclerView cards = plaza.findViewById(R.id.id_recycler_view_business_card);
        SmartRefreshLayout smart = plaza.findViewById(R.id.id_smart_refresh_layout_business_card);
        assertEquals(10, cards.getAdapter().getItemCount());
        // The first load-more gets an error reply, and the second gets no reply at all.
        replies("{\"code\":\"500\",\"message\":\"服务器错误\",\"data\":null}", () -> {
            smart.autoLoadMore();
            waitIdle();
        });
        replies(null, () -> {
            smart.autoLoadMore();
            waitIdle();
        });
        // Neither failed try may add rows or move on to the next page. The third try then fetches
        // page two, so row 10 is its first card.
        assertEquals(10, cards.getAdapter().getItemCount());
        smart.autoLoadMore();
        waitIdle();
        assertEquals(13, cards.getAdapter().getItemCount());
        assertTrue(texts(row(cards, 10)).contains("名片公司8"));
    }

    @Test
    public void plazaListsCardsAndAsksForLogin() {
        MainActivity main = main(R.id.id_ll_home_page);
        BusinessCardListActivity plaza = plaza(main);
        RecyclerView cards = plaza.findViewById(R.id.id_recycler_view_business_card);
        assertTrue(shown(plaza).contains("企业广场"));
        String[] companies = {"济南华木生物质燃料厂", "南京暖阳供热有限公司", "哈尔滨北方颗粒机械有限公司"};
        for (int i = 0; i < companies.length; i++) {
            String row = texts(row(cards, i));
            assertTrue(row, row.contains(companies[i]));
        }
        tapRow(cards, 0);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        // Signed out, a card shows only the login dialog and opens nothing.
        assertNull(shadowOf(plaza).getNextStartedActivity());
    }

    @Test
    public void singlePurchaseUnlocksTheCardOnlyOncePaid() {
        loginSupplier();
        BusinessCardListActivity plaza = plaza(main(R.id.id_ll_home_page));
        RecyclerView cards = plaza.findViewById(R.id.id_recycler_view_business_card);
        tapRow(cards, NUANYANG);
        Dialog paywall = dialog();
        assertTrue(dialogText(), dialogText().contains("开通名片会员、分享或单条购买后可查看\n单条购买\n分享查看\n在线购买"));
        // This button is the single purchase. It opens a purchase for user 3, 暖阳's card.
        tap(paywall.findViewById(R.id.frame_dialog_cure));
        OpenMemberSingleActivity single = next(plaza, OpenMemberSingleActivity.class);
        assertEquals("3", single.getIntent().getStringExtra("foreignId"));
        assertTrue(shown(single), shown(single).contains("单条名片查看（南京暖阳供热有限公司）"));
        // PayTask.testResultStatus is left unset here, so the payment reports failure.
        buy(single);
        assertEquals("支付失败", waitForPayment(single));
        // not paid: the card stays closed
        tapRow(cards, NUANYANG);
        assertTrue(dialogText().contains("开通名片会员"));
        assertNull(shadowOf(plaza).getNextStartedActivity());
        dialog().dismiss();

        // The card opens once the server records the order as paid, whatever the app was told.
        server.markPaid(server.latestOrderNo("13800000002"));
        tapRow(cards, NUANYANG);
        BusinessCardDetailsActivity card = next(plaza, BusinessCardDetailsActivity.class);
        assertTrue(shown(card).contains("13800000003"));
        String demand = fragmentText(card, CardFuelDemandFragment.class);
        assertTrue(demand, demand.contains("求购玉米秸秆颗粒 长期合作") && demand.contains("采购杂木颗粒"));
        // 暖阳's card lists only purchase posts, so its supply tab has no pellets.
        assertFalse(fragmentText(card, CardFuelSupplyFragment.class).contains("颗粒"));
    }

    @Test
    public void myOwnCardFromTheMineTab() {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_mine);
        // The head portrait opens the signed-in user's own card, with no paywall.
        tap(tab(main, MineFragment.class).findViewById(R.id.id_iv_head_portrait));
        BusinessCardDetailsActivity card = next(main, BusinessCardDetailsActivity.class);
        assertEquals("2", card.getIntent().getStringExtra("userId"));
        String shown = shown(card);
        assertTrue(shown, shown.contains("李供应\n生产厂家\n济南华木生物质燃料厂"));
        assertTrue(shown, shown.contains("13800000002") && shown.contains("3000吨/月"));
        String supply = fragmentText(card, CardFuelSupplyFragment.class);
        assertTrue(supply, supply.contains("松木颗粒 大量现货") && supply.contains("稻壳颗粒 低价出售"));
        assertFalse(supply, supply.contains("花生壳颗粒")); // still under review
        // Dialling needs a confirmation. Only the yes button starts the tel: intent.
        tap(card, R.id.tvGoPhone);
        tap(dialog().findViewById(R.id.frame_dialog_yes));
        assertEquals("tel:13800000002", shadowOf(card).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardMembershipCountsOnlyAfterTheServerHasThePayment() {
        loginSupplier();
        BusinessCardListActivity plaza = plaza(main(R.id.id_ll_home_page));
        RecyclerView cards = plaza.findViewById(R.id.id_recycler_view_business_card);
        tapRow(cards, BEIFANG);
        // The yes button here leads to the card membership purchase.
        tap(dialog().findViewById(R.id.frame_dialog_yes));
        OpenMemberCompanyActivity company = next(plaza, OpenMemberCompanyActivity.class);
        assertTrue(shown(company).contains("20条"));
        PayTask.testResultStatus = "9000"; // the app is told "paid"; the server has no payment yet
        buy(company);
        waitForPayment(company);
        WXPayEntryActivity result = next(company, WXPayEntryActivity.class);
        assertTrue(shown(result).contains("支付成功\n一年内可查看20张企业名片"));
        // Despite the success screen, the card stays closed while the server has no payment.
        tapRow(cards, BEIFANG);
        assertTrue(dialogText().contains("开通名片会员"));
        dialog().dismiss();

        server.markPaid(server.latestOrderNo("13800000002"));
        tapRow(cards, BEIFANG);
        assertTrue(shown(next(plaza, BusinessCardDetailsActivity.class)).contains("13800000004"));
        String mine = shown(launch(MyMoreMemberListActivity.class));
        // Opening 北方's card used one view: 20 - 1 = 19 left.
        assertTrue(mine, mine.contains("名片会员\n会员续费\n剩余19条\n总共20条"));
    }
}

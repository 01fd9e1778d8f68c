package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.ui.activity.businesscard.PowerfulEnterpriseDetailsActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandListActivity;
import com.callevo.biomass.utlis.SharedPreferencesHelper;
import com.callevo.biomass.view.dialog.NoticeNewsDialog;
import com.elvaza.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/** The home tab's ads, notices and dialling. */
public class HomeTest extends AppTest {

    @Before
    public void configLoaded() {
        // the system config (ad close switch, 3 days) as an earlier start left it
        JGApplication.getInstance().init();
        waitIdle();
        // Reset before and after each test so a banner closed in one test is not hidden in the
        // next.
        SharedPreferencesHelper.saveBannerView("7Position", false);
    }

    @After
    public void bannerOpen() {
        SharedPreferencesHelper.saveBannerView("7Position", false);
    }


    private static View home(MainActivity main) {
        // Fragment 0 is the home tab.
        return main.fragmentArrayList.get(0).getView();
    }

    private void tapBannerItem(BannerView banner, int position) {
        nextTap();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem() + position)).performClick();
        waitIdle();
    }

    private View noticeItem(MainActivity main, int position) {
        RecyclerView strip = home(main).findViewById(R.id.id_tv_news_express_news);
        // Only laid-out positions have a holder; any other position returns null and the call
        // throws.
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent confirmDial(MainActivity main) {
        Dialog dial = dialog();
        assertTrue(dialogText().contains("是否拨打电话"));
        // Confirms the call prompt and returns the dial intent, or null if nothing was started.
        dial.findViewById(com.elvaza.framelibrary.R.id.frame_dialog_yes).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannerAdOpensItsEnterpriseOnlyAfterConsent() {
        // Without consent the first banner tap shows the consent dialog and opens nothing.
        consent(false);
        MainActivity main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, home(main).findViewById(R.id.ll_video).getVisibility());
        BannerView banner = home(main).findViewById(R.id.id_banner_view_home_page);
        tapBannerItem(banner, 1);
        assertTrue(main.myDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Agreeing makes the next banner tap work.
        main.myDialog.findViewById(R.id.btn_pos).performClick();
        waitIdle();
        // the second ad (华木, jump kind "card") opens the enterprise's page
        tapBannerItem(banner, 1);
        PowerfulEnterpriseDetailsActivity details = next(main, PowerfulEnterpriseDetailsActivity.class);
        assertTrue(shown(details).contains("济南华木生物质燃料厂"));
    }

    @Test
    public void closedBannerStaysAwayForItsDays() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        BannerView banner = home(main).findViewById(R.id.id_banner_view_home_page);
        // Child 1 of the banner asks whether to close the ad.
        banner.getChildAt(1).performClick();
        Dialog ask = dialog();
        assertTrue(dialogText().contains("是否关闭广告。"));
        ask.findViewById(com.elvaza.framelibrary.R.id.frame_dialog_yes).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // two days later the next start still leaves it out
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 2 * 86400000L);
        // 2 * 86400000 ms is two days, still under the configured 3.
        main = launch(MainActivity.class);
        assertEquals(View.GONE, home(main).findViewById(R.id.id_banner_view_home_page).getVisibility());
        // after more than the configured 3 days it is back
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 4 * 86400000L);
        // 4 days is past the limit, so the banner shows again and the closed flag is cleared.
        main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, home(main).findViewById(R.id.id_banner_view_home_page).getVisibility());
        assertFalse(SharedPreferencesHelper.getBannerView("7Position"));
    }

    @Test
    public void noticeOffersToCallItsPhone() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        // the strip repeats its two notices: position 3 is the second one again
        noticeItem(main, 3).performClick();
        // Tapping a notice opens the notice dialog first, and only then the call prompt.
        Dialog notice = dialog();
        assertTrue(notice instanceof NoticeNewsDialog);
        assertTrue(dialogText().contains("华木颗粒供暖季大量现货"));
        notice.findViewById(R.id.id_tv_sure).performClick();
        // The notice closes before the call prompt appears.
        assertFalse(notice.isShowing());
        Intent dial = confirmDial(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        // a notice without a phone calls customer service
        noticeItem(main, 2).performClick();
        dialog().findViewById(R.id.id_tv_sure).performClick();
        assertEquals("tel:" + main.getString(R.string.custom_phone), confirmDial(main).getDataString());
    }

    @Test
    public void dialAsksFirstAndCancelDialsNothing() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        home(main).findViewById(R.id.id_ll_fuel_supply).performClick();
        FuelSupplyDemandListActivity list = next(main, FuelSupplyDemandListActivity.class);
        // the supply list's ad is a "call" ad with the advertiser's phone
        BannerView banner = list.findViewById(R.id.id_iv_advertisement);
        tapBannerItem(banner, 0);
        Dialog dial = dialog();
        // Cancel closes the prompt and starts nothing.
        dial.findViewById(com.elvaza.framelibrary.R.id.frame_dialog_cure).performClick();
        assertFalse(dial.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
        tapBannerItem(banner, 0);
        dial = dialog();
        dial.findViewById(com.elvaza.framelibrary.R.id.frame_dialog_yes).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void manufacturerTappedWhileTheHomeReloadsOpens() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        RecyclerView cards = home(main).findViewById(R.id.id_recycler_view_home_business_car);
        // a pull-to-refresh whose replies have not come in yet
        ((SmartRefreshLayout) home(main).findViewById(R.id.id_smart_refresh_layout_home_page)).autoRefresh();
        nextTap();
        // The tap comes before the refresh replies arrive and must still open the enterprise from
        // the cards already shown.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitIdle();
        PowerfulEnterpriseDetailsActivity details = next(main, PowerfulEnterpriseDetailsActivity.class);
        assertTrue(shown(details), shown(details).contains("济南华木生物质燃料厂"));
    }
}

package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandReleaseActivity;
import com.callevo.biomass.ui.activity.other.MyWebActivity;
import com.callevo.biomass.utlis.SharedPreferencesHelper;
import com.callevo.biomass.video.activity.VideoReleaseActivity;
import com.callevo.biomass.view.dialog.GetDiscountDialog;
import com.elvaza.framelibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


/** MainActivity: consent, tabs, publish panel and its background work. */
public class MainActivityTest extends AppTest {

    /** The stand-in's config object (data.json "config"), to change what the server answers. */
    static JSONObject serverConfig(Object server) {
        // Whatever is changed in this object is what later config requests return.
        return (JSONObject) store(server, "config");
    }

    private static View home(MainActivity main) {
        // Fragment 0 is the home tab.
        return main.fragmentArrayList.get(0).getView();
    }

    @Test
    public void consentAgreedFillsTheHomeTab() {
        consent(false);
        // An empty cached config forces a fetch once consent is given.
        SPUtils.put(context, "config_system", "");
        MainActivity main = launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing stores the consent flag and closes the dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        waitIdle();
        assertTrue(SharedPreferencesHelper.getRegistrationID());
        assertFalse(dialog.isShowing());
        // the system config was fetched and cached; the same version shows no update dialog
        assertTrue(SPUtils.get(context, "config_system", "").contains("videoModule"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // banner, notices, manufacturers, latest supply and purchase posts
        String shown = texts(home(main));
        assertEquals(View.VISIBLE, home(main).findViewById(R.id.id_banner_view_home_page).getVisibility());
        for (String s : new String[]{"华木颗粒供暖季大量现货", "济南华木生物质燃料厂", "哈尔滨北方颗粒机械有限公司",
                "【供应】松木颗粒 大量现货", "【供应】稻壳颗粒 低价出售", "【采购】求购玉米秸秆颗粒 长期合作", "【采购】采购杂木颗粒"}) {
            assertTrue(s, shown.contains(s));
        }
        // Nobody is logged in, so no user record exists after start.
        assertNull(JGApplication.getUserTypeBean());
    }

    @Test
    public void declinedConsentGuardsEveryActionAndExitCloses() {
        consent(false);
        MainActivity main = launch(MainActivity.class);
        // Declining only closes the dialog; the app stays open.
        main.myDialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(main.myDialog.isShowing());
        assertFalse(main.isFinishing());
        // tabs, the publish button and the home entries show the dialog again and do nothing
        tap(main, R.id.id_ll_fuel);
        assertTrue(main.myDialog.isShowing());
        // The tab does not change while consent is missing.
        assertEquals(0, main.mVpFragment.getCurrentItem());
        main.myDialog.dismiss();
        tap(main, R.id.iv_release);
        assertTrue(main.myDialog.isShowing());
        // The publish panel stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.id_rl_main).getVisibility());
        main.myDialog.dismiss();
        tap(home(main).findViewById(R.id.id_ll_more));
        assertTrue(main.myDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Exit clears the consent flag and finishes the activity.
        main.myDialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(SharedPreferencesHelper.getRegistrationID());
        assertTrue(main.isFinishing());
    }

    @Test
    public void consentLinksOpenAgreementAndPolicy() {
        consent(false);
        MainActivity main = launch(MainActivity.class);
        TextView msg = main.myDialog.findViewById(R.id.tvMsg);
        Spanned text = (Spanned) msg.getText();
        String[][] links = {{"用户服务协议", "https://app.example/api/userConsentTerms.html"},
                {"隐私政策", "https://app.example/api/privacyPolicy.html"}};
        for (String[] link : links) {
            // Index of "《" plus 2 lands on the second character of the link title, inside its span
            // (e.g. "《用户…" at 10 gives 12).
            int at = text.toString().indexOf("《" + link[0]) + 2;
            // The first clickable span at that point must open the web screen with the link's URL.
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(msg);
            MyWebActivity web = next(main, MyWebActivity.class);
            assertTrue(shown(web).contains(link[0]));
            assertEquals(link[1], shadowOf((android.webkit.WebView) web.findViewById(R.id.id_web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void tabsSwitchAndBackReturnsHome() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        // The active tab's label is shown in the primary colour.
        int primary = main.getResources().getColor(R.color.colorPrimary);
        tap(main, R.id.id_ll_fuel);
        assertEquals(1, main.mVpFragment.getCurrentItem());
        assertEquals(primary, main.mTvFuel.getCurrentTextColor());
        tap(main, R.id.id_ll_mine);
        assertEquals(3, main.mVpFragment.getCurrentItem());
        assertEquals(primary, main.mTvMine.getCurrentTextColor());
        tap(main, R.id.id_ll_fuel);
        assertEquals(1, main.mVpFragment.getCurrentItem());
        // Back on another tab returns to the home tab instead of leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, main.mVpFragment.getCurrentItem());
        assertEquals(primary, main.mTvHomePage.getCurrentTextColor());
        // the home tab's "找设备" switches to the equipment tab (MinaSwitchFragmentBus 3)
        tap(home(main).findViewById(R.id.id_ll_equipment));
        assertEquals(2, main.mVpFragment.getCurrentItem());
        assertEquals(primary, main.mTvEquipment.getCurrentTextColor());
    }

    @Test
    public void publishPanelAsksForLoginThenProfile() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        tap(home(main).findViewById(R.id.id_ll_release));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_rl_main).getVisibility());
        tap(main, R.id.id_ll_release_supply);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        ShadowDialog.getLatestDialog().dismiss();
        loginSupplier();
        // An empty district makes the profile incomplete.
        SPUtils.put(context, "district", "");
        tap(main, R.id.id_ll_release_demand);
        assertTrue(dialogText().contains("您尚未完善资料，请先完善！"));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The video entry does not require a complete profile.
        tap(main, R.id.mllVideo);
        assertEquals(VideoReleaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging in again writes back a complete profile.
        loginSupplier();
        tap(main, R.id.id_ll_release_demand);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FuelSupplyDemandReleaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("supplyType"));
        // Starting a publish hides the panel.
        assertEquals(View.GONE, main.findViewById(R.id.id_rl_main).getVisibility());
        tap(main, R.id.iv_release);
        tap(main, R.id.id_btn_cancel);
        assertEquals(View.GONE, main.findViewById(R.id.id_rl_main).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        consent(true);
        // Version code 2 is newer than the app's, so the update dialog shows.
        serverConfig(server).getJSONObject("version").put("versionCode", 2);
        serverConfig(server).getJSONObject("version").put("versionName", "2.0");
        launch(MainActivity.class);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        assertEquals("发现新版本 2.0", shadowOf(update).getTitle().toString());
        // The negative button only dismisses the dialog.
        tap(update.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(update.isShowing());
    }

    @Test
    public void memberConfigIsReadOnEveryResume() {
        consent(true);
        serverConfig(server).put("supdemMember", true);
        // Cleared first so the values checked below come from this start.
        JGApplication.setMemberSupplyDemand(null);
        JGApplication.setEquipmentSupdemMemberSupplyDemand(null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            waitIdle();
            assertEquals("true", JGApplication.getMemberSupplyDemand());
            assertEquals("false", JGApplication.getEquipmentMemberSupplyDemand());
            serverConfig(server).put("supdemMember", false);
            // A resume reads the config again, so the value follows the server.
            c.pause().resume();
            waitIdle();
            assertEquals("false", JGApplication.getMemberSupplyDemand());
        } finally {
            // Torn down in finally so a failed assertion does not leave the activity running.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void loggedInStartShowsNewCouponsOnce() {
        consent(true);
        loginBuyer();
        launch(MainActivity.class);
        assertEquals("王采购", JGApplication.getUserTypeBean().getData().getName());
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons instanceof GetDiscountDialog);
        assertTrue(coupons.isShowing());
        String shown = dialogText();
        // Both coupon amounts are shown.
        assertTrue(shown, shown.contains("20") && shown.contains("50"));
        coupons.findViewById(R.id.id_tv_ok).performClick();
        assertFalse(coupons.isShowing());
        // the coupons are viewed now: the next start shows no dialog
        launch(MainActivity.class);
        // Over two starts only one coupon dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GetDiscountDialog).count());
    }

    @Test
    public void loginAndAdministratorEvents() {
        consent(true);
        login("13800000001", "1", "张管理", "贸易商", "河北省/石家庄市/长安区");
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.id_ll_mine);
        View admin = main.findViewById(R.id.id_rl_my_administrators);
        assertEquals(View.VISIBLE, admin.getVisibility());
        // AdministratorsBus re-reads the cached user: without one the row hides
        JGApplication.setUserTypeBean(null);
        tap(main, R.id.id_ll_mine);
        assertEquals(View.GONE, admin.getVisibility());
        // LoginInBus 1 fetches the user again, 2 forgets it
        EventBus.getDefault().post(new LoginInBus(1));
        waitIdle();
        // Role "2" shows the administrator row again.
        assertEquals("2", JGApplication.getUserTypeBean().getData().getRole());
        assertEquals(View.VISIBLE, admin.getVisibility());
        EventBus.getDefault().post(new LoginInBus(2));
        waitIdle();
        assertNull(JGApplication.getUserTypeBean());
    }

    @Test
    public void unreadCountShowsTheBadge() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        View badge = main.findViewById(R.id.unread_address_number);
        // An Integer event sets the unread badge; 0 hides it.
        EventBus.getDefault().post(3);
        waitIdle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        EventBus.getDefault().post(0);
        waitIdle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theLoginCheckLogsNoToken() {
        consent(true);
        loginSupplier();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.iv_release);
        tap(main, R.id.mllVideo);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // No log message may contain the access token.
            assertFalse(item.msg, item.msg.contains(JGApplication.getAccess_token()));
        }
    }
}

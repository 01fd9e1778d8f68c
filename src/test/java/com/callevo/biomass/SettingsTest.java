package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.ui.activity.setup.PrivacyListActivity;
import com.callevo.biomass.ui.activity.setup.PrivacyShareActivity;
import com.callevo.biomass.ui.activity.setup.SetActivity;
import com.elvaza.framelibrary.utils.SPUtils;

import org.junit.Test;

/**
 * Settings screens reached from the Mine tab.
 */
public class SettingsTest extends UserScreens {

    private SetActivity settings(MainActivity main) {
        tap(main, R.id.id_rl_my_set);
        return next(main, SetActivity.class);
    }

    private String page(WebView web) {
        // The lists are loaded with loadDataWithBaseURL, so the HTML is read from the shadow, not
        // fetched from a URL.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void logOutResetsTheMineTab() {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_mine);
        assertEquals("李供应", text(main, R.id.id_tv_mine_name));
        SetActivity set = settings(main);
        tap(set, R.id.id_tv_logout);
        // Logging out only happens after the general dialog's yes button.
        answerYes("是否退出登录？");
        assertTrue(set.isFinishing());
        assertEquals("点击登录", text(main, R.id.id_tv_mine_name));
        // Logging out sets the token and the stored userId to "", not to null.
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("", SPUtils.get(context, "userId", ""));
        // logged out, settings no longer offer it
        assertEquals(View.GONE, settings(main).findViewById(R.id.id_tv_logout).getVisibility());
    }

    @Test
    public void personalInformationList() {
        // No login: both lists can be opened while signed out.
        SetActivity set = settings(main(R.id.id_ll_mine));
        tap(set, R.id.id_tv_privacy_list);
        PrivacyListActivity list = next(set, PrivacyListActivity.class);
        assertEquals("个人信息收集清单", text(list, R.id.title_middle_textview));
        String html = page(list.findViewById(R.id.webView));
        assertTrue(html.contains("账号身份信息【必要收集】"));
    }

    @Test
    public void thirdPartySharingList() {
        SetActivity set = settings(main(R.id.id_ll_mine));
        tap(set, R.id.id_tv_privacy_share);
        PrivacyShareActivity list = next(set, PrivacyShareActivity.class);
        assertEquals("第三方信息共享清单", text(list, R.id.title_middle_textview));
        assertTrue(page(list.findViewById(R.id.webView)).contains("支付宝"));
    }
}

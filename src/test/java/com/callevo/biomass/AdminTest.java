package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandAdministrationDetailsActivity;
import com.callevo.biomass.ui.activity.mine.AdministratorsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AdminTest extends UserScreens {

    private void loginAdmin() {
        // Data.json's user 1, whose mine tab offers the administration entry.
        login("13800000001", "1", "张管理", "贸易商", "河北省/石家庄市/长安区");
    }

    private AdministratorsActivity administrators() {
        loginAdmin();
        MainActivity main = main(R.id.id_ll_mine);
        View row = main.findViewById(R.id.id_rl_my_administrators);
        // The row must be visible before the tap. tap also fails if nothing listens.
        assertEquals(View.VISIBLE, row.getVisibility());
        tap(row);
        return next(main, AdministratorsActivity.class);
    }

    private int icon(FuelSupplyDemandAdministrationDetailsActivity details) {
        ImageView icon = details.findViewById(R.id.title_right_imageview2);
        // Robolectric records the resource a drawable was created from, so the icon can be
        // compared with mipmap ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void administratorsSeeEveryApprovedFuelPost() {
        AdministratorsActivity admin = administrators();
        RecyclerView list = admin.findViewById(R.id.id_recycler_view_administration);
        // texts ends each shown text with a newline, so the first row's title leads the string.
        assertTrue(texts(list).startsWith("【供应】松木颗粒 大量现货\n"));
        // the four approved posts; pending 1005 and rejected 1006 are not under management
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void shieldAndEnableAPost() {
        AdministratorsActivity admin = administrators();
        RecyclerView list = admin.findViewById(R.id.id_recycler_view_administration);
        tap(list.getChildAt(0));
        FuelSupplyDemandAdministrationDetailsActivity details = next(admin, FuelSupplyDemandAdministrationDetailsActivity.class);
        assertEquals("【供应】松木颗粒 大量现货", text(details, R.id.id_tv_details_title));
        assertEquals("供应详情", text(details, R.id.title_middle_textview));
        // The start-up icon marks an active post. Tapping it offers to shield the post.
        assertEquals(R.mipmap.icon_start_up, icon(details));
        tap(details, R.id.title_right_imageview2);
        answerYes("您将要屏蔽该条报价，是否继续");
        // reloaded from the server: shielded now
        assertEquals(R.mipmap.icon_shield, icon(details));
        tap(details, R.id.title_right_imageview2);
        answerYes("您将要启动该条报价，是否继续");
        assertEquals(R.mipmap.icon_start_up, icon(details));
        // the back button only closes the screen
        tap(details, R.id.title_left_imageview);
        assertTrue(details.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A post with a video and no pictures shows the video alone in the banner. */
    @Test
    @SuppressWarnings("unchecked")
    public void videoWithoutPicturesIsOneBannerItem() {
        // The third post of the test server's store. Each test starts a fresh server, so this edit
        // lasts only for this test.
        JSONObject post = ((List<JSONObject>) store(server, "posts")).get(2);
        // The same local address and port the app is pointed at, so the app can fetch the clip.
        post.put("videoUrl", System.getProperty("biomass.server") + "/FileHandle/files/seed/clip.mp4");
        post.put("pic", null);
        loginAdmin();
        FuelSupplyDemandAdministrationDetailsActivity details = launch(new Intent(context,
                FuelSupplyDemandAdministrationDetailsActivity.class).putExtra("supplyId", post.getString("id")),
                FuelSupplyDemandAdministrationDetailsActivity.class);
        ViewGroup banner = details.findViewById(R.id.id_banner_view_supply_demand);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is its ViewPager. One page means the video is shown alone.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }
}

package com.callevo.biomass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandModificationActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandReleaseActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandReportActivity;
import com.callevo.biomass.ui.activity.fuel.MyFuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.mine.MyFuelSupplyDemandListActivity;
import com.callevo.biomass.ui.fragment.mine.FuelSupplyDemandFragment;
import com.callevo.biomass.ui.fragment.mine.HomePageFragment;
import com.elvaza.framelibrary.utils.SPUtils;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelDemandActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.mediapicker.item.MediaItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FuelTest extends PostsBase {

    /** The fuel tab filtered by type, category, area and keyword. */
    @Test
    public void fuelTabFiltersPosts() {
        MainActivity main = main(R.id.id_ll_fuel);
        View tab = tab(main, FuelSupplyDemandFragment.class);
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_fuel_demand_supply);
        // Four posts of both kinds are listed before any filter. Each count below depends on every
        // filter chosen before it, so these steps cannot be reordered.
        assertEquals(4, list.getAdapter().getItemCount());
        tap(tab.findViewById(R.id.id_rl_select_type));
        // Choosing this type in column 0 leaves two of the four posts.
        choose(0, "求购");
        assertEquals(2, list.getAdapter().getItemCount());
        tap(tab.findViewById(R.id.id_rl_select_classify));
        // The category is picked in two columns, group first (0) and then item (1). It narrows the
        // two posts to one.
        choose(0, "木质颗粒");
        choose(1, "杂木颗粒");
        assertEquals(1, list.getAdapter().getItemCount());
        // The area is added on top of type and category, so an area with none of the remaining
        // posts empties the list.
        tap(tab.findViewById(R.id.id_rl_select_area));
        choose(0, "山东省");
        choose(1, "全部");
        assertEquals(0, list.getAdapter().getItemCount());
        // Resetting only the area brings the one post back, which shows type and category are
        // still applied.
        tap(tab.findViewById(R.id.id_rl_select_area));
        choose(0, "全国");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) tab.findViewById(R.id.id_et_search)).setText("松木");
        // The keyword is combined with the earlier filters and matches none of the one remaining
        // post.
        tap(tab.findViewById(R.id.id_tv_search));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The list screen from the home tab, details of a purchase post with its recommendations. */
    @Test
    public void homeDemandListOpensDetails() {
        // Both preferences are written before launch so the activity reads them when it starts.
        consent(true);
        SPUtils.put(context, "personalizedRecommendationStatus", true);
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.id_ll_fuel_demand);
        FuelSupplyDemandListActivity hall = next(main, FuelSupplyDemandListActivity.class);
        assertTrue(shown(hall).contains("燃料采购"));
        RecyclerView list = hall.findViewById(R.id.id_recycler_view_fuel_demand_supply);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 of the two purchase posts is the one whose details are checked below.
        tapRow(list, 1);
        FuelSupplyDemandDetailsActivity details = next(hall, FuelSupplyDemandDetailsActivity.class);
        String shown = shown(details);
        for (String part : new String[]{"采购详情", "【采购】采购杂木颗粒", "价格：950元/吨", "数量：300吨", "地址：江苏省/南京市/玄武区", "杂木颗粒，灰分3以下。"}) {
            assertTrue(part, shown.contains(part));
        }
        // The contact row is covered by the shelter image until a contact check passes.
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_iv_shelter_contact).getVisibility());
        RecyclerView liked = details.findViewById(R.id.id_recycler_view_supply);
        assertEquals(2, liked.getAdapter().getItemCount());
        // A recommended post finishes this details screen and opens a new one instead of reloading
        // in place.
        tapRow(liked, 0);
        assertTrue(details.isFinishing());
        next(details, FuelSupplyDemandDetailsActivity.class);
    }

    /**
     * Opens the details screen for one post id without going through a list.
     */
    private FuelSupplyDemandDetailsActivity details(String supplyId) {
        return launch(new Intent(context, FuelSupplyDemandDetailsActivity.class).putExtra("supplyId", supplyId),
                FuelSupplyDemandDetailsActivity.class);
    }

    /** Without a membership the paywall shows; an unpaid order leaves it; a paid one reveals the phone. */
    @Test
    public void contactStaysBehindThePaywallUntilPaid() {
        // This supplier neither owns post 1004 nor has a fuel membership, so the contact is behind
        // the paywall.
        loginSupplier();
        FuelSupplyDemandDetailsActivity details = details("1004");
        tap(details, R.id.id_iv_shelter_contact);
        String shown = dialogText();
        assertTrue(shown.contains("开通会员或分享后可查看联系方式"));
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_contact).getVisibility());
        press("在线购买");
        OpenMemberFuelDemandActivity buy = next(details, OpenMemberFuelDemandActivity.class);
        // Lets the purchase screen load before its checkbox and button are used.
        settle();
        ((CheckBox) buy.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        tap(buy, R.id.id_btn_open_member);
        // The order exists but its payment failed, so the contact must stay hidden on the next
        // tap.
        waitFor(() -> "支付失败".equals(toast()));
        tap(details, R.id.id_iv_shelter_contact);
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_contact).getVisibility());
        // Marking the supplier's latest order as paid is enough: the same open screen shows the
        // phone on the next tap.
        server.markPaid(server.latestOrderNo("13800000002"));
        tap(details, R.id.id_iv_shelter_contact);
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_ll_contact).getVisibility());
        assertEquals("联系电话：13800000003", text(details, R.id.id_tv_contact_information));
    }

    /** Collecting a post, then un-collecting it after the confirmation. */
    @Test
    public void collectAndUncollect() {
        loginSupplier();
        FuelSupplyDemandDetailsActivity details = details("1003");
        // The first tap collects. A second tap on a collected post asks for confirmation instead
        // of toggling at once.
        tap(details, R.id.id_ll_detail_collect);
        assertEquals("收藏成功", toast());
        tap(details, R.id.id_ll_detail_collect);
        assertTrue(dialogText().contains("您已收藏，是否取消！"));
        press("取消收藏");
        assertEquals("取消收藏成功", toast());
        // A third tap collects again, which proves the un-collect really cleared the state.
        tap(details, R.id.id_ll_detail_collect);
        assertEquals("收藏成功", toast());
    }

    /** Reporting a post from its details; an empty report is refused. */
    @Test
    public void reportPost() {
        loginSupplier();
        FuelSupplyDemandDetailsActivity details = details("1003");
        tap(details, R.id.title_right_textview);
        FuelSupplyDemandReportActivity report = next(details, FuelSupplyDemandReportActivity.class);
        // An empty report is refused with a toast and the screen stays open.
        tap(report, R.id.id_btn_submit);
        assertEquals("请输入举报内容！", toast());
        ((EditText) report.findViewById(R.id.id_et_report_content)).setText("虚假信息");
        tap(report, R.id.id_btn_submit);
        assertEquals("举报成功，我们会尽快处理", toast());
        // Only a successful report closes the report screen.
        assertTrue(report.isFinishing());
    }

    /** Publishing a supply post with a picture from the publish panel; it waits for review in "my" list. */
    @Test
    public void publishSupplyWithPicture() throws Exception {
        consent(true);
        loginSupplier();
        MainActivity main = launch(MainActivity.class);
        // The centre button opens the publish panel, and supply is one of its entries.
        tap(main, R.id.iv_release);
        tap(main, R.id.id_ll_release_supply);
        FuelSupplyDemandReleaseActivity release = next(main, FuelSupplyDemandReleaseActivity.class);
        settle();
        String form = shown(release);
        // The form opens with the user's saved city and the default unit already filled in.
        assertTrue(form, form.contains("发布供应") && form.contains("济南市") && form.contains("吨"));
        ((EditText) release.findViewById(R.id.id_et_title)).setText("玉米秸秆颗粒 现货");
        tap(release, R.id.id_tv_classification);
        choose(dialog().getWindow().getDecorView(), 0, "秸秆颗粒");
        choose(dialog().getWindow().getDecorView(), 1, "玉米秸秆颗粒");
        ((EditText) release.findViewById(R.id.id_et_number)).setText("80");
        pickPicture(release);
        // Post 1005 is approved before this one is published, so the refresh that follows has a
        // new entry to show.
        server.review("1005", 0);
        tap(release, R.id.id_btn_release);
        waitFor(() -> dialogText().contains("发布成功"));
        // Confirming the success dialog is what finishes the publish screen.
        press("确定");
        assertTrue(release.isFinishing());
        // SupplyRefreshBus reloaded the home tab's latest supply, where a post approved meanwhile shows
        waitIdle();
        assertTrue(rows(tab(main, HomePageFragment.class).findViewById(R.id.id_recycler_view_supply)).contains("花生壳颗粒"));
        tap(main, R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_fuel_supply_demand);
        MyFuelSupplyDemandListActivity mine = next(main, MyFuelSupplyDemandListActivity.class);
        // The new post is row 0 of this tab, the row opened below.
        selectTab(mine, R.id.id_tab_supply_demand, 1);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_supply);
        assertTrue(rows(list).contains("玉米秸秆颗粒 现货"));
        tapRow(list, 0);
        MyFuelSupplyDemandDetailsActivity own = next(mine, MyFuelSupplyDemandDetailsActivity.class);
        // The banner is visible because the post was sent with a picture.
        assertEquals(View.VISIBLE, own.findViewById(R.id.id_banner_view_supply_demand).getVisibility());
    }

    /** Editing my post from its management screen; the screen shows the change. */
    @Test
    public void editMyPost() {
        loginSupplier();
        MyFuelSupplyDemandDetailsActivity own = launch(new Intent(context, MyFuelSupplyDemandDetailsActivity.class)
                .putExtra("supplyId", "1002"), MyFuelSupplyDemandDetailsActivity.class);
        tap(own, R.id.id_tv_modify);
        FuelSupplyDemandModificationActivity edit = next(own, FuelSupplyDemandModificationActivity.class);
        EditText title = edit.findViewById(R.id.id_et_title);
        // The edit form is filled from the stored post.
        assertEquals("稻壳颗粒 低价出售", title.getText().toString());
        title.setText("稻壳颗粒 求购");
        ((EditText) edit.findViewById(R.id.id_et_price)).setText("");
        // Tab 1 turns the post into a purchase post, which the title prefix checked below
        // confirms.
        selectTab(edit, R.id.id_tab_supply_demand, 1);
        tap(edit, R.id.id_btn_release);
        assertEquals("修改成功，请等待审核", toast());
        assertTrue(edit.isFinishing());
        // The management screen shows the change without being reopened.
        String shown = shown(own);
        assertTrue(shown, shown.contains("【采购】稻壳颗粒 求购") && shown.contains("参考价：电议"));
    }

    /** Publishing checks: each missing field is refused with its message, before anything is sent. */
    @Test
    public void publishRefusesIncompleteForms() throws Exception {
        loginSupplier();
        loadUserBean();
        FuelSupplyDemandReleaseActivity release = launch(new Intent(context, FuelSupplyDemandReleaseActivity.class)
                .putExtra("supplyType", "4"), FuelSupplyDemandReleaseActivity.class);
        // Each tap fixes one more field. The refusals come in a fixed order: title, category,
        // area, quantity.
        tap(release, R.id.id_btn_release);
        assertEquals("请输入标题！", toast());
        ((EditText) release.findViewById(R.id.id_et_title)).setText("求购压块");
        tap(release, R.id.id_btn_release);
        assertEquals("请选择分类！", toast());
        tap(release, R.id.id_tv_classification);
        choose(dialog().getWindow().getDecorView(), 0, "生物质压块");
        tap(release, R.id.id_tv_province);
        choose(dialog().getWindow().getDecorView(), 0, "江苏省");
        // The district picker needs a city first; without one it only shows a toast.
        tap(release, R.id.id_tv_district);
        assertEquals("请先选择市区", toast());
        tap(release, R.id.id_btn_release);
        assertEquals("请选择所在地区！", toast());
        tap(release, R.id.id_tv_city);
        choose(dialog().getWindow().getDecorView(), 0, "南京市");
        tap(release, R.id.id_tv_district);
        choose(dialog().getWindow().getDecorView(), 0, "玄武区");
        tap(release, R.id.id_btn_release);
        assertEquals("请输入数量！", toast());
        ((EditText) release.findViewById(R.id.id_et_number)).setText("0");
        tap(release, R.id.id_btn_release);
        assertEquals("请重新输入数量！", toast());
        // No refusal closes the form.
        assertFalse(release.isFinishing());
    }

    /** The owner and a fuel member see the phone at once; a signed-out user is asked to log in. */
    @Test
    public void ownerAndMemberSeeThePhone() {
        // While signed out, the contact tap asks for a login.
        FuelSupplyDemandDetailsActivity details = details("1004");
        tap(details, R.id.id_iv_shelter_contact);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        // Logging in on the already open screen is enough. The buyer owns post 1004 and sees its
        // phone without paying.
        loginBuyer();
        tap(details, R.id.id_iv_shelter_contact);
        assertEquals("联系电话：13800000003", text(details, R.id.id_tv_contact_information));
        // A member sees the phone of a post owned by someone else without paying.
        loginEquipmentMaker();
        FuelSupplyDemandDetailsActivity other = details("1002");
        tap(other, R.id.id_iv_shelter_contact);
        assertEquals(View.VISIBLE, other.findViewById(R.id.id_ll_contact).getVisibility());
        assertEquals("联系电话：13800000002", text(other, R.id.id_tv_contact_information));
    }

    /** Guards on the list screen: empty search, publishing signed out or with an incomplete profile. */
    @Test
    public void listScreenGuards() {
        // Opened directly with supplyType "2" rather than from the home tab.
        FuelSupplyDemandListActivity list = launch(new Intent(context, FuelSupplyDemandListActivity.class)
                .putExtra("supplyType", "2"), FuelSupplyDemandListActivity.class);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.id_recycler_view_fuel_demand_supply)).getAdapter().getItemCount());
        // An empty search is refused instead of being run as an empty filter.
        tap(list, R.id.id_tv_search);
        assertEquals("请输入您要搜索的内容！", toast());
        tap(list, R.id.title_right_textview);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        // Logged in with an empty area, so the profile counts as incomplete.
        login("13800000003", "3", "王采购", "终端用户", "");
        tap(list, R.id.title_right_textview);
        assertTrue(dialogText().contains("您尚未完善资料，请先完善！"));
        // Neither guard starts another screen.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Details taps while the detail failed to load: favourite, share and report do nothing. */
    @Test
    public void detailTapsWaitForTheDetail() {
        loginSupplier();
        List<FuelSupplyDemandDetailsActivity> opened = new ArrayList<>();
        // The detail request gets no reply while the screen opens, so collect, share and report
        // have no detail to act on.
        replies(null, () -> opened.add(details("1003")));
        FuelSupplyDemandDetailsActivity details = opened.get(0);
        tap(details, R.id.id_ll_detail_collect);
        tap(details, R.id.id_ll_detail_share);
        tap(details, R.id.title_right_textview);
        // Nothing is started and the screen stays open.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    /** Paging: a failed or refused load-more asks for the same page again; a refresh then shows page 0 once. */
    @Test
    public void listLoadsTheSamePageAfterAFailure() {
        // Extra posts make a second page: the first load shows 10 rows and the next page adds 2,
        // for 12.
        addCopies("posts", 0, "title", "松木颗粒");
        FuelSupplyDemandListActivity hall = launch(new Intent(context, FuelSupplyDemandListActivity.class)
                .putExtra("supplyType", "2"), FuelSupplyDemandListActivity.class);
        SmartRefreshLayout refresh = hall.findViewById(R.id.id_smart_refresh_layout_fuel_demand_supply);
        RecyclerView list = hall.findViewById(R.id.id_recycler_view_fuel_demand_supply);
        assertEquals(10, list.getAdapter().getItemCount());
        // A load-more with no reply keeps 10 rows and must not move the page counter on.
        replies(null, () -> {
            refresh.autoLoadMore();
            settle();
        });
        // A refused reply (code 500) shows its message and likewise keeps the page.
        replies("{\"code\":\"500\",\"message\":\"服务器错误\",\"data\":null}", () -> {
            refresh.autoLoadMore();
            settle();
        });
        assertEquals("服务器错误", toast());
        assertEquals(10, list.getAdapter().getItemCount());
        // The third try asks for the same page again and gets the last 2 rows (10 + 2 = 12). Had
        // each failure advanced the counter, this would ask a page past the end and add nothing.
        refresh.autoLoadMore();
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // A refresh goes back to page 0 and replaces the rows, giving 10 rather than 22.
        refresh.autoRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** The newest post of the stand-in, or the one with that id. */
    @SuppressWarnings("unchecked")
    private JSONObject post(String id) {
        // With a null id the first post in stored order is returned.
        for (JSONObject p : (List<JSONObject>) store(server, "posts")) {
            if (id == null || id.equals(p.getString("id"))) {
                return p;
            }
        }
        // A missing id fails the test instead of returning null.
        throw new AssertionError("no post " + id);
    }

    /** Publishing after failures: a failed video upload closes the wait; a picture removed after a failed post is not sent. */
    @Test
    public void publishAgainAfterFailures() throws Exception {
        loginSupplier();
        loadUserBean();
        FuelSupplyDemandReleaseActivity release = launch(new Intent(context, FuelSupplyDemandReleaseActivity.class)
                .putExtra("supplyType", "2"), FuelSupplyDemandReleaseActivity.class);
        ((EditText) release.findViewById(R.id.id_et_title)).setText("玉米秸秆颗粒 现货");
        tap(release, R.id.id_tv_classification);
        choose(dialog().getWindow().getDecorView(), 0, "秸秆颗粒");
        choose(dialog().getWindow().getDecorView(), 1, "玉米秸秆颗粒");
        ((EditText) release.findViewById(R.id.id_et_number)).setText("80");
        // The first publish below fails with this picture attached.
        pickPicture(release);
        replies(null, () -> {
            tap(release, R.id.id_btn_release);
            waitFor(() -> "发布失败".equals(toast()));
        });
        // Returning an empty picture list from the picker removes the picture from the form.
        tapRow(release.findViewById(R.id.recyclerView), 0);
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, 11,
                new Intent().putStringArrayListExtra("img_list", new ArrayList<>()));
        // The video file does not exist, so its upload fails.
        pickVideo(release, new File(context.getCacheDir(), "gone.mp4"), false);
        tap(release, R.id.id_btn_release);
        waitFor(() -> "上传失败".equals(toast()));
        // The failed upload closes the wait dialog.
        assertNull(dialog());
        // Without the video the next publish goes through.
        dropVideo(release);
        tap(release, R.id.id_btn_release);
        waitFor(() -> dialogText().contains("发布成功"));
        assertEquals("玉米秸秆颗粒 现货", post(null).getString("title"));
        // The picture removed after the failure is not sent, so the stored post has an empty pic
        // field.
        assertEquals("", post(null).getString("pic"));
    }

    /** Edits: the post's own unit stays; a deselected picture leaves; failed uploads close the wait and change nothing. */
    @Test
    public void editKeepsItsUnitAndStopsOnFailedUploads() throws Exception {
        loginSupplier();
        // The unit is changed before the form loads, so the form must show the post's own unit
        // rather than a default.
        post("1002").put("unit", "方");
        MyFuelSupplyDemandDetailsActivity own = launch(new Intent(context, MyFuelSupplyDemandDetailsActivity.class)
                .putExtra("supplyId", "1002"), MyFuelSupplyDemandDetailsActivity.class);
        tap(own, R.id.id_tv_modify);
        FuelSupplyDemandModificationActivity edit = next(own, FuelSupplyDemandModificationActivity.class);
        assertEquals("方", text(edit, R.id.id_tv_release_number_unit));
        RecyclerView grid = edit.findViewById(R.id.recyclerView);
        pickPicture(edit);
        // From here on, picture uploads fail.
        dropPictures();
        tap(edit, R.id.id_btn_release);
        waitFor(() -> "上传失败".equals(toast()));
        assertNull(dialog());
        // The failed upload leaves the grid unchanged at 3 cells.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Cell 2 opens the picker. Returning nothing selected drops one cell, from 3 to 2.
        tapRow(grid, 2);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selected_media_items", new ArrayList<MediaItem>()));
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());
        pickVideo(edit, new File(context.getCacheDir(), "gone.mp4"), false);
        // Cleared so the wait below sees this failure, not the identical earlier toast.
        ShadowToast.reset();
        tap(edit, R.id.id_btn_release);
        waitFor(() -> "上传失败".equals(toast()));
        assertNull(dialog());
        // dealStatus is still 0, so the failed edit changed nothing on the server.
        assertEquals(0, post("1002").getIntValue("dealStatus"));
        // The edit screen stays open for another try.
        assertFalse(edit.isFinishing());
    }
}

package com.callevo.biomass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandCollectionDetailsActivity;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandModificationActivity;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandReleaseActivity;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandReportActivity;
import com.callevo.biomass.ui.activity.equipment.MyEquipmentSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentDemandActivity;
import com.callevo.biomass.ui.activity.mine.MyEquipmentSupplyDemandListActivity;
import com.callevo.biomass.ui.fragment.mine.EquipmentSupplyDemandFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Equipment supply and purchase posts: the equipment tab, the purchase hall, details, publishing,
 * editing and failed uploads.
 */
public class EquipmentTest extends PostsBase {

    /** The equipment tab filtered by type, category, area and keyword; clearing the keyword shows all again. */
    @Test
    public void equipmentTabFiltersPosts() {
        MainActivity main = main(R.id.id_ll_equipment);
        View tab = tab(main, EquipmentSupplyDemandFragment.class);
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_supply_seek_administration);
        // Of the 4 equipment posts, 2 are supply posts and 1 of those is a dryer. None of them is
        // in 江苏省.
        assertEquals(4, list.getAdapter().getItemCount());
        tap(tab.findViewById(R.id.id_rl_select_type));
        choose(0, "供应");
        assertEquals(2, list.getAdapter().getItemCount());
        tap(tab.findViewById(R.id.id_rl_select_classify));
        choose(0, "烘干设备");
        assertTrue(rows(list), rows(list).startsWith("【供应】二手滚筒烘干机"));
        assertEquals(1, list.getAdapter().getItemCount());
        tap(tab.findViewById(R.id.id_rl_select_selection_state));
        choose(0, "江苏省");
        choose(1, "全部");
        // Choosing only a province with city 全部 filters by the whole province.
        assertEquals(0, list.getAdapter().getItemCount());
        tap(tab.findViewById(R.id.id_rl_select_selection_state));
        choose(0, "全国");
        EditText search = tab.findViewById(R.id.id_et_search);
        search.setText("颗粒机");
        tap(tab.findViewById(R.id.id_tv_search));
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing the text reloads the list without tapping search. It shows 1, not 4, because
        // the type and category filters stay chosen.
        search.setText("");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The purchase hall lists fuel purchase posts; a signed-in user opens one, an empty search is refused. */
    @Test
    public void purchaseHall() {
        EquipmentSupplyDemandListActivity hall = launch(EquipmentSupplyDemandListActivity.class);
        RecyclerView list = hall.findViewById(R.id.id_recycler_view_fuel_demand_supply);
        assertTrue(rows(list), rows(list).contains("求购玉米秸秆颗粒 长期合作") && rows(list).contains("采购杂木颗粒"));
        // An empty search is refused with a toast and no request.
        tap(hall, R.id.id_tv_search);
        assertEquals("请输入您要搜索的内容！", toast());
        tap(hall, R.id.id_rl_select_classify);
        // The picker has two levels: the category, then its subcategory, where 全部 keeps the whole
        // category.
        choose(0, "秸秆颗粒");
        choose(1, "全部");
        assertEquals(1, list.getAdapter().getItemCount());
        // Signed out, a post asks for login. After login, the same row opens its details.
        tapRow(list, 0);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        loginSupplier();
        tapRow(list, 0);
        FuelSupplyDemandDetailsActivity details = next(hall, FuelSupplyDemandDetailsActivity.class);
        assertTrue(shown(details).contains("【采购】求购玉米秸秆颗粒 长期合作"));
    }

    /**
     * Opens an equipment post's details by its id.
     */
    private EquipmentSupplyDemandDetailsActivity details(String id) {
        return launch(new Intent(context, EquipmentSupplyDemandDetailsActivity.class).putExtra("equipmentSupplyId", id),
                EquipmentSupplyDemandDetailsActivity.class);
    }

    /** Equipment details, the paywall, collecting and reporting. */
    @Test
    public void equipmentDetails() {
        loginSupplier();
        EquipmentSupplyDemandDetailsActivity details = details("2003");
        String shown = shown(details);
        assertTrue(shown, shown.contains("【采购】求购生物质锅炉 4吨") && shown.contains("价格：电议") && shown.contains("新旧程度：全新"));
        // Without membership the contact stays hidden. Going to the purchase leaves it hidden on
        // return.
        tap(details, R.id.id_iv_shelter_contact);
        assertTrue(dialogText().contains("开通会员或分享后可查看联系方式"));
        press("在线购买");
        next(details, OpenMemberEquipmentDemandActivity.class);
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_contact).getVisibility());
        tap(details, R.id.id_ll_detail_collect);
        assertEquals("收藏成功", toast());
        tap(details, R.id.title_right_textview);
        EquipmentSupplyDemandReportActivity report = next(details, EquipmentSupplyDemandReportActivity.class);
        ((EditText) report.findViewById(R.id.id_et_report_content)).setText("设备已售出");
        tap(report, R.id.id_btn_submit);
        assertEquals("举报成功，我们会尽快处理", toast());
    }

    /** Publishing a used-equipment purchase post with a picture from the equipment tab; it waits for review. */
    @Test
    public void publishEquipment() throws Exception {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_equipment);
        tap(tab(main, EquipmentSupplyDemandFragment.class).findViewById(R.id.title_right_textview));
        EquipmentSupplyDemandReleaseActivity release = next(main, EquipmentSupplyDemandReleaseActivity.class);
        // The area is prefilled from the supplier's profile.
        assertTrue(shown(release).contains("历下区"));
        tap(release, R.id.id_rb_demand);
        tap(release, R.id.id_rb_old);
        ((EditText) release.findViewById(R.id.id_et_title)).setText("求购二手平模颗粒机");
        tap(release, R.id.id_tv_classification);
        // The classification picker is in a dialog, so choices are looked up in its window.
        choose(dialog().getWindow().getDecorView(), 0, "颗粒机");
        choose(dialog().getWindow().getDecorView(), 1, "平模颗粒机");
        pickPicture(release);
        tap(release, R.id.id_btn_release);
        // Publishing uploads the picture first and finishes asynchronously, so the test waits for
        // the dialog.
        waitFor(() -> dialogText().contains("发布成功"));
        press("确定");
        assertTrue(release.isFinishing());
        tap(main, R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_equipment_supply_demand);
        MyEquipmentSupplyDemandListActivity mine = next(main, MyEquipmentSupplyDemandListActivity.class);
        // The post was published as a purchase, so it appears on tab 1 of my posts.
        selectTab(mine, R.id.id_tab_supply_demand, 1);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_my_demand);
        tapRow(list, 0);
        MyEquipmentSupplyDemandDetailsActivity own = next(mine, MyEquipmentSupplyDemandDetailsActivity.class);
        String shown = shown(own);
        assertTrue(shown, shown.contains("【采购】求购二手平模颗粒机") && shown.contains("二手"));
        // The banner shows because the post has a picture.
        assertEquals(View.VISIBLE, own.findViewById(R.id.id_banner_view_supply_demand).getVisibility());
    }

    /** Editing my equipment post from its management screen. */
    @Test
    public void editMyEquipment() {
        loginSupplier();
        // Post 2004 belongs to the supplier, so it can be modified.
        MyEquipmentSupplyDemandDetailsActivity own = launch(new Intent(context, MyEquipmentSupplyDemandDetailsActivity.class)
                .putExtra("equipmentSupplyId", "2004"), MyEquipmentSupplyDemandDetailsActivity.class);
        tap(own, R.id.id_tv_modify);
        EquipmentSupplyDemandModificationActivity edit = next(own, EquipmentSupplyDemandModificationActivity.class);
        EditText title = edit.findViewById(R.id.id_et_title);
        assertEquals("求购木材粉碎机", title.getText().toString());
        title.setText("求购木材粉碎机 3吨");
        ((EditText) edit.findViewById(R.id.id_et_price)).setText("45000");
        tap(edit, R.id.id_btn_release);
        press("确定");
        // Saving closes the editor. The management screen must then show the new title and price.
        assertTrue(edit.isFinishing());
        String shown = shown(own);
        assertTrue(shown, shown.contains("求购木材粉碎机 3吨") && shown.contains("45000"));
    }

    /** Publishing checks: empty title, no category and no area are refused; publishing signed out asks to log in. */
    @Test
    public void publishRefusesIncompleteForms() throws Exception {
        MainActivity main = main(R.id.id_ll_equipment);
        View publish = tab(main, EquipmentSupplyDemandFragment.class).findViewById(R.id.title_right_textview);
        tap(publish);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        assertNull(shadowOf(main).getNextStartedActivity());
        loginSupplier();
        loadUserBean();
        EquipmentSupplyDemandReleaseActivity release = launch(EquipmentSupplyDemandReleaseActivity.class);
        tap(release, R.id.id_btn_release);
        assertEquals("请输入标题！", toast());
        ((EditText) release.findViewById(R.id.id_et_title)).setText("出售烘干机");
        tap(release, R.id.id_btn_release);
        assertEquals("请选择分类！", toast());
        tap(release, R.id.id_tv_classification);
        choose(dialog().getWindow().getDecorView(), 0, "烘干设备");
        tap(release, R.id.id_tv_province);
        // Only a province is chosen, no city, so the area is still refused.
        choose(dialog().getWindow().getDecorView(), 0, "河北省");
        tap(release, R.id.id_btn_release);
        assertEquals("请选择所在地区！", toast());
        assertFalse(release.isFinishing());
    }

    /** An error reply leaves the hall empty; a load-more that failed is asked for again. */
    @Test
    public void purchaseHallAfterFailedLoads() {
        addCopies("posts", 3, "title", "采购杂木颗粒");
        List<EquipmentSupplyDemandListActivity> opened = new ArrayList<>();
        // The hall is launched inside replies, so its first load gets the error reply and stays
        // empty.
        replies("{\"code\":\"500\",\"message\":\"服务器错误\",\"data\":null}", () -> opened.add(launch(EquipmentSupplyDemandListActivity.class)));
        EquipmentSupplyDemandListActivity hall = opened.get(0);
        RecyclerView list = hall.findViewById(R.id.id_recycler_view_fuel_demand_supply);
        SmartRefreshLayout refresh = hall.findViewById(R.id.id_smart_refresh_layout_fuel_demand_supply);
        assertEquals(0, list.getAdapter().getItemCount());
        // A pull-to-refresh loads the first 10 of the 12 posts.
        refresh.autoRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        // The failed load-more must not advance the page. The retry brings the last 2.
        replies(null, () -> {
            refresh.autoLoadMore();
            settle();
        });
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** While the details failed to load, collect, share and report do nothing. */
    @Test
    public void detailsTapsBeforeTheyLoad() throws Exception {
        loginSupplier();
        loadUserBean();
        List<Activity> opened = new ArrayList<>();
        // Both details screens open while requests fail, so they hold no post.
        replies(null, () -> {
            opened.add(details("2003"));
            opened.add(launch(new Intent(context, EquipmentSupplyDemandCollectionDetailsActivity.class).putExtra("equipmentSupplyId", "2003"),
                    EquipmentSupplyDemandCollectionDetailsActivity.class));
        });
        // Collect, share and report must neither start a screen nor close it.
        for (Activity details : opened) {
            tap(details, R.id.id_ll_detail_collect);
            tap(details, R.id.id_ll_detail_share);
            tap(details, R.id.title_right_textview);
            assertNull(shadowOf(details).getNextStartedActivity());
            assertFalse(details.isFinishing());
        }
    }

    /** Deletes the video cover frames read so far, so their upload fails. */
    private void dropFrames() {
        // Video cover frames are cached under the video_frame_ prefix.
        for (File f : context.getCacheDir().listFiles()) {
            if (f.getName().startsWith("video_frame_")) {
                assertTrue(f.delete());
            }
        }
    }

    /** Taps publish and waits for the upload chain to stop on a failed upload: the wait dialog closes with a message. */
    private void publishFails(Activity screen) {
        // Clearing old toasts keeps an earlier identical message from ending the wait.
        ShadowToast.reset();
        tap(screen, R.id.id_btn_release);
        waitFor(() -> "供应发布失败".equals(toast()));
        // The wait dialog must be closed, and the form stays open for another try.
        assertNull(dialog());
        assertFalse(screen.isFinishing());
    }

    private EquipmentSupplyDemandReleaseActivity releaseForm() throws Exception {
        loginSupplier();
        loadUserBean();
        EquipmentSupplyDemandReleaseActivity release = launch(EquipmentSupplyDemandReleaseActivity.class);
        ((EditText) release.findViewById(R.id.id_et_title)).setText("出售二手烘干机");
        tap(release, R.id.id_tv_classification);
        choose(dialog().getWindow().getDecorView(), 0, "烘干设备");
        return release;
    }

    /** Publishing on the form stops with a message on a failed cover, video or picture upload. */
    private void publishStopsOnFailedUploads(Activity form) throws Exception {
        // The empty clip yields cover frames, which are deleted so that the cover upload fails.
        File video = new File(context.getCacheDir(), "clip.mp4");
        assertTrue(video.createNewFile());
        pickVideo(form, video, true);
        dropFrames();
        publishFails(form);
        // A video file that does not exist makes the video upload fail.
        pickVideo(form, new File(context.getCacheDir(), "gone.mp4"), false);
        publishFails(form);
        // With the video removed, the failing upload is the picture.
        dropVideo(form);
        pickPicture(form);
        dropPictures();
        publishFails(form);
    }

    /** A failed cover, video or picture upload stops publishing with a message. */
    @Test
    public void publishStopsOnFailedUploads() throws Exception {
        publishStopsOnFailedUploads(releaseForm());
    }

    /** After a failed publish the pictures removed since are not posted. */
    @Test
    @SuppressWarnings("unchecked")
    public void publishAgainWithoutThePicture() throws Exception {
        EquipmentSupplyDemandReleaseActivity release = releaseForm();
        pickPicture(release);
        // The publish fails after the picture was chosen.
        replies(null, () -> {
            tap(release, R.id.id_btn_release);
            waitFor(() -> "供应发布失败".equals(toast()));
        });
        RecyclerView grid = release.findViewById(R.id.recyclerView);
        tapRow(grid, 0);
        Intent preview = shadowOf(release).getNextStartedActivityForResult().intent;
        // An empty img_list returned from the preview means every picture was removed.
        shadowOf(release).receiveResult(preview, 11, new Intent().putStringArrayListExtra("img_list", new ArrayList<>()));
        settle();
        tap(release, R.id.id_btn_release);
        waitFor(() -> dialogText().contains("发布成功"));
        JSONObject post = ((List<JSONObject>) store(server, "posts")).get(0);
        assertEquals("出售二手烘干机", post.getString("title"));
        // The post goes out with no picture. The earlier attempt's picture is not reused.
        assertEquals("", post.getString("pic"));
    }

    /** A failed cover, video or picture upload stops saving the edit with a message. */
    @Test
    public void editStopsOnFailedUploads() throws Exception {
        loginSupplier();
        MyEquipmentSupplyDemandDetailsActivity own = launch(new Intent(context, MyEquipmentSupplyDemandDetailsActivity.class)
                .putExtra("equipmentSupplyId", "2004"), MyEquipmentSupplyDemandDetailsActivity.class);
        tap(own, R.id.id_tv_modify);
        // The editor must stop on the same failed uploads as the release form.
        publishStopsOnFailedUploads(next(own, EquipmentSupplyDemandModificationActivity.class));
    }
}

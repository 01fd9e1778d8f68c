package com.callevo.biomass;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandCollectionDetailsActivity;
import com.callevo.biomass.ui.activity.equipment.MyEquipmentSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandCollectionDetailsActivity;
import com.callevo.biomass.ui.activity.fuel.MyFuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.mine.MyCollectionActivity;
import com.callevo.biomass.ui.activity.mine.MyEquipmentSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.mine.MyFuelSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.mine.MySupplyListActivity;
import com.callevo.biomass.ui.fragment.collection.CollectionEquipmentListFragment;
import com.callevo.biomass.ui.fragment.collection.CollectionFuelListFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class MyPostsTest extends PostsBase {

    private <T extends android.app.Activity> T fromMine(int row, Class<T> type) {
        MainActivity main = main(R.id.id_ll_mine);
        tap(main, row);
        return next(main, type);
    }

    /** My collections, fuel and equipment tabs, each opening its collection details. */
    @Test
    public void myCollections() throws Exception {
        loginSupplier();
        call("/supply/collect/add", "supplyId", "1003").close();
        call("/equipmentSupply/collect/add", "equipmentSupplyId", "2001").close();
        MyCollectionActivity collections = fromMine(R.id.id_rl_mine_collection, MyCollectionActivity.class);
        RecyclerView fuel = tab(collections, CollectionFuelListFragment.class).findViewById(R.id.id_recycler_view_collection);
        assertTrue(rows(fuel), rows(fuel).contains("求购玉米秸秆颗粒 长期合作"));
        selectTab(collections, R.id.id_tab_classification, 1);
        RecyclerView equipment = tab(collections, CollectionEquipmentListFragment.class).findViewById(R.id.id_recycler_view_collection);
        assertEquals(1, equipment.getAdapter().getItemCount());
        tapRow(equipment, 0);
        EquipmentSupplyDemandCollectionDetailsActivity details = next(collections, EquipmentSupplyDemandCollectionDetailsActivity.class);
        String shown = shown(details);
        assertTrue(shown, shown.contains("【供应】560型环模颗粒机 全新") && shown.contains("新旧程度：全新"));
    }

    /** A collected fuel post opened from my collections; un-collecting it empties the list. */
    @Test
    public void collectedFuelPost() throws Exception {
        loginSupplier();
        call("/supply/collect/add", "supplyId", "1004").close();
        MyCollectionActivity collections = fromMine(R.id.id_rl_mine_collection, MyCollectionActivity.class);
        RecyclerView fuel = tab(collections, CollectionFuelListFragment.class).findViewById(R.id.id_recycler_view_collection);
        tapRow(fuel, 0);
        FuelSupplyDemandCollectionDetailsActivity details = next(collections, FuelSupplyDemandCollectionDetailsActivity.class);
        assertTrue(shown(details).contains("【采购】采购杂木颗粒"));
        tap(details, R.id.id_ll_detail_collect);
        press("取消收藏");
        assertEquals("取消收藏成功", toast());
        assertEquals(0, fuel.getAdapter().getItemCount());
    }

    /** My fuel posts under the review tabs approved / pending / rejected. */
    @Test
    public void myFuelPostsByReviewState() {
        loginSupplier();
        server.review("1002", -1);
        MyFuelSupplyDemandListActivity mine = fromMine(R.id.id_rl_mine_fuel_supply_demand, MyFuelSupplyDemandListActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_supply);
        assertTrue(rows(list), rows(list).contains("松木颗粒 大量现货") && !rows(list).contains("稻壳颗粒"));
        selectTab(mine, R.id.id_tab_supply_demand, 1);
        assertTrue(rows(list), rows(list).contains("花生壳颗粒") && !rows(list).contains("松木颗粒"));
        selectTab(mine, R.id.id_tab_supply_demand, 2);
        assertTrue(rows(list), rows(list).contains("稻壳颗粒 低价出售") && !rows(list).contains("花生壳颗粒"));
    }

    /** Deletes the post shown, first without a reason (refused), then with one. */
    private void deleteWithReason(android.app.Activity own) {
        tap(own, R.id.id_tv_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("请输入删除原因！", toast());
        assertTrue(dialog.isShowing());
        editText(dialog.getWindow().getDecorView()).setText("已售完");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("删除成功", toast());
        assertTrue(own.isFinishing());
    }

    /** Managing my fuel post: disable, enable again, delete with a reason; my list drops it. */
    @Test
    public void manageMyFuelPost() {
        loginSupplier();
        MyFuelSupplyDemandListActivity mine = fromMine(R.id.id_rl_mine_fuel_supply_demand, MyFuelSupplyDemandListActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_supply);
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(list, 0);
        MyFuelSupplyDemandDetailsActivity own = next(mine, MyFuelSupplyDemandDetailsActivity.class);
        String title = text(own, R.id.id_tv_details_title);
        TextView enable = own.findViewById(R.id.id_tv_enable);
        assertEquals("禁用", enable.getText().toString());
        tap(enable);
        assertTrue(dialogText().contains("您将要禁用该条信息，是否继续"));
        press("禁用");
        assertEquals("启用", enable.getText().toString());
        tap(enable);
        press("启用");
        assertEquals("禁用", enable.getText().toString());
        deleteWithReason(own);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(rows(list).contains(title.substring(4)));
    }

    /** My equipment posts by review state; disabling and deleting one. */
    @Test
    public void manageMyEquipmentPost() {
        loginEquipmentMaker();
        server.review("2002", 32);
        MyEquipmentSupplyDemandListActivity mine = fromMine(R.id.id_rl_mine_equipment_supply_demand, MyEquipmentSupplyDemandListActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_my_demand);
        assertTrue(rows(list), rows(list).contains("560型环模颗粒机 全新") && !rows(list).contains("二手滚筒烘干机"));
        selectTab(mine, R.id.id_tab_supply_demand, 1);
        assertTrue(rows(list), rows(list).contains("二手滚筒烘干机") && !rows(list).contains("560型环模颗粒机"));
        tapRow(list, 0);
        MyEquipmentSupplyDemandDetailsActivity own = next(mine, MyEquipmentSupplyDemandDetailsActivity.class);
        TextView enable = own.findViewById(R.id.id_tv_enable);
        tap(enable);
        press("禁用");
        assertEquals("启用", enable.getText().toString());
        deleteWithReason(own);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** My fuel posts: a failed load-more is asked again, an expired session leaves the list as it was. */
    @Test
    @SuppressWarnings("unchecked")
    public void myFuelPostsAfterAFailedLoadMoreAndAnExpiredSession() {
        loginSupplier();
        List<JSONObject> posts = (List<JSONObject>) store(server, "posts");
        for (int i = 1; i <= 10; i++) {
            posts.add(((JSONObject) posts.get(0).clone()).fluentPut("id", "900" + i).fluentPut("title", "颗粒" + i + "号"));
        }
        MyFuelSupplyDemandListActivity mine = fromMine(R.id.id_rl_mine_fuel_supply_demand, MyFuelSupplyDemandListActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_supply);
        SmartRefreshLayout pull = mine.findViewById(R.id.id_smart_refresh_layout_supply);
        assertEquals(10, list.getAdapter().getItemCount());
        replies(null, () -> {
            pull.autoLoadMore();
            waitIdle();
        });
        assertEquals(10, list.getAdapter().getItemCount());
        pull.autoLoadMore();
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(rows(list), rows(list).contains("颗粒10号"));

        JGApplication.setAccess_token("expired");
        assertTrue(pull.autoRefresh());
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        loginSupplier();
        assertTrue(pull.autoRefresh());
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** A reply of the first tab that comes in after the second tab was chosen does not fill the list. */
    @Test
    public void myFuelPostsShowTheTabChosenLast() throws InterruptedException {
        loginSupplier();
        MyFuelSupplyDemandListActivity mine = fromMine(R.id.id_rl_mine_fuel_supply_demand, MyFuelSupplyDemandListActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_supply);
        mine.onEvent(new SupplyDemandRefreshBus());
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10); // the approved tab's reply is in, not yet handled
        }
        ((TabLayout) mine.findViewById(R.id.id_tab_supply_demand)).getTabAt(1).select();
        settle();
        assertTrue(rows(list), rows(list).contains("花生壳颗粒") && !rows(list).contains("松木颗粒"));
    }

    /** An expired session ends the collections' refresh, so a later one runs. */
    @Test
    public void collectionsRefreshAgainAfterAnExpiredSession() throws Exception {
        loginSupplier();
        call("/supply/collect/add", "supplyId", "1003").close();
        MyCollectionActivity collections = fromMine(R.id.id_rl_mine_collection, MyCollectionActivity.class);
        android.view.View fuel = tab(collections, CollectionFuelListFragment.class);
        SmartRefreshLayout pull = fuel.findViewById(R.id.id_smart_refresh_layout_collection);
        JGApplication.setAccess_token("expired");
        assertTrue(pull.autoRefresh());
        settle();
        loginSupplier();
        assertTrue(pull.autoRefresh());
        settle();
        RecyclerView list = fuel.findViewById(R.id.id_recycler_view_collection);
        assertTrue(rows(list), rows(list).contains("求购玉米秸秆颗粒 长期合作"));
    }

    /** My supply list (no entry leads to it): an error reply without data leaves its rows, and it refreshes again. */
    @Test
    public void mySupplyListKeepsItsRowsOnAnErrorReply() {
        loginSupplier();
        MySupplyListActivity mine = launch(MySupplyListActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_supply);
        SmartRefreshLayout pull = mine.findViewById(R.id.id_smart_refresh_layout_supply);
        assertEquals(2, list.getAdapter().getItemCount());
        replies("{\"code\":\"500\",\"message\":\"服务器错误\",\"data\":null}", () -> {
            pull.autoRefresh();
            waitIdle();
        });
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(pull.autoRefresh());
    }
}

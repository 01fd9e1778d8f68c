package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.callevo.biomass.ui.activity.other.ImagePreActivity;
import com.callevo.biomass.video.activity.MyVideoActivity;
import com.callevo.biomass.video.activity.VideoActivity;
import com.callevo.biomass.video.activity.VideoCollectActivity;
import com.callevo.biomass.video.activity.VideoReleaseActivity;
import com.callevo.biomass.video.adapter.MyVideoAdapter;
import com.tellalin.mediapicker.ui.MediaPickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import cn.jzvd.JzvdStd;

public class VideoTest extends UserScreens {

    /**
     * Text of the row's tv_content, trimmed so layout padding or newlines in the bound text don't
     * break equality checks.
     */
    private String describe(RecyclerView list, int position) {
        return texts(row(list, position).findViewById(R.id.tv_content)).trim();
    }

    /**
     * Resource id the row's icon drawable was built from, so the collected and uncollected states
     * can be told apart by R.mipmap id.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void videoFeedFromTheHomeTab() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        View entry = main.findViewById(R.id.ll_video);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        // A guest tapping the video entry gets the login prompt instead of the feed, so no
        // activity may start.
        answer("登录后可查看更多免费信息。", R.id.frame_dialog_cure);
        assertNull(shadowOf(main).getNextStartedActivity());
        loginSupplier();
        tap(entry);
        VideoActivity feed = next(main, VideoActivity.class);
        RecyclerView list = feed.findViewById(R.id.id_recycler_view_video);
        // approved videos only, the top one first
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("松木颗粒生产线实拍", describe(list, 0));
        // The pinned video carries the top badge.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.id_iv_top).getVisibility());
    }

    @Test
    public void collectedVideosAreListedAndUncollected() {
        loginSupplier();
        VideoActivity feed = launch(VideoActivity.class);
        RecyclerView videos = feed.findViewById(R.id.id_recycler_view_video);
        tap(row(videos, 0).findViewById(R.id.iv_collect));
        assertEquals("收藏成功", toast());
        assertEquals(R.mipmap.icon_collection_true, icon(row(videos, 0), R.id.iv_collect));

        // Opening the collection screen afresh shows the video collected from the feed.
        MainActivity main = main(R.id.id_ll_mine);
        tap(main, R.id.rl_video_collect);
        VideoCollectActivity collected = next(main, VideoCollectActivity.class);
        RecyclerView list = collected.findViewById(R.id.id_recycler_view_collection);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("松木颗粒生产线实拍", describe(list, 0));
        assertEquals(R.mipmap.icon_collection_true, icon(row(list, 0), R.id.iv_collect));
        tap(row(list, 0).findViewById(R.id.iv_collect));
        assertEquals("取消收藏成功", toast());
        // The row stays in the list with the icon flipped back; it is only dropped on the next
        // load.
        assertEquals(R.mipmap.ic_video_collect, icon(row(list, 0), R.id.iv_collect));
        // the server no longer holds it
        tap(main, R.id.rl_video_collect);
        RecyclerView again = next(main, VideoCollectActivity.class).findViewById(R.id.id_recycler_view_collection);
        assertEquals(0, again.getAdapter().getItemCount());
    }

    /** Swiping to the last collected video appends the next page. */
    @Test
    @SuppressWarnings("unchecked")
    public void collectedVideosLoadTheNextPageAtTheLast() {
        loginSupplier();
        List<JSONObject> videos = (List<JSONObject>) store(server, "videos");
        Set<String> collects = (Set<String>) store(server, "collects");
        // Twelve copies of the first seeded video, ids "901" to "9012", each collected under the
        // key "video:2:" plus id.
        for (int i = 1; i <= 12; i++) {
            // The clone keeps the seed's fields so only the id differs.
            JSONObject video = (JSONObject) videos.get(0).clone();
            video.put("id", "90" + i);
            videos.add(video);
            collects.add("video:2:90" + i);
        }
        RecyclerView list = launch(VideoCollectActivity.class).findViewById(R.id.id_recycler_view_collection);
        // Only one page of 10 is shown before scrolling; the assertion after the load gives 12 in
        // all.
        assertEquals(10, list.getAdapter().getItemCount());
        // Lays out the tenth row so the idle-scroll check sees the last item as visible.
        row(list, 9);
        list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The next page arrives asynchronously.
        waitIdle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void previewOfAPostsPictureAndVideo() {
        FuelSupplyDemandDetailsActivity details = launch(new Intent(context, FuelSupplyDemandDetailsActivity.class)
                .putExtra("supplyId", "1001"), FuelSupplyDemandDetailsActivity.class);
        ViewGroup banner = details.findViewById(R.id.id_banner_view_supply_demand);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        tap(pages.getChildAt(0));
        ImagePreActivity preview = next(details, ImagePreActivity.class);
        // The counter shows the 1-based position over the picture count.
        assertEquals("1/1", text(preview, R.id.id_tv_image_pre_position));
        ViewPager shown = preview.findViewById(R.id.id_view_pager_image_pre);
        assertTrue(shown.getChildAt(0) instanceof ImageView);
        tap(preview, R.id.id_iv_image_pre_back);
        assertTrue(preview.isFinishing());

        // a post with a video passes it first; it plays in a player, the pictures follow
        ArrayList<String> media = new ArrayList<>(Arrays.asList(server.baseUrl() + "/FileHandle/files/seed/video701.mp4",
                server.baseUrl() + "/FileHandle/files/seed/pellet1001.jpg"));
        ImagePreActivity both = launch(new Intent(context, ImagePreActivity.class)
                .putExtra("imagePosition", 0).putStringArrayListExtra("imageList", media), ImagePreActivity.class);
        ViewPager pager = both.findViewById(R.id.id_view_pager_image_pre);
        assertEquals("1/2", text(both, R.id.id_tv_image_pre_position));
        // The first entry ends in .mp4 and is shown in a player page, not an ImageView.
        assertTrue(pager.getChildAt(0) instanceof JzvdStd);
        pager.setCurrentItem(1);
        assertEquals("2/2", text(both, R.id.id_tv_image_pre_position));
    }

    @Test
    public void releaseNeedsADescriptionAndAVideo() {
        loginSupplier();
        VideoReleaseActivity release = launch(VideoReleaseActivity.class);
        tap(release, R.id.id_btn_release);
        assertEquals("请添加描述", toast());
        EditText describe = release.findViewById(R.id.circle_release_content_et);
        // no more than 300 characters; the counter follows
        describe.setText(new String(new char[300]).replace('\0', '料'));
        describe.setSelection(300);
        // A 301st character is refused, so the length stays 300 and the counter reads 0.
        describe.getText().append('多');
        assertEquals(300, describe.length());
        assertEquals("您还可以输入:0字", text(release, R.id.circle_release_input_num_tv));
        tap(release, R.id.id_btn_release);
        assertEquals("请上传视频", toast());
    }

    @Test
    public void publishAVideo() throws Exception {
        loginSupplier();
        consent(true);
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.iv_release);
        tap(main, R.id.mllVideo);
        VideoReleaseActivity release = next(main, VideoReleaseActivity.class);
        ((EditText) release.findViewById(R.id.circle_release_content_et)).setText("颗粒机出料实拍");
        // Granted up front so tapping the video slot opens MediaPickerActivity rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        tap(release, R.id.id_iv_video_url);
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File clip = new File(context.getCacheDir(), "clip.mp4");
        // The first eight bytes of an MP4 "ftyp" box, enough for the file to pass as a video.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selected_items", new ArrayList<>(Arrays.asList(clip.getPath()))));
        tap(release, R.id.id_btn_release);
        // Upload and submit run off the main thread, so the confirmation dialog appears later.
        waitFor(() -> dialogSaying("您的视频已提交，请等待管理员审核。") != null);
        answerYes("您的视频已提交，请等待管理员审核。");
        assertTrue(release.isFinishing());

        // my videos (/mine/getVideoList) now hold it, uploaded to the file host
        tap(main, R.id.id_ll_mine);
        tap(main, R.id.mLlVideo);
        MyVideoActivity mine = next(main, MyVideoActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_my_video);
        assertEquals("颗粒机出料实拍", describe(list, 0));
        String address = ((MyVideoAdapter) list.getAdapter()).getItem(0).getVideoAddress();
        // The address is the failure message, so a wrong host shows up in the report.
        assertTrue(address, address.startsWith(server.baseUrl() + "/FileHandle/files/"));
    }

    @Test
    public void deleteMyVideo() {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_mine);
        tap(main, R.id.mLlVideo);
        MyVideoActivity mine = next(main, MyVideoActivity.class);
        RecyclerView list = mine.findViewById(R.id.id_recycler_view_my_video);
        assertEquals("松木颗粒生产线实拍", describe(list, 0));
        tap(mine, R.id.title_right_textview);
        answerYes("确定要删除这个视频吗？");
        assertEquals("删除成功", toast());
        assertEquals(0, list.getAdapter().getItemCount());
        tap(mine, R.id.title_right_textview);
        // With nothing left, the delete button only reports that there is no video.
        assertEquals("暂无视频", toast());
        // gone from the public feed too
        RecyclerView feed = launch(VideoActivity.class).findViewById(R.id.id_recycler_view_video);
        // The feed drops from two videos to the remaining one.
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("560型颗粒机试机", describe(feed, 0));
    }
}

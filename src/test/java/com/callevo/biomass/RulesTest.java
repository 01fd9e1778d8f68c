package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandReleaseActivity;
import com.callevo.biomass.utlis.BitmapUtil;
import com.callevo.biomass.utlis.DateUtils;
import com.callevo.biomass.utlis.FileUtil;
import com.callevo.biomass.utlis.MD5Utils;
import com.callevo.biomass.utlis.UpdateManagerUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.ui.MediaPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** The shared rules the shell and home jobs rest on. */
public class RulesTest extends AppTest {

    /** The device's pictures, newest first, as MediaStore lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * The order matters: mediaPickerReturnsTheSelection indexes into it, and the grid shows
         * rows in this order.
         */
        static final String[] PATHS = {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"};

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The only column is DATA, whatever is projected. Selection and sort are ignored, so
            // all three rows always come back in PATHS order.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String p : PATHS) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Read-only: writes change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void doubleClickWindowIsHalfASecond() {
        nextTap();
        assertFalse(NoDoubleClickUtils.isDoubleClick());
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        // 400 ms after the accepted tap is still inside the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        // a refused tap does not restart the window
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        // 600 ms after the accepted tap is past 500 ms. The refused tap at 400 ms did not move the
        // start of the window.
        assertFalse(NoDoubleClickUtils.isDoubleClick());
    }

    @Test
    public void datesFormatAsTheScreensShowThem() {
        Calendar c = Calendar.getInstance();
        // Months are zero-based, hence the constant. Time is local, as is the formatting, so the
        // same wall time comes back. Milliseconds stay from now, but neither pattern shows them.
        c.set(2024, Calendar.MARCH, 5, 8, 9, 10);
        long millis = c.getTimeInMillis();
        assertEquals("2024-03-05", DateUtils.convertToString(millis, "yyyy-MM-dd"));
        assertEquals("2024-03-05 08:09:10", DateUtils.convertToString(millis, "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void passwordIsSentAsUpperCaseMd5() {
        // LoginActivity and PersonalInfoActivity send md5Decode32(password).toUpperCase()
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", MD5Utils.md5Decode32("123456").toUpperCase());
    }

    @Test
    public void areaIsPickedProvinceCityDistrict() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // AreaUntil shows each level as an AlertDialog, which pick answers by item text.
        AreaUntil area = new AreaUntil(host);
        List<String> picked = new ArrayList<>();
        area.setOnAreaClickListener(new AreaUntil.OnAreaClickListener() {
            public void OnProvinceClickListener(String name, String id) {
                picked.add(name + id);
            }

            public void OnCityClickListener(String name, String id) {
                picked.add(name + id);
            }

            public void OnCountyClickListener(String name, String id) {
                picked.add(name + id);
            }
        });
        area.getProvinceDatas();
        pick("山东省");
        area.getCityDatasName("山东省");
        pick("济南市");
        area.getDistrictDatasName("山东省", "济南市");
        pick("历下区");
        // Each callback gets the name with its id appended.
        assertEquals(Arrays.asList("山东省370000", "济南市370100", "历下区370102"), picked);
        // A city that is not under that province gives only the toast, not a district list.
        area.getDistrictDatasName("山东省", "南京市");
        assertEquals("暂无该城市的区县数据", ShadowToast.getTextOfLatestToast());
    }

    private static void pick(String name) {
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(list).getItems();
        // indexOf gives -1 for a missing name, so clickOnItem fails instead of picking something
        // else.
        shadowOf(list).clickOnItem(Arrays.asList(items).indexOf(name));
    }

    @Test
    public void mediaPickerReturnsTheSelection() {
        // Registered under MediaStore's authority, so the picker's query returns the three
        // Pictures rows.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The last path is preselected with a limit of 2, so one more pick fills it. Request code
        // 7.
        MediaPickerManager.with(host).multiSelect(true).maxSelectCount(2)
                .preselected(Collections.singletonList(new MediaItem(Pictures.PATHS[2]))).start(7);
        MediaPickerActivity picker = next(host, MediaPickerActivity.class);
        RecyclerView grid = picker.findViewById(R.id.media_picker_grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        waitIdle();
        TextView done = picker.findViewById(R.id.media_picker_done);
        // One preselected plus one picked: 2 of 2.
        assertEquals("完成(2/2)", done.getText().toString());
        grid.getChildAt(1).performClick();
        // A third pick is refused with a toast, and the selection stays at two.
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The preselected item comes first, then the picks in tap order.
        assertEquals(Arrays.asList(Pictures.PATHS[2], Pictures.PATHS[0]),
                MediaPickerManager.getSelectedPaths(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void updateCheckComparesVersions() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // same version: the start-up check stays silent, a manual check says so
        new UpdateManagerUtils(host, 0).Update();
        waitIdle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        new UpdateManagerUtils(host, 1).Update();
        waitIdle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // a newer one offers its download
        MainActivityTest.serverConfig(server).getJSONObject("version").put("versionCode", 2);
        MainActivityTest.serverConfig(server).getJSONObject("version").put("downloadUrl", "http://127.0.0.1/app.apk");
        new UpdateManagerUtils(host, 1).Update();
        waitIdle();
        // The positive button hands the URL to an ACTION_VIEW intent instead of downloading in the
        // app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitIdle();
        Intent download = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
    }

    @Test
    public void aPictureThatIsGoneGivesNoFile() {
        // A content Uri that resolves to no row gives null, not a path.
        assertNull(FileUtil.getRealPathFromURI(context, Uri.parse("content://media/external/images/media/99")));
    }

    @Test
    public void aLargeSquarePhotoIsScaledDown() throws Exception {
        // Seeded random noise keeps the JPEG large and its bytes the same on every run. A flat
        // image would compress to almost nothing.
        Bitmap photo = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
        Random noise = new Random(1);
        for (int y = 0; y < 2000; y++) {
            for (int x = 0; x < 2000; x++) {
                photo.setPixel(x, y, 0xff000000 | noise.nextInt(0xffffff));
            }
        }
        File file = new File(context.getCacheDir(), "square.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(BitmapUtil.compress(context, file.getPath()), bounds);
        // 2000 px is scaled to 500 px, a factor of 4. Only the width is checked.
        assertEquals(500, bounds.outWidth);
    }

    @Test
    public void titleBarButtonsReachTheirScreen() {
        loginSupplier();
        Bundle extras = new Bundle();
        // supplyType is passed as the string "4". The list shows its title from it and hands it
        // unchanged to the release screen.
        extras.putString("supplyType", "4");
        FuelSupplyDemandListActivity list = launch(new Intent(context, FuelSupplyDemandListActivity.class).putExtras(extras),
                FuelSupplyDemandListActivity.class);
        assertEquals("燃料采购", text(list, R.id.title_middle_textview));
        tap(list, R.id.title_right_textview);
        Intent release = shadowOf(list).getNextStartedActivity();
        assertEquals(FuelSupplyDemandReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("4", release.getStringExtra("supplyType"));
        tap(list, R.id.title_left_imageview);
        // The left title image finishes the list screen.
        assertTrue(list.isFinishing());
    }
}

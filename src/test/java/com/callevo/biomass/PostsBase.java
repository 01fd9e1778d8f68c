package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.user.UserDetailsBean;
import com.google.android.material.tabs.TabLayout;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.ui.MediaPickerActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Helpers shared by the post tests (fuel, equipment, my posts). */
public abstract class PostsBase extends AppTest {


    /** Lets animations (pull-to-refresh, dialogs) run and the requests they start answer. */
    protected void settle() {
        // Three rounds of 700 ms of main-looper time, each followed by waitIdle, so a chain of
        // animation, request, response and view update can finish. One round can leave a later
        // step queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            waitIdle();
        }
    }

    /** A user's tap, then the screen settles. */
    @Override
    protected void tap(View view) {
        super.tap(view);
        // Settles after every tap, so callers can assert right away.
        settle();
    }

    /** Selects the tab at index of the screen's TabLayout with that id. */
    protected void selectTab(Activity screen, int tabsId, int index) {
        ((TabLayout) screen.findViewById(tabsId)).getTabAt(index).select();
        // Selecting a tab runs its listeners, which may start loading, so this settles too.
        settle();
    }

    /** Picks the row with that label in a list of the popup opened last (lists numbered from the left). */
    protected void choose(int listIndex, String label) {
        // Uses the popup Robolectric saw shown last. If no popup was shown, this fails before any
        // list is searched.
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), listIndex, label);
    }

    /** Picks the row with that label in the lists under root (numbered from the left). */
    protected void choose(View root, int listIndex, String label) {
        // listIndex counts ListViews in the depth-first order of all(). It throws
        // IndexOutOfBoundsException if there are fewer lists.
        ListView list = all(root, ListView.class, new ArrayList<>()).get(listIndex);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for a new view of each row instead of reading the on-screen
            // children. Rows that are not laid out are found too, and the click gets this
            // unattached view.
            View row = list.getAdapter().getView(i, null, list);
            // The label must be followed by a line break. A label that only begins a longer
            // entry's first line does not match.
            if (texts(row).startsWith(label + "\n")) {
                // Some lists have no item listener and handle the click on the row's own layout
                // instead.
                if (list.getOnItemClickListener() != null) {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                } else {
                    row.findViewById(R.id.pop_list_item_layout).performClick();
                }
                settle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + list.getAdapter().getCount() + " rows");
    }

    /**
     * Depth-first and pre-order. A view that matches type is collected but its children are not
     * searched. Results are appended to found, which is also returned.
     */
    private static <T> List<T> all(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
        return found;
    }

    protected static EditText editText(View root) {
        // Returns the first EditText in depth-first order. It throws if root holds none.
        return all(root, EditText.class, new ArrayList<>()).get(0);
    }

    /** Taps the shown button of the latest dialog that has that text. */
    protected void press(String label) {
        View decor = dialog().getWindow().getDecorView();
        for (TextView v : all(decor, TextView.class, new ArrayList<>())) {
            // isShown skips a hidden view with the same text. contentEquals compares the
            // characters of a styled CharSequence too.
            if (label.contentEquals(v.getText()) && v.isShown()) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + texts(decor));
    }

    /** Taps the add cell of the picture grid and answers the media picker with one new picture. */
    protected void pickPicture(Activity screen) throws IOException {
        // The permission is granted first, so tapping the cell opens the picker instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The add cell is the last item of the grid.
        tapRow(grid, grid.getAdapter().getItemCount() - 1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The nanoTime suffix keeps the files of repeated calls apart. The "pick" prefix is what
        // dropPictures deletes.
        File file = new File(context.getCacheDir(), "pick" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40×30 JPEG, so the screen can decode and upload it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem(file.getPath()));
        // The extra key and MediaItem list are what the screen reads back from the picker.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_media_items", items));
        settle();
    }

    /** Taps the video cell and answers the picker with that file; a frame is given to read its cover from. */
    protected void pickVideo(Activity screen, File video, boolean frame) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        if (frame) {
            // The retriever only has a frame at time 0 when one is added here. Otherwise no cover
            // can be read from the file.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        }
        tap(screen, R.id.id_iv_video_url);
        // The video cell either opens a menu offering upload or starts the picker directly. Both
        // paths are handled.
        if (dialogText().contains("上传视频")) {
            choose(dialog().getWindow().getDecorView(), 0, "上传视频");
        }
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_items", paths));
        settle();
    }

    /** Removes the chosen video through the video cell's menu. */
    protected void dropVideo(Activity screen) {
        tap(screen, R.id.id_iv_video_url);
        choose(dialog().getWindow().getDecorView(), 0, "删除视频");
    }

    /** Deletes the pictures picked so far, so their upload fails. */
    protected void dropPictures() {
        // Only files with the "pick" prefix in the cache dir are deleted. listFiles gives null if
        // the dir is missing.
        for (File f : context.getCacheDir().listFiles((dir, name) -> name.startsWith("pick"))) {
            // A file that cannot be deleted fails the test, because its upload would then succeed.
            assertTrue(f.delete());
        }
    }

    /** Sends a request of the signed-in user straight to the server (to set up state a test starts from). */
    protected Response call(String path, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues alternates key and value. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // This runs synchronously on the calling thread. The caller closes the Response.
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(InterfaceUrl.getInterfaceUrl(path))
                .post(form.build()).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).build()).execute();
    }

    /** Loads the signed-in user's bean as MainActivity does (/user/userInfo/get). */
    protected void loadUserBean() throws IOException {
        // try-with-resources closes the body after it is read once.
        try (Response r = call("/user/userInfo/get")) {
            JGApplication.setUserTypeBean(JSON.parseObject(r.body().string(), UserDetailsBean.class));
        }
    }
}

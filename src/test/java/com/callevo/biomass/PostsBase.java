package com.callevo.biomass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.config.JGApplication;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;

import static org.junit.Assert.assertEquals;

import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.ui.MediaPickerActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Helpers shared by the post tests (fuel, equipment, my posts). */
public abstract class PostsBase extends AppTest {

    @Before
    public void freshState() throws Exception {
        JGApplication.setAccess_token("");
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Lets animations (pull-to-refresh, dialogs) run and the requests they start answer. */
    protected void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            waitIdle();
        }
    }

    /** A user's tap: past the double-tap guard, then the screen settles. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle();
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Lays the list out in full so every row exists. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    protected static String rows(RecyclerView list) {
        return texts(laidOut(list));
    }

    protected void tapRow(RecyclerView list, int position) {
        tap(laidOut(list).findViewHolderForAdapterPosition(position).itemView);
    }

    /** Picks the row with that label in a list of the popup opened last (lists numbered from the left). */
    protected void choose(int listIndex, String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose(popup.getContentView(), listIndex, label);
    }

    /** Picks the row with that label in the lists under root (numbered from the left). */
    protected void choose(View root, int listIndex, String label) {
        ListView list = listViews(root, new java.util.ArrayList<>()).get(listIndex);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).startsWith(label + "\n")) {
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

    private static java.util.List<ListView> listViews(View v, java.util.List<ListView> found) {
        if (v instanceof ListView) {
            found.add((ListView) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                listViews(((android.view.ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button of the latest dialog that shows that text. */
    protected void press(String label) {
        View button = find(dialog().getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label + " in " + texts(dialog().getWindow().getDecorView()));
        }
        tap(button);
    }

    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the add cell of the picture grid and answers the media picker with one new picture. */
    protected void pickPicture(Activity screen) throws java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        tapRow(grid, grid.getAdapter().getItemCount() - 1);
        android.content.Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        java.io.File file = new java.io.File(context.getCacheDir(), "pick" + System.nanoTime() + ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<MediaItem> items = new java.util.ArrayList<>();
        items.add(new MediaItem(file.getPath()));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new android.content.Intent().putParcelableArrayListExtra("selected_media_items", items));
        settle();
    }

    /** Loads the logged-in user's bean as MainActivity does (/user/userInfo/get). */
    protected void loadUserBean() throws java.io.IOException {
        okhttp3.Response r = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.callevo.biomass.config.InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .post(new okhttp3.FormBody.Builder().build())
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).build()).execute();
        JGApplication.setUserTypeBean(com.alibaba.fastjson.JSON.parseObject(r.body().string(),
                com.callevo.biomass.entity.user.UserDetailsBean.class));
    }

    /** The view of the screen's tab fragment of that class (the pager keeps neighbours with the same ids). */
    protected static View tab(androidx.fragment.app.FragmentActivity screen, Class<?> fragment) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Sends a request of the signed-in user straight to the server (to set up state the test starts from). */
    protected void post(String path, String key, String value) throws java.io.IOException {
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.callevo.biomass.config.InterfaceUrl.getInterfaceUrl(path))
                .post(new okhttp3.FormBody.Builder().add(key, value).build())
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).build()).execute().close();
    }

    protected static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText f = editText(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}

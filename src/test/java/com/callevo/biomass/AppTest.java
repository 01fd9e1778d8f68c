package com.callevo.biomass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.utlis.SharedPreferencesHelper;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.StandInServer;

/**
 * Shared set-up of the tests: a fresh server stand-in for every test on one port, the app pointed at it
 * through the biomass.server setting, and helpers to wait for replies, open screens and log in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Chosen once per JVM, so the app's configured address and every test's server use the same
     * port.
     */
    private static final int PORT = freePort();

    static {
        // Set when the class loads, ahead of every test in every subclass.
        System.setProperty("biomass.server", "http://127.0.0.1:" + PORT);
    }

    protected StandInServer server;
    protected Context context;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // A new server per test, so store edits made by one test do not carry into the next.
        server = StandInServer.start(PORT);
        context = RuntimeEnvironment.getApplication();
        // Clears the static login state a previous test may have left.
        JGApplication.setUserTypeBean(null);
        JGApplication.setAccess_token("");
        ShadowToast.reset();
        nextTap();
        try {
            // ButterKnife's debouncing listener keeps a static enabled flag that a click turns off
            // until a posted task turns it back on. Forcing it true lets the first tap of each
            // test through.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // Fails the test rather than running with the flag in an unknown state.
            throw new AssertionError(e);
        }
    }

    /**
     * Forgets the last guarded tap, as if the user waited: the app's static double-click times outlive a test
     * while the clock restarts with every test.
     */
    protected static void nextTap() {
        try {
            Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        // Drives every launched screen to destroy, so its callbacks stop before the server goes
        // away.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        // Lets requests made during teardown answer before the server stops.
        waitIdle();
        server.stop();
        // Pooled keep-alive connections lead to this test's server. Evicting them keeps the next
        // test from reusing a closed connection.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    private static int freePort() {
        // Port 0 lets the OS pick a free port. The socket is closed at once so the server can bind
        // the port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A field of the stand-in's store (data.json's lists, "config", "collects"), to set up what the server holds. */
    static Object store(Object server, String name) {
        try {
            // Reads private fields by name. Renaming "store" or one of its lists turns every call
            // into an AssertionError.
            Field f = server.getClass().getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(server);
            Field c = store.getClass().getDeclaredField(name);
            c.setAccessible(true);
            return c.get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds ten copies of the stand-in's row at index of that table, ids 901 to 9010, the field set to name1 to name10. */
    @SuppressWarnings("unchecked")
    protected void addCopies(String table, int index, String field, String name) {
        List<JSONObject> rows = (List<JSONObject>) store(server, table);
        for (int i = 1; i <= 10; i++) {
            // Cloned so each copy is its own row. Ids are string concatenation, so i = 10 gives
            // "9010".
            JSONObject copy = (JSONObject) rows.get(index).clone();
            copy.put("id", "90" + i);
            copy.put(field, name + i);
            rows.add(copy);
        }
    }

    /** While r runs, every request gets that reply (a JSON body), or fails as on a dropped network when reply is null. */
    protected void replies(String reply, Runnable r) {
        try {
            // The singleton is cleared so initClient builds a fresh instance around the
            // intercepting client.
            Field instance = OkHttpUtils.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            Object online = instance.get(null);
            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
            instance.set(null, null);
            OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
                if (reply == null) {
                    // An IOException from the interceptor reaches the app as a failed call, as
                    // with no network.
                    throw new IOException("offline");
                }
                // The interceptor never calls proceed, so no request reaches the server while r
                // runs.
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), reply)).build();
            }).build());
            try {
                r.run();
            } finally {
                // Restored in finally, so later requests go to the server even if r throws.
                instance.set(null, online);
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /** The consent flag of MainActivity's protocol dialog. */
    protected void consent(boolean given) {
        SharedPreferencesHelper.saveRegistrationId(given);
    }

    /** Logs the data.json user with that phone in, as LoginActivity leaves the app. */
    protected void login(String phone, String userId, String name, String userType, String district) {
        JGApplication.setAccess_token(server.loginToken(phone));
        SPUtils.put(context, "userId", userId);
        SPUtils.put(context, "username", phone);
        SPUtils.put(context, "phone", phone);
        SPUtils.put(context, "name", name);
        SPUtils.put(context, "userType", userType);
        SPUtils.put(context, "district", district);
    }

    /** User 2 of data.json, a manufacturer with a complete profile. */
    protected void loginSupplier() {
        login("13800000002", "2", "李供应", "生产厂家", "山东省/济南市/历下区");
    }

    /** User 3 of data.json: no memberships, coupons of 20 (90 days up), 50 (365 days up) and an expired 10. */
    protected void loginBuyer() {
        login("13800000003", "3", "王采购", "终端用户", "江苏省/南京市/玄武区");
    }

    /** User 4 of data.json, an equipment maker with a fuel supply-and-demand membership. */
    protected void loginEquipmentMaker() {
        login("13800000004", "4", "赵设备", "设备厂家", "黑龙江省/哈尔滨市/道里区");
    }

    /** MainActivity after consent, on the tab whose bottom entry is tabId. */
    protected MainActivity main(int tabId) {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        tap(main, tabId);
        return main;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(context, type), type);
    }

    protected <T extends Activity> T launch(Intent intent, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        controllers.add(c);
        // setup drives the activity through create, start and resume before it is returned.
        T activity = c.setup().get();
        waitIdle();
        return activity;
    }

    /** Opens the screen the activity started last, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(intent, type);
    }

    /** Runs the main looper until the requests in flight have answered and their callbacks ran. */
    protected void waitIdle() {
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    protected void waitFor(BooleanSupplier condition) {
        // A 10 s deadline, with the main looper idled about every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Also requires no running calls, so a condition met while a request is still out is
            // not taken as done. The second idle runs callbacks the last answer posted.
            if (condition.getAsBoolean() && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A user's tap: past the app's 500 ms double-tap window, then the answers. A tap must reach a listener
     *  (or check a button). */
    protected void tap(View view) {
        // One second of looper time passes the tap guard's window and runs any delayed posts due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when no listener is set. A CompoundButton still toggles
        // without one, so it counts as a tap.
        assertTrue("not clickable: " + view, view.performClick() || view instanceof CompoundButton);
        waitIdle();
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The row of the list at that adapter position, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        // Rows off screen have no holder, so the list is scrolled first and laid out by waitIdle.
        list.scrollToPosition(position);
        waitIdle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in " + texts(list));
        }
        return holder.itemView;
    }

    protected void tapRow(RecyclerView list, int position) {
        tap(row(list, position));
    }

    /** The texts of every row of the list, each row scrolled into view in turn. */
    protected String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            sb.append(texts(row(list, i)));
        }
        return sb.toString();
    }

    /** The view of the screen's tab page of that class (pagers keep neighbours with the same view ids). */
    protected static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Exact class match, so subclasses of type are not returned.
            if (f.getClass() == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The latest dialog if it is showing, else null. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static String dialogText() {
        Dialog d = dialog();
        // An empty string when no dialog is showing.
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    protected static String toast() {
        // String.valueOf gives "null" when no toast has been shown since the reset.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text shown under the view, one string. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Invisible and gone views are skipped together with everything beneath them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}

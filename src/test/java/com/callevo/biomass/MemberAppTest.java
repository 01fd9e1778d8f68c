package com.callevo.biomass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shared steps of EnterpriseTest, MembershipTest and OrdersTest (abstract: not run by itself). */
public abstract class MemberAppTest extends AppTest {


    @After
    public void unpaid() {
        PayTask.testResultStatus = null;
    }

    /** User 3 of data.json: no memberships, coupons of 20 (90 days up), 50 (365 days up) and an expired 10. */
    protected void loginBuyer() {
        login("13800000003", "3", "王采购", "终端用户", "江苏省/南京市/玄武区");
    }

    /** MainActivity after consent, on the tab whose bottom entry is tabId. */
    protected MainActivity main(int tabId) {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        click(main, tabId);
        return main;
    }

    /** A user's tap: past the double-tap window, then the answers. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        waitIdle();
    }

    /** The view of the tab page of that class (several pages share view ids). */
    protected static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row of the list whose adapter position is position. */
    protected void tapRow(Activity activity, int listId, int position) {
        tap(row(activity, listId, position));
    }

    protected View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        waitIdle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in " + texts(list));
        }
        return holder.itemView;
    }

    /** The first shown TextView under root whose text contains part. */
    protected static TextView find(View root, String part) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (child of a ListView or RecyclerView) that shows part. */
    protected static View rowShowing(Activity activity, String part) {
        View v = find(activity.getWindow().getDecorView(), part);
        if (v == null) {
            throw new AssertionError("nothing shows " + part + " in " + shown(activity));
        }
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Ticks the agreement box of a membership order screen and taps the buy button. */
    protected void buy(Activity order) {
        ShadowToast.reset();
        ((CheckBox) order.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        tap(order, R.id.id_btn_open_member);
    }

    /** The Alipay result reaches the screen from the payment thread; the toasts are cleared after. */
    protected String waitForPayment(Activity order) {
        waitFor(() -> order.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        String answer = toast();
        ShadowToast.reset();
        return answer;
    }

    /** The texts of every row of the list, each row scrolled into view in turn. */
    protected String rowsOf(View list) {
        RecyclerView recycler = (RecyclerView) list;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            recycler.scrollToPosition(i);
            waitIdle();
            sb.append(texts(recycler.findViewHolderForAdapterPosition(i).itemView));
        }
        return sb.toString();
    }

    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static String dialogText() {
        Dialog d = dialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}

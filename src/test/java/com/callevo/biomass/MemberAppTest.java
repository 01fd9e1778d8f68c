package com.callevo.biomass;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of EnterpriseTest, MembershipTest and OrdersTest (abstract: not run by itself). */
public abstract class MemberAppTest extends AppTest {


    @After
    public void unpaid() {
        PayTask.testResultStatus = null;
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
}

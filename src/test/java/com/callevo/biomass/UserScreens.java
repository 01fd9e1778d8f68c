package com.callevo.biomass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Helpers of the Mine-tab tests: taps past the double-click window, the general dialog, the Mine tab. */
abstract class UserScreens extends AppTest {


    /** Opens MainActivity (consent given) on its Mine tab. */
    protected MainActivity mineTab() {
        consent(true);
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.id_ll_mine);
        return main;
    }

    /** A click after the app's 500 ms double-click window has passed. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("not clickable: " + view, view.performClick());
        waitIdle();
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest showing app dialog (GeneralDialog) saying that, or null. */
    protected static Dialog dialogSaying(String message) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView content = shown.get(i).findViewById(R.id.frame_dialog_content);
            if (shown.get(i).isShowing() && content != null) {
                return message.equals(content.getText().toString()) ? shown.get(i) : null;
            }
        }
        return null;
    }

    /** A dialog saying this must show; then its button with that id is tapped. */
    protected void answer(String message, int button) {
        Dialog dialog = dialogSaying(message);
        assertNotNull("no dialog saying " + message, dialog);
        tap(dialog.findViewById(button));
    }

    protected void answerYes(String message) {
        answer(message, R.id.frame_dialog_yes);
    }
}

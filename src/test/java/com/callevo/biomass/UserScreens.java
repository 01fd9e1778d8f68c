package com.callevo.biomass;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;


import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers of the Mine-tab tests: the general dialog. */
abstract class UserScreens extends AppTest {


    /** The newest showing app dialog (GeneralDialog) saying that, or null. */
    protected static Dialog dialogSaying(String message) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from newest to oldest.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView content = shown.get(i).findViewById(R.id.frame_dialog_content);
            if (shown.get(i).isShowing() && content != null) {
                // Only the newest showing general dialog is checked. If it says something else,
                // the result is null even if an older one matches.
                return message.equals(content.getText().toString()) ? shown.get(i) : null;
            }
        }
        return null;
    }

    /** A dialog saying this must show; then its button with that id is tapped. */
    protected void answer(String message, int button) {
        Dialog dialog = dialogSaying(message);
        // Fails with the expected message instead of a NullPointerException on the tap.
        assertNotNull("no dialog saying " + message, dialog);
        tap(dialog.findViewById(button));
    }

    protected void answerYes(String message) {
        answer(message, R.id.frame_dialog_yes);
    }
}

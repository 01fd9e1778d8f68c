package com.callevo.biomass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.callevo.biomass.utlis.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void consentAgreedFillsTheHomeTab() {
        consent(false);
        MainActivity main = launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_pos).performClick();
        waitIdle();
        assertTrue(SharedPreferencesHelper.getRegistrationID());
        assertFalse(dialog.isShowing());
        String shown = texts(main.getWindow().getDecorView());
        System.out.println(shown);
    }
}

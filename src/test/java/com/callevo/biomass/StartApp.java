package com.callevo.biomass;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (not one of the tests): starts the server stand-in, launches the launcher activity
 * under Robolectric with the app pointed at it, saves what the screen shows as a PNG and prints its texts; then
 * the same after the consent dialog is accepted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        // Without consent, launching shows the consent dialog first.
        consent(false);
        MainActivity main = launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        show(main.getWindow().getDecorView(), dialog.getWindow().getDecorView(), "target/start-1-consent.png");
        dialog.findViewById(R.id.btn_pos).performClick();
        waitIdle();
        show(main.getWindow().getDecorView(), null, "target/start-2-home.png");
    }

    private static void show(View root, View dialog, String file) throws IOException {
        // The size comes from the laid-out root, which is fixed by the w360dp-h720dp qualifiers.
        // NATIVE graphics makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White underneath, since the window itself may draw no background.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null) {
            // The dialog is a window of its own, so it is drawn by hand on a 50% black scrim.
            canvas.drawColor(0x80000000);
            // Centred: a 1080 px root with a 900 px dialog gives a left offset of 90 px.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The path is relative to the working dir, and target/ must exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + file);
        System.out.println(texts(root) + (dialog != null ? texts(dialog) : ""));
    }
}

// Small replacement for the Compressor library's Concrete strategy (no registry serves the library):
// decodes with BitmapFactory and writes a JPEG with Bitmap.compress into the app's cache dir.
package me.shouheng.compress.strategy.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.shouheng.compress.listener.CompressListener;

public class Concrete {

    private final Context context;
    private final File srcFile;
    private final Bitmap srcBitmap;
    private final int quality;
    private final CompressListener listener;

    public Concrete(Context context, File srcFile, Bitmap srcBitmap, int quality, CompressListener listener) {
        this.context = context;
        this.srcFile = srcFile;
        this.srcBitmap = srcBitmap;
        this.quality = quality;
        this.listener = listener;
    }

    /** onStart runs at once; the work runs on a worker thread, onSuccess / onError on the main thread. */
    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File result = compress();
                if (listener != null) {
                    main.post(() -> listener.onSuccess(result));
                }
            } catch (Throwable e) {
                if (listener != null) {
                    main.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        Bitmap bitmap = srcBitmap;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(srcFile.getPath());
            if (bitmap == null) {
                throw new IOException("cannot decode image: " + srcFile);
            }
        }
        File dir = new File(context.getCacheDir(), "compressor");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            if (bitmap != srcBitmap) {
                bitmap.recycle();
            }
        }
        return target;
    }
}

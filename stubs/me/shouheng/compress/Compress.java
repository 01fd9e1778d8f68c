// Small replacement for the Compressor library's Compress (no registry serves the library): holds the
// source image, quality and listener; CompressKtxKt.concrete(..).launch() does the work.
package me.shouheng.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import me.shouheng.compress.listener.CompressListener;

public class Compress {

    /** Kotlin companion object as Java sees it: {@code Compress.Companion.with(context, file)}. */
    public static final Companion Companion = new Companion();

    final Context context;
    final File srcFile;
    final Bitmap srcBitmap;
    int quality = 75;
    CompressListener compressListener;

    private Compress(Context context, File srcFile, Bitmap srcBitmap) {
        this.context = context;
        this.srcFile = srcFile;
        this.srcBitmap = srcBitmap;
    }

    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compress setCompressListener(CompressListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }

    public static final class Companion {

        private Companion() {
        }

        public Compress with(Context context, File file) {
            return new Compress(context, file, null);
        }

        public Compress with(Context context, Bitmap bitmap) {
            return new Compress(context, null, bitmap);
        }
    }
}

// Small replacement for the Compressor library's Kotlin file facade CompressKtx (no registry serves
// the library), written as the static class Java sees.
package me.shouheng.compress;

import me.shouheng.compress.strategy.compress.Concrete;

public final class CompressKtxKt {

    private CompressKtxKt() {
    }

    public static Concrete concrete(Compress compress) {
        return new Concrete(compress.context, compress.srcFile, compress.srcBitmap,
                compress.quality, compress.compressListener);
    }
}

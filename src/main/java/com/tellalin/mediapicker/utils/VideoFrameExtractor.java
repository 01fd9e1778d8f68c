package com.tellalin.mediapicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoFrameExtractor {

    /**
     * 取视频第一帧存为 JPEG（应用缓存目录），返回图片路径；读不到帧时抛出 IOException
     */
    public static String extractFirstFrame(Context context, String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            // Asks for the sync frame closest to time 0. The result can be null, which is checked
            // below.
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            throw new IOException("无法读取视频：" + videoPath, e);
        } finally {
            // Released in finally, so the native retriever is freed even when the source cannot be
            // opened.
            retriever.release();
        }
        if (frame == null) {
            throw new IOException("无法读取视频帧：" + videoPath);
        }
        // The millisecond timestamp keeps repeated extractions from overwriting one another in the
        // cache directory.
        File out = new File(context.getCacheDir(), "video_frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG quality 90 on the 0–100 scale.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }
}

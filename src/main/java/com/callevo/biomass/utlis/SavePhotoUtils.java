package com.callevo.biomass.utlis;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.entity.mine.SavePhotoBean;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件服务器（InterfaceUrl.FILE_HANDLE）上传、删除图片和视频。
 * 结果在主线程回调；code 为 1 表示成功，url.https 按上传顺序给出每个文件的地址。
 */
public class SavePhotoUtils {

    /**
     * One client is shared by all uploads. Write and read allow 5 minutes for large video uploads;
     * connecting allows 30 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .build();

    public interface OnUploadingImageListener {
        void onuploadingImageSucceed(SavePhotoBean bean);
    }

    /**
     * 上传一张图片；失败时回调 null
     */
    public static void savePhoto(File file, String remoteDir, OnUploadingImageListener listener) {
        upload(InterfaceUrl.SAVEPHOTO_URL, remoteDir, Collections.singletonList(file), false, listener);
    }

    /**
     * 一次上传多张图片；失败时回调 code 不为 1 的结果（调用方不判空）
     */
    public static void savePhotoMore(Activity activity, String remoteDir, List<File> files, OnUploadingImageListener listener) {
        upload(InterfaceUrl.SAVEPHOTOIMAGELIST_URL, remoteDir, files, true, listener);
    }

    /**
     * 上传视频等文件；失败时回调 null
     */
    public static void saveFile(File file, String remoteDir, OnUploadingImageListener listener) {
        upload(InterfaceUrl.SAVE_FILE_URL, remoteDir, Collections.singletonList(file), false, listener);
    }

    /**
     * 删除文件服务器上的文件，不关心结果
     */
    public static void delectPhoto(String url) {
        Request request = new Request.Builder()
                .url(InterfaceUrl.FILE_HANDLE + InterfaceUrl.DELECTHOTO_URL)
                .post(new FormBody.Builder().add("url", url).build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("删除文件失败" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, and here it is used only for logging.
                LogUtils.i("删除文件" + response.body().string());
            }
        });
    }

    /**
     * neverNull picks the failure value: an empty SavePhotoBean for savePhotoMore, null for the
     * single-file uploads.
     */
    private static void upload(String path, String remoteDir, List<File> files, boolean neverNull,
                               OnUploadingImageListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // "dir" names the remote directory the server stores the files in.
        body.addFormDataPart("dir", remoteDir);
        for (File file : files) {
            // Every file goes under the same part name "file". Their order here is the order of
            // the addresses in url.https.
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder()
                .url(InterfaceUrl.FILE_HANDLE + path)
                .post(body.build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("上传失败" + e.toString());
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                LogUtils.i("上传" + text);
                SavePhotoBean bean = null;
                try {
                    bean = JSON.parseObject(text, SavePhotoBean.class);
                } catch (Exception e) {
                    LogUtils.i("上传结果解析失败" + e.toString());
                }
                // A reply that fails to parse is reported the same way as a network failure.
                if (bean == null) {
                    fail();
                    return;
                }
                // bean is reassigned above, so the lambda needs this final copy.
                SavePhotoBean result = bean;
                // OkHttp calls back on a background thread, so the listener is always invoked on
                // the UI thread.
                ThreadUtil.runInUiThread(() -> listener.onuploadingImageSucceed(result));
            }

            private void fail() {
                // The toast and the listener both touch the UI, so both run on the UI thread.
                ThreadUtil.runInUiThread(() -> {
                    ToastUtil.showShort("上传失败");
                    listener.onuploadingImageSucceed(neverNull ? new SavePhotoBean() : null);
                });
            }
        });
    }
}

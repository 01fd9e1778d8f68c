package com.callevo.biomass.utlis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.config.InterfaceUrl;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * APP 升级：向服务器取最新版本号，比本机新时提示用户下载
 */
public class UpdateManagerUtils {

    private final Activity mActivity;
    // 0 自动检查（已是最新时不提示），其他值为手动检查（已是最新时提示）
    private final int mode;

    public UpdateManagerUtils(Activity activity, int mode) {
        this.mActivity = activity;
        this.mode = mode;
    }

    /**
     * Only the response can show the dialog or the toast. Network errors are just logged, even for
     * a manual check.
     */
    public void Update() {
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CONFIG_GET_NEW_VERSION))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("获取新版本" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取新版本" + response);
                JSONObject json = JSON.parseObject(response);
                JSONObject data = json.getJSONObject("data");
                // Needs code "000" and a data object. Any other reply is dropped silently in both
                // modes.
                if (!"000".equals(json.getString("code")) || data == null) {
                    return;
                }
                // Only a strictly greater versionCode prompts. A missing versionCode reads as 0
                // and counts as up to date.
                if (data.getIntValue("versionCode") > getVersionCode()) {
                    showUpdateDialog(data.getString("versionName"), data.getString("content"), data.getString("downloadUrl"));
                } else if (mode != 0) {
                    ToastUtil.showShort(mActivity, "已是最新版本");
                }
            }
        });
    }

    /**
     * Falls back to 0 when the own package lookup fails, so any positive server version then
     * prompts.
     */
    private int getVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(String versionName, String content, String downloadUrl) {
        // The reply can arrive after the activity started finishing, so no dialog is attached to
        // it then.
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + (versionName == null ? "" : versionName))
                .setMessage(TextUtils.isEmpty(content) ? "有新版本可以更新" : content)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        // 交给浏览器下载安装包
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss())
                .show();
    }
}

package com.callevo.biomass.config;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.entity.ConfigSystemBean;
import com.callevo.biomass.entity.MemberShowBean;
import com.callevo.biomass.entity.user.UserDetailsBean;
import com.danikula.videocache.HttpProxyCacheServer;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 应用入口：保存全局的上下文、登录令牌、用户信息、系统配置和会员显示配置。
 */
public class JGApplication extends Application {

    /**
     * This is null until onCreate runs. The static helpers below check it before touching SPUtils.
     */
    public static Context context;
    private static JGApplication instance;

    /** 生成图片文件名用的序号 */
    public static int indext;
    /** 验证码倒计时剩余毫秒数 */
    public static long millisUntilFinished;

    private static String access_token;
    private static UserDetailsBean userTypeBean;
    private static ConfigSystemBean configSystem;
    private static MemberShowBean memberShowBean;
    /** 燃料供求是否开通合并会员（"true"/"false"） */
    private static String memberSupplyDemand;
    /** 设备供求是否开通合并会员（"true"/"false"） */
    private static String equipmentMemberSupplyDemand;

    private static HttpProxyCacheServer proxy;
    private static HttpProxyCacheServer proxy1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both fields are set first, so getInstance and the static helpers work from here on.
        instance = this;
        context = getApplicationContext();
    }

    public static JGApplication getInstance() {
        return instance;
    }

    /**
     * 用户同意隐私政策后调用：设置网络客户端并加载系统配置。
     */
    public void init() {
        // Every OkHttpUtils request made after this call gets 10-second connect and read timeouts.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        loadConfigSystem();
    }

    /**
     * 获取系统配置（视频模块、广告关闭、分享标题），成功后缓存到 SPUtils "config_system"
     */
    private void loadConfigSystem() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CONFIG_SYSTEM_GET))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure leaves configSystem as it was. getConfigSystem then falls back to the
                // cache or to defaults.
                LogUtils.i("系统配置" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("系统配置" + response);
                ConfigSystemBean bean = JSON.parseObject(response, ConfigSystemBean.class);
                // Only a "000" code with data replaces the in-memory config and the cached text.
                // Any other answer leaves both unchanged.
                if ("000".equals(bean.getCode()) && bean.getData() != null) {
                    configSystem = bean;
                    SPUtils.put(context, "config_system", response);
                }
            }
        });
    }

    /**
     * 系统配置：已加载的配置，其次是上次缓存的配置，都没有时为默认值（全部关闭）
     */
    public static ConfigSystemBean getConfigSystem() {
        // Once filled, this is not reread from the cache. Only a successful loadConfigSystem
        // replaces it.
        if (configSystem == null) {
            // Before onCreate, context is null and the cache is skipped, leading straight to
            // defaults.
            String cached = context == null ? "" : SPUtils.get(context, "config_system", "");
            ConfigSystemBean bean = cached.isEmpty() ? null : JSON.parseObject(cached, ConfigSystemBean.class);
            if (bean == null || bean.getData() == null) {
                // The default DataBean has every flag false and adBlockDays 0, so callers can use
                // getData() without a null check.
                bean = new ConfigSystemBean();
                bean.setData(new ConfigSystemBean.DataBean());
            }
            configSystem = bean;
        }
        return configSystem;
    }

    /**
     * 图片保存目录（以 "/" 结尾）
     */
    public String SDPATH() {
        // External storage can be unavailable and return null. App-internal storage is used then.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        // This only builds the path. Nothing here creates the directory.
        return dir.getAbsolutePath() + "/uploadImage/pump/Images/";
    }

    /**
     * 登录令牌，保存在 SPUtils "access_token"（退出登录时随 SPUtils.clear 一起清除）
     */
    public static String getAccess_token() {
        if (context != null) {
            // The token is reread from storage on every call, so a token cleared through SPUtils
            // is seen at once. The static field is returned as-is only while context is null.
            access_token = SPUtils.get(context, "access_token", "");
        }
        return access_token;
    }

    public static void setAccess_token(String token) {
        access_token = token;
        if (context != null) {
            // Null is stored as "", so after clearing through this setter getAccess_token returns
            // "" rather than null.
            SPUtils.put(context, "access_token", token == null ? "" : token);
        }
    }

    /**
     * This lives only in memory and is null again after the process restarts.
     */
    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserDetailsBean bean) {
        userTypeBean = bean;
    }

    public static void setMemberShowBean(MemberShowBean bean) {
        memberShowBean = bean;
    }

    public static String getMemberSupplyDemand() {
        return memberSupplyDemand;
    }

    /**
     * This is expected to be "true" or "false" as text, and is null until set.
     */
    public static void setMemberSupplyDemand(String value) {
        memberSupplyDemand = value;
    }

    public static String getEquipmentMemberSupplyDemand() {
        return equipmentMemberSupplyDemand;
    }

    public static void setEquipmentSupdemMemberSupplyDemand(String value) {
        equipmentMemberSupplyDemand = value;
    }

    /**
     * 详情页视频的播放代理
     */
    public static HttpProxyCacheServer getProxy(Context ctx) {
        // The server is created on the first call and reused. The application context is used so
        // no Activity is held, and the context passed on later calls is ignored.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(ctx.getApplicationContext());
        }
        return proxy;
    }

    /**
     * 短视频列表的播放代理
     */
    public static HttpProxyCacheServer getProxy1(Context ctx) {
        // This server is independent of the one from getProxy.
        if (proxy1 == null) {
            proxy1 = new HttpProxyCacheServer(ctx.getApplicationContext());
        }
        return proxy1;
    }
}

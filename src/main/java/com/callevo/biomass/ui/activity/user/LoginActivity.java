package com.callevo.biomass.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.user.UserDetailsBean;
import com.callevo.biomass.utlis.MD5Utils;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with phone and password. On success it keeps the token and the user keys the other
 * screens read from SPUtils, caches the profile, posts LoginInBus(1) and closes.
 */
public class LoginActivity extends MyBaseActivity {

    @BindView(R.id.id_et_phone)
    EditText mEtPhone;
    @BindView(R.id.id_et_password)
    EditText mEtPassword;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("登录")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_btn_login)
    public void onViewClicked(View view) {
        // Drops a tap that follows the last one too closely, so a double tap does not send two
        // login requests.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Both fields are trimmed, so whitespace-only input counts as empty. The trimmed password
        // is what gets hashed and stored.
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showShort(mActivity, "请输入手机号！");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showShort(mActivity, "请输入密码！");
            return;
        }
        login(phone, password);
    }

    /**
     * 登录
     */
    private void login(String phone, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The server compares the upper-case MD5 of the password, as the profile update does.
        map.put("password", MD5Utils.md5Decode32(password).toUpperCase());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.LOGIN_GET_LOGIN))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("登录" + e.toString());
                        ToastUtil.showShort(mActivity, "登录失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("登录" + response);
                        // Any code other than "000" is a failure: the server's message is shown
                        // and nothing is stored.
                        JSONObject json = JSON.parseObject(response);
                        if (!"000".equals(json.getString("code"))) {
                            ToastUtil.showShort(mActivity, json.getString("message"));
                            return;
                        }
                        JSONObject data = json.getJSONObject("data");
                        String token = data.getString("access_token");
                        // The token goes into JGApplication because request headers read it from
                        // there. The SPUtils copy is the one kept across restarts.
                        JGApplication.setAccess_token(token);
                        SPUtils.put(mActivity, "access_token", token);
                        // text() stores a missing field as "" rather than null.
                        SPUtils.put(mActivity, "userId", text(data.getString("userId")));
                        // username is the login phone and password the plain text: the profile
                        // screen sends them back (the password MD5-hashed) when saving.
                        SPUtils.put(mActivity, "username", phone);
                        SPUtils.put(mActivity, "password", password);
                        // The profile is fetched only after the token is set, because that
                        // request's Authorization header reads it from JGApplication.
                        getUserInfo();
                    }
                });
    }

    /**
     * 获取个人资料，保存完善资料检查和"我的"页面读取的字段
     */
    private void getUserInfo() {
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_INFO_GET))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("个人资料" + e.toString());
                        // A network error while fetching the profile still ends in a successful
                        // login.
                        loginFinish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("个人资料" + response);
                        UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                        // With a code other than "000", nothing from the profile is stored, but
                        // the login still completes below.
                        if ("000".equals(userDetailsBean.getCode())) {
                            JGApplication.setUserTypeBean(userDetailsBean);
                            UserDetailsBean.DataBean data = userDetailsBean.getData();
                            SPUtils.put(mActivity, "name", text(data.getName()));
                            SPUtils.put(mActivity, "phone", text(data.getPhone()));
                            SPUtils.put(mActivity, "userType", text(data.getUserType()));
                            SPUtils.put(mActivity, "district", text(data.getDistrict()));
                            SPUtils.put(mActivity, "avatarUrl", text(data.getAvatarUrl()));
                            // The details screens show "猜您喜欢" only when this switch is stored.
                            SPUtils.put(mActivity, "personalizedRecommendationStatus", data.isPersonalizedRecommendationStatus());
                        }
                        loginFinish();
                    }
                });
    }

    /**
     * The token is already stored here, so the user is logged in even if the profile could not be
     * fetched; MainActivity and MineFragment refetch it on LoginInBus(1).
     */
    private void loginFinish() {
        ToastUtil.showShort(mActivity, "登录成功");
        EventBus.getDefault().post(new LoginInBus(1));
        finish();
    }

    /**
     * Turns null into "", so SPUtils only ever receives strings for these keys.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}

package com.callevo.biomass.bus;

/**
 * @Description:登录状态变化event(1 登录/开通会员 2 退出登录 3 个人信息修改)
 */
public class LoginInBus {
    /**
     * Values are not checked. Anything other than 1–3 is carried through as given.
     */
    int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }
}

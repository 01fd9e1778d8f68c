package com.callevo.biomass.entity.member;

import java.util.List;

/**
 * @Description:我的会员列表
 */
public class MyMemberListBean {
    private String code;
    /**
     * A plain list of memberships; null until set.
     */
    private List<MyMemberBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MyMemberBean> getData() {
        return data;
    }

    public void setData(List<MyMemberBean> data) {
        this.data = data;
    }
}

package com.callevo.biomass.entity.businesscard;

import java.util.List;

/**
 * @Description:首页推荐厂家
 */
public class HomeCompanyBean {
    private String code;
    /**
     * data is a bare list of cards with no paging fields.
     */
    private List<BusinessCardBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BusinessCardBean> getData() {
        return data;
    }

    public void setData(List<BusinessCardBean> data) {
        this.data = data;
    }
}

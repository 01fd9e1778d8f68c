package com.callevo.biomass.entity;

/**
 * @Description:通用返回结果(data 为字符串:订单号、手机号、单位列表、支付参数等)
 */
public class BaseBean {
    private String code;
    private String message;
    /**
     * data is kept as raw text whatever the endpoint returns. Each caller parses it for its own
     * case, such as an order number, phone, unit list or payment parameters.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

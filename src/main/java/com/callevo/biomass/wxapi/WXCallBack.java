package com.callevo.biomass.wxapi;

/**
 * 分享、支付页面与微信回调页之间共用的状态
 */
public class WXCallBack {
    /**
     * 分享的详情 id
     */
    public static String detailsId;
    /**
     * 分享的模块："1" 企业详情，"3" 名片，"6" 燃料/视频，"11" 设备
     */
    public static String moduleType;
    /**
     * 所选会员套餐的说明（支付结果页显示）
     */
    public static String openIntroduce;
    /**
     * 支付的订单号
     */
    public static String outTradeNo;
    /**
     * 支付类型："0" 开通会员
     */
    public static String mark;
}

/*
 * Holds shared constant codes in groups: String module IDs, int review states, coupon states, ad
 * click actions, and int codes for member-page slots, notices, ads and top positions. Nothing is
 * computed here; callers compare incoming values against these fields. Module IDs and VIP states
 * are Strings, so they need equals, and int values repeat across groups (0 is APPROVED,
 * DISCOUNT_NO_USE and NO), so a code only means something within its own group.
 */
package com.callevo.biomass.config;

/**
 * 资讯配置的模块
 */
public class ClassificationModule {


    //模块id
    //价格
    public static final String MODULE_PRICE = "1";
    //供应
    public static final String MODULE_SUPPLY = "2";
    //名片
    public static final String MODULE_CARD = "3";
    //求购
    public static final String MODULE_DEMADN = "4";
    //圈子
    public static final String MODULE_CIRCLE = "5";
    //有供有求
    public static final String MODULE_SUP_DEM = "6";
    //首页
    public static final String MODULE_INDEX = "7";
    //你好
    public static final String MODULE_HELLO = "8";
    //设备售卖
    public static final String MODULE_EQUIPMENT_SUPPLY = "9";
    //设备求购
    public static final String MODULE_EQUIPMENT_DEMADN = "10";
    //有供有购
    public static final String MODULE_EQUIPMENT_SUP_DEM = "11";



    //审核状态
    //通过
    public static final int APPROVED= 0;
    //不通过
    public static final int NOT_APPROVED = 32;
    /**
     * REJECT is negative and differs from both APPROVED 0 and NOT_APPROVED 32, so the three review
     * states can be told apart by plain int comparison.
     */
    public static final int REJECT = -1;

    //折扣优惠券相关参数
    //无优惠券
    public static final int DISCOUNT_NO_USE = 0;
    //过期
    public static final int DISCOUNT_LOSE = 2;

    //广告
    //否
    public static final int NO = 0;
    //拨打电话
    public static final int CALL = 1;
    //转跳到卡片展示
    public static final int TURN_2_CARD = 2;
    //跳转到跳转链接
    public static final int OUT_LINK = 3;
    //跳转到商家界面
    public static final int SHOPS = 4;

    //首页广告
    //供应最大
    public static final int SUPPLY_MEMBER = 211;
    /**
     * Each slot code in this class reads as a module ID followed by two digits: OFFER_MEMBER 111
     * is MODULE_PRICE "1" plus 11, and DEMAND_MEMBER 411 is MODULE_DEMADN "4" plus 11.
     */
    public static final int OFFER_MEMBER = 111;
    public static final int DEMAND_MEMBER = 411;
    public static final int SUPPLY_DEMAND_MEMBER = 611;

    /**
     * The equipment codes keep that pattern with two-digit module IDs, so 1011 is "10" plus 11.
     */
    public static final int EQUIPMENT_SUPPLY_MEMBER = 911;
    public static final int EQUIPMENT_DEMAND_MEMBER = 1011;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER = 1111;

    //普通会员界面广告
    //会员页供应展示板块
    public static final int BUSINESS_CARD_MEMBER = 321;
    /**
     * These add-slot codes end in 16 where the matching codes above end in 11, e.g. 216 against
     * SUPPLY_MEMBER 211.
     */
    public static final int SUPPLY_MEMBER_ADD = 216;
    public static final int OFFER_MEMBER_ADD = 116;
    //会员页求购展示板块
    public static final int DEMAND_MEMBER_ADD = 416;
    //会员页有求有供展示板块
    public static final int SUPPLY_DEMAND_MEMBER_ADD = 616;
    //会员页设备供应展示板块
    public static final int EQUIPMENT_SUPPLY_MEMBER_ADD = 916;
    //会员页设备求购展示板块
    public static final int EQUIPMENT_DEMAND_MEMBER_ADD = 1016;
    //会员页设备有求有供展示板块
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ADD = 1116;

    //单家公司供应展示板块
    public static final int BUSINESS_CARD_MEMBER_SINGLE = 328;

    //会员开通状态
    public static final String VIP_STATE_OPEN = "1";
    /**
     * VIP states are the Strings "1" and "2", not ints like the review states.
     */
    public static final String VIP_STATE_CLOSE = "2";

    //供应执行公告Card位置
    public static final int SUPPLY_MEMBER_NOTICE = 212;
    /**
     * Notice codes end in 12: 112, 412 and 612 follow module IDs 1, 4 and 6.
     */
    public static final int OFFER_MEMBER_NOTICE = 112;
    public static final int DEMAND_MEMBER_NOTICE = 412;
    public static final int SUPPLY_DEMAND_MEMBER_NOTICE = 612;

    //供应执行公告Card位置
    public static final int EQUIPMENT_SUPPLY_MEMBER_NOTICE = 912;
    public static final int EQUIPMENT_DEMAND_MEMBER_NOTICE = 1012;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_NOTICE = 1112;



    //供应执行广告Card位置
    public static final int SUPPLY_MEMBER_ADVERTISEMENT = 214;
    /**
     * Advertisement codes end in 14 on the same prefixes, e.g. 614 for MODULE_SUP_DEM "6".
     */
    public static final int OFFER_MEMBER_ADVERTISEMENT = 114;
    public static final int DEMAND_MEMBER_ADVERTISEMENT = 414;
    public static final int SUPPLY_DEMAND_MEMBER_ADVERTISEMENT = 614;


    public static final int EQUIPMENT_SUPPLY_MEMBER_ADVERTISEMENT = 914;
    public static final int EQUIPMENT_DEMAND_MEMBER_ADVERTISEMENT = 1014;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ADVERTISEMENT = 1114;



    //公告位置
    public static final int BUSINESS_CARD_MEMBER_NOTICE = 312;
    //广告位置
    public static final int BUSINESS_CARD_MEMBER_ADVERTISEMENT = 314;

    //供应执行最大Card位置
    public static final int SUPPLY_MEMBER_ROOF = 217;
    /**
     * Roof codes end in 17, so 417 and 617 sit beside DEMAND_MEMBER_ADD 416 and
     * SUPPLY_DEMAND_MEMBER_ADD 616.
     */
    public static final int DEMAND_MEMBER_ROOF = 417;
    public static final int SUPPLY_DEMAND_MEMBER_ROOF = 617;

    public static final int EQUIPMENT_SUPPLY_MEMBER_ROOF = 917;
    public static final int EQUIPMENT_DEMAND_MEMBER_ROOF = 1017;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ROOF = 1117;




    //供应求最大位置
    public static final int OFFER_MEMBER_SINGLE = 128;

}

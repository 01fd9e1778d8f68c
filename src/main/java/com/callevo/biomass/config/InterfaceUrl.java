/*
 * Keeps the server's endpoint paths as relative String constants, plus two absolute base URLs
 * whose host comes from the system property biomass.server or a built-in default. Callers turn a
 * path into a full URL with getInterfaceUrl, which puts BASE_URL_NEW in front, and can build a
 * query string from a parameter map with getSplicing. The paths are plain literals. Some values
 * appear twice, such as "/uploadImage" in two constants, so the constant name alone does not tell
 * which endpoint a request hits.
 */
package com.callevo.biomass.config;

import com.elvaza.framelibrary.utils.StringUtil;

import java.util.HashMap;

/**
 * 接口url（尽量在该文件维护）
 */
public class InterfaceUrl {
    /**
     * This is the base that getInterfaceUrl prefixes to every path constant below, so each path
     * must begin with "/". The host can be changed with the system property "biomass.server".
     */
    public static final String BASE_URL_NEW = System.getProperty("biomass.server", "https://api.biomass-app.example") + "/zaixun_biomassapi"; // 新增正式 资讯

    /**
     * FILE_HANDLE reads the same biomass.server property as BASE_URL_NEW, so both bases follow one
     * host. As static final fields they are evaluated once during class initialization, so a
     * property set after that changes neither. getInterfaceUrl never uses this base.
     */
    public static final String FILE_HANDLE = System.getProperty("biomass.server", "https://api.biomass-app.example") + "/FileHandle"; // 正式


    //订单
    //订单列表
    public static final String MY_ORDER_LIST = "/mine/getMemberOrderList";
    //订单详情
    public static final String ORDER_DETAIL = "/mine/getOrderDetail";
    //确认订单收货
    public static final String ORDER_OK = "/mine/order/confirm";

    //支付
    //微信预支付
    public static final String PAY_WX_PREPAY = "/pay/wx/prepay";
    //支付宝预支付
    public static final String PAY_ZFB_PREPAY = "/pay/zfb/prepay";

    //个人中心
    //获取广告列表
    public static final String AD_GET_LIST = "/ad/getList";
    //获取公司公告列表
    public static final String ANN_GET_LIST = "/ann/getList";
    //会员中心 服务-优惠券
    public static final String GET_MEMBER_COUPONS = "/coupon/getSingleMemberAvailableCoupons";
    //视频列表
    public static final String GET_VIDEO_LIST = "/video/getList";
    //服务-我的视频列表
    public static final String getVideoList = "/mine/getVideoList";
    /**
     * Shares the "/video/collect" prefix with VIDEO_COLLECT_ADD and VIDEO_COLLECT_CANCEL further
     * down. Like every path here, it is relative and only becomes a full URL through
     * getInterfaceUrl.
     */
    public static final String GET_COLLECT_VIDEO_LIST = "/video/collect/mine";
    //获取未看优惠券
    public static final String MY_DISCOUNT_NOT_VIEW_LIST = "/mine/getCouponNotViewedList";
    //获取我的优惠券列表
    public static final String MY_DISCOUNT_LIST = "/mine/getMyCouponList";
    //添加视频
    public static final String videoAdd = "/video/add";
    //視頻刪除
    public static final String VideoRemove = "/video/remove";
    //视频上传
    public static final String SAVE_FILE_URL = "/uploadFile";
    //删除文件
    public static final String DELECTHOTO_URL = "/deleteFile";
    //上传图片
    public static final String SAVEPHOTO_URL = "/uploadImage";
    //上传图片
    public static final String SAVEPHOTOIMAGELIST_URL = "/uploadImage";
    //获取产品单位
    public static final String SUPPLY_GET_UNIT = "/supply/getUnit";
    //修改供应信息
    public static final String SUPPLY_UPDATE = "/supply/update";
    //提交建议
    public static final String MINE_SUGGEST = "/mine/suggest";
    //获取供应求购列表（我发布的）
    public static final String MINE_GET_SUPPLY_LIST = "/mine/getSupplyList";
    //获取设备供应列表（我发布的）
    public static final String MINE_GET_EQUIPMENT_SUPPLY_LIST = "/mine/getEquipmentSupplyList";
    //获取圈子我的评论
    public static final String MINE_GET_CIRCLE_LIST = "/mine/getCircleList";
    //添加供应信息
    public static final String SUPPLY_ADD = "/supply/add";
    //供应已使用
    public static final String SUPPLY_ENABLE = "/supply/enable";
    //供应求购获取与编辑的手机
    public static final String SUPPLY_GET_USER_PHONE = "/supply/getUserPhone";
    //供应求购正在售卖
    public static final String SUPPLY_DISABLE = "/supply/disable";
    //提交供应删除原因
    public static final String SUPPLY_REMOVE = "/supply/remove";
    //供应求购列表
    public static final String SUPPLY_GET_LIST = "/supply/getList";
    //获取供应详情
    public static final String SUPPLY_GET_DETAIL = "/supply/getDetail";
    //供应求购推荐列表
    public static final String SUPPLY_GET_RECOMMEND_LIST = "/supply/getRecommendList";

    //服务个人版新加
    //获取我的会员列表
    public static final String MINE_GET_MEMBER_LIST = "/mine/getMemberList";
    //服务个人-公司会员列表
    public static final String GET_RECOMMEND_COMPANY_ALL = "/manufactor/getRecommend2AllList";
    //会员分类itemModel
    public static final String MODEL_GET_LIST_GET_SINGLE = "/member/model/getList/getSingle";
    //会员单个
    public static final String MEMBER_GET_ONE_PIECE_DETAIL = "/member/getOnePieceDetail";
    //用户注销
    public static final String USER_USER_USER_REMOVE = "/user/userRemove";
    //获取供应求购不是我发布的供应信息
    public static final String SUPPLY_GET_NEW_SUPPLY_LIST = "/supply/getNewSupplyList";
    //供应求购不是我发布的供应信息添加
    public static final String SUPPLY_COLLECT_ADD = "/supply/collect/add";
    //供应求购不是我发布的供应信息删除
    public static final String SUPPLY_COLLECT_CANCEL = "/supply/collect/cancel";
    //供应求购我收藏的列表
    public static final String SUPPLY_COLLECT_MINE = "/supply/collect/mine";
    //供应求购投诉
    public static final String SUPPLY_COMPLAIN = "/supply/complain/add";
    //行情、供应、求购分享信息
    public static final String SHARE_SHARE_AFTER = "/Share/shareAfter";
    //用户推送状态
    public static final String USER_USER_JG_PUSH_STATUS = "/user/jgPushStatus";
    //用户信息自主推荐信息
    public static final String USER_PERSONALIZED_RECOMMENDATION_STATUS = "/user/personalizedRecommendationStatus";
    //获取消息提醒列表
    public static final String GET_MESSAGE_LIST = "/systemMessage/getMessageList";
    //首页获取设备供应列表
    public static final String EQUIPMENT_SUPPLY_GET_LIST = "/equipmentSupply/getList";
    //设备供应添加
    public static final String EQUIPMENT_SUPPLY_ADD = "/equipmentSupply/add";
    //我收藏产品列表
    public static final String EQUIPMENT_SUPPLY_COLLECT_MINE = "/equipmentSupply/equipmentCollect/mine";
    //获取供应求购不是我发布的供应信息添加
    public static final String EQUIPMENT_SUPPLY_COLLECT_ADD = "/equipmentSupply/collect/add";
    //获取供应求购不是我发布的供应信息删除
    public static final String EQUIPMENT_SUPPLY_COLLECT_CANCEL = "/equipmentSupply/collect/cancel";
    //设备供应详情
    public static final String EQUIPMENT_SUPPLY_GET_DETAIL = "/equipmentSupply/getDetail";
    //提交设备供应删除原因
    public static final String EQUIPMENT_SUPPLY_REMOVE = "/equipmentSupply/remove";
    //设备供应投诉
    public static final String EQUIPMENT_SUPPLY_COMPLAIN = "/equipmentSupply/complain/add";
    //首页设备供应列表(获取设备供应推荐列表)
    public static final String EQUIPMENT_SUPPLY_GET_NEW_SUPPLY_LIST = "/equipmentSupply/getNewSupplyList";
    //设备供应推荐列表
    public static final String EQUIPMENT_SUPPLY_GET_RECOMMEND_LIST = "/equipmentSupply/getRecommendList";
    //已使用
    public static final String EQUIPMENT_SUPPLY_ENABLE = "/equipmentSupply/enable";
    //正在使用
    public static final String EQUIPMENT_SUPPLY_DISABLE = "/equipmentSupply/disable";
    //设备供应编辑 获取手机号
    public static final String EQUIPMENT_SUPPLY_GET_USER_PHONE = "/equipmentSupply/getUserPhone";
    //修改设备供应信息
    public static final String EQUIPMENT_SUPPLY_UPDATE = "/equipmentSupply/update";
    //获取单位
    public static final String EQUIPMENT_SUPPLY_GET_UNIT = "/equipmentSupply/getUnit";

    //    --------------------------- New 资讯接口更新地址-------------------------------
    //公共部分
    //获取token
    public static final String OAUTH_TOKEN = "/oauth/token";
    //配置管理
    //获取新版本号
    public static final String CONFIG_GET_NEW_VERSION = "/config/getNewVersion";
    //获取系统配置(节点，云文档会员展示板块、行情是否显示)
    public static final String CONFIG_SYSTEM_GET = "/config/system/get";
    //获取系统配置-云文档供应求购展示板块
    public static final String CONFIG_SYSTEM_GET_MEMBER_SHOW = "/config/system/get/memberShow";
    //登录&注册
    //登录
    public static final String LOGIN_GET_LOGIN = "/login/getLogin";
    //注册界面发送验证码
    public static final String USER_SMS_GET_VERIFY = "/user/sms/getVerify";
    //注册
    public static final String USER_REG = "/user/reg";
    //重置密码
    public static final String USER_RESET_PASSWORD = "/user/resetPassword";
    //申请强企
    public static final String USER_POWERFUL_ENTERPRISE_APPLY = "/user/powerfulEnterpriseApply";
    //修改密码
    public static final String USER_CHANGE_PASSWORD = "/user/changePassword";

    //用户信息
    //用户信息获取
    public static final String USER_USER_INFO_GET = "/user/userInfo/get";
    //修改用户信息
    public static final String USER_USER_UPDATE = "/user/userInfo/update";
    //用户类型列表
    public static final String USER_USER_TYPE_GET_LIST = "/user/userType/getList";

    //行情
    //行情分类列表
    public static final String CATEGORY_GET_LIST = "/category/getList";
    //行情分类列表(包含子分类)
    public static final String CATEGORY_GET_LIST_ALL = "/category/getList/all";
    //行情根分类列表
    public static final String CATEGORY_GET_LIST_ROOT = "/category/getList/root";
    //行情根分类列表(全部)
    public static final String CATEGORY_GET_LIST_ROOT_ALL = "/category/getList/root/all";

    //会员
    //分类列表
    public static final String MEMBER_MODEL_GET_LIST = "/member/model/getList";
    //申请
    public static final String MEMBER_APPLY = "/member/apply";
    //续期
    public static final String MEMBER_RENEW = "/member/renew";
    //云文档 供应列表
    public static final String CARD_GET_LIST = "/card/getList";
    //企业版系统推荐列表
    public static final String CARD_GET_RECOMMEND_ALL_LIST = "/card/getRecommendAllList";
    //企业版系统推荐列表
    public static final String CARD_GET_RECOMMEND_LIST = "/card/getRecommendList";
    //增加点击记录
    public static final String AD_ADD_CLICK_RECORD = "/ad/addClickRecord";
    //获取随机广告(三张)
    public static final String AD_GET_RANDOM_AD = "/ad/getRandomAd";
    //获取推荐公司连接
    public static final String getTopManufactor = "/card/getTopManufactor";
    //获取公司广告相关信息
    public static final String CARD_GET_AD_DETAIL = "/card/getAdDetail";
    //供应公司详情
    public static final String CARD_GET_DETAIL = "/card/getDetail";
    //随机视频获取（享-随机视频）
    public static final String VIDEO_GET_RANDOM_VIDEO = "/video/getRandomVideo";
    //获取品牌列表（享-品牌）
    public static final String FACTORY_GET_LIST = "/factory/getList";
    //置顶视频列表
    public static final String VIDEO_GET_TOP_VIDEO = "/video/getTopVideo";
    //视频收藏
    public static final String VIDEO_COLLECT_ADD = "/video/collect/add";
    //视频取消收藏
    public static final String VIDEO_COLLECT_CANCEL = "/video/collect/cancel";
    //上传用户通讯录
    public static final String ADDRESS_BOOK_ADD_ADDRESS_BOOKS = "/addressBook/addAddressBooks";
    //获取公司通讯录
    public static final String ADDRESS_BOOK_GET_LIST = "/addressBook/getList";


    /**
     * Builds a query string from params by walking the key set and appending each pair as
     * "&key=value". The order follows HashMap iteration, not insertion order. Keys and values are
     * appended without encoding, so a value holding "&" or "=" stays in the string as it is. A
     * null value is appended as the text "null", and a null map throws NullPointerException at
     * keySet.
     */
    public static String getSplicing(HashMap<String, String> params) {
        // All output goes into this one local buffer and nothing is kept between calls, so
        // concurrent calls with different maps do not mix their results.
        StringBuffer mBuilder = new StringBuffer();
        // The "?" goes in first, so every pair after it starts with "&". For an empty map the loop
        // never runs and the method returns just "?".
        mBuilder.append("?");
        // HashMap order depends on the keys' hash codes, so for {"page":"1","size":"10"} the size
        // pair may come out before the page pair.
        for (String key : params.keySet()) {
            // Trace for {"page":"1"}: the buffer goes from "?" to "?&page=1". A second key "size"
            // with value "10" would add "&size=10".
            mBuilder.append("&").append(key).append("=").append(params.get(key));
        }
        mBuilder.replace(0, 1, "?");
        // Returns the buffer as a String, e.g. "?&page=1&size=10" for two pairs, which can be
        // appended after a URL from getInterfaceUrl.
        return mBuilder.toString();
    }

    /**
     * 获取接口url
     *
     * @param interfacePath 接口路径
     */
    public static String getInterfaceUrl(String interfacePath) {
        // Passes BASE_URL_NEW first and interfacePath second to StringUtil.appand and returns its
        // result; this method adds nothing between them. For LOGIN_GET_LOGIN the pieces are the
        // base ending in "/zaixun_biomassapi" and "/login/getLogin".
        return StringUtil.appand(BASE_URL_NEW, interfacePath);
    }

}

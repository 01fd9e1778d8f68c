/*
 * Shows a fixed, Chinese-language list of the personal information the app collects, rendered as
 * static HTML in a WebView. The base activity's hooks supply the layout and build the screen:
 * initView loads the page and initTitle sets up the title bar. initBundle, initData and
 * initListener are left empty because the page needs no extras, remote data or extra listeners.
 * The activity doubles as the click listener for the title bar's back icon, which closes the
 * screen.
 */
package com.callevo.biomass.ui.activity.setup;

import android.view.View;
import android.webkit.WebView;

import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.view.TitleBuilderView;

/**
 * Implements View.OnClickListener so the activity itself can be passed to the title bar as the
 * back-button handler.
 */
public class PrivacyListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Set only in initView; it stays null until then.
     */
    private WebView webView;
    /**
     * No intent extras are read, because the page content is entirely embedded below.
     */
    @Override
    protected void initBundle() {

    }

    /**
     * Nothing is fetched, because the whole list is a literal string in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        // This layout must contain a view with id webView, or findViewById returns null and the
        // settings call in initView throws.
        return R.layout.activity_privacy_list;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        webView=findViewById(R.id.webView);
        // The page is plain markup with no scripts, so JavaScript is not needed to render it.
        webView.getSettings().setJavaScriptEnabled(false);
        // Nine numbered sections follow the heading, each an h2 plus one paragraph of items,
        // collection scenarios and purposes, then a tip block. The viewport meta sizes the page to
        // the device width so the 14px body text is not shrunk. The style's '#' colour values are
        // one reason the string is loaded through loadDataWithBaseURL rather than loadData.
        String html = "<!DOCTYPE html>" +
                "<html lang='zh-CN'>" +
                "<head>" +
                "  <meta charset='UTF-8'>" +
                "  <meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                "  <style>" +
                "    body{font-size:14px;color:#333;padding:16px;margin:0;line-height:1.6;}" +
                "    h2{font-size:16px;margin:12px 0 4px;font-weight:bold;}" +
                "    .tip{margin-top:20px;color:#666;border-top:1px solid #eee;padding-top:12px;}" +
                "  </style>" +
                "</head>" +
                "<body>" +
                "  <h2>" + "个人信息收集清单" + "</h2>" +
                "  <h2>" + "一、个人基本信息【可选收集】" + "</h2>" +
                "  <p>" +
                "    用户可自主选择填写、修改或删除，未填写不影响APP基础浏览功能，仅用于个性化服务与信息发布。<br/>" +
                "    收集信息：姓名、电话号码、身份、所在地区、供应采购信息、原料信息、设备信息、配件信息、公司名称、头像、昵称、职业<br/>" +
                "    收集场景：用户完善个人资料、发布供应/求购/圈子/报价/企业广场信息时<br/>" +
                "    使用用途：展示用户发布的商业信息、提升客户对接效率、提供个性化广告展示与业务推送服务" +
                "  </p>" +
                "  <h2>" + "二、账号身份信息【必要收集】" + "</h2>" +
                "  <p>" +
                "    为实现账号注册、登录、身份核验核心功能必须收集，无该信息无法使用登录、发布、下单等账号专属服务。<br/>" +
                "    收集信息：账号、登录密码、注册手机号（唯一账号标识，不支持自主修改）<br/>" +
                "    收集场景：用户账号注册、登录、身份核验、售后咨询、账号管理<br/>" +
                "    使用用途：创建用户账号、校验登录身份、保障账号安全、识别用户订单与服务权益、处理售后纠纷" +
                "  </p>" +
                "  <h2>" + "三、个人敏感信息【必要收集】" + "</h2>" +
                "  <p>" +
                "    依据隐私政策定义，此类信息泄露可能危害用户人身、财产安全，平台全程加密保护。<br/>" +
                "    收集信息：手机号、IP地址、APP内订单详情<br/>" +
                "    收集场景：账号注册登录、使用服务、下单支付、交易核验、安全风控<br/>" +
                "    使用用途：账号安全校验、交易风险防控、订单记录留存、售后维权、账单查询" +
                "  </p>" +
                "  <h2>" + "四、设备信息【必要收集】" + "</h2>" +
                "  <p>" +
                "    为保障APP稳定运行、安全风控、产品优化必须收集，部分设备信息仅本地计算、不上传服务器。<br/>" +
                "    收集信息：硬件序列号、设备MAC地址、软件列表、唯一设备识别码、手机型号、主板参数、系统定制商、cpu指令集、显示屏参数、HOST、修订版本、硬件制造商、builder类型、USER、android ID、设备操作系统版本<br/>" +
                "    收集场景：APP启动运行、服务使用、安全检测、产品数据统计优化<br/>" +
                "    使用用途：保障APP安全运行、识别设备风险、防范账号盗刷与网络攻击、统计产品使用数据、修复BUG、优化产品体验<br/>" +
                "    特殊说明：设备参数、硬件信息等通过代码计算的设备识别信息，仅本地处理，不会上传服务器" +
                "  </p>" +
                "  <h2>" + "五、网络信息【必要收集】" + "</h2>" +
                "  <p>" +
                "    收集信息：网络接入方式、WLAN接入点、Wi-Fi状态、网络类型、运营商信息<br/>" +
                "    收集场景：APP联网使用、消息推送、网络请求、服务加载<br/>" +
                "    使用用途：保障网络服务稳定、适配推送服务、优化网络加载速度、风控安全校验" +
                "  </p>" +
                "  <h2>" + "六、交易与订单信息【必要收集】" + "</h2>" +
                "  <p>" +
                "    收集信息：订单号、交易金额、下单时间、服务内容、会员开通信息、付费记录<br/>" +
                "    收集场景：用户APP内下单、支付、开通会员、查询服务权益<br/>" +
                "    使用用途：完成交易支付、留存交易记录、展示会员权益、提供售后对账、发票开具、纠纷处理" +
                "  </p>" +
                "  <h2>" + "七、通讯与服务记录信息" + "</h2>" +
                "  <p>" +
                "    收集信息：用户与客服沟通记录、咨询/投诉内容、留言评论、收藏记录、分享记录<br/>" +
                "    收集场景：用户联系售后、发布评论、收藏、分享APP内容<br/>" +
                "    使用用途：处理用户问题、优化服务质量、留存服务凭证、保障用户售后权益" +
                "  </p>" +
                "  <h2>" + "八、位置区域信息【可选收集】" + "</h2>" +
                "  <p>" +
                "    由用户自主填写，APP不会主动获取设备实时地理位置<br/>" +
                "    收集信息：货物所在区域、公司所在区域<br/>" +
                "    收集场景：用户完善资料、发布商业信息时自主填写<br/>" +
                "    使用用途：展示地域商业信息、方便同城客户对接" +
                "  </p>" +
                "  <h2>" + "九、软件版本信息【必要收集】" + "</h2>" +
                "  <p>" +
                "    收集信息：APP软件版本号<br/>" +
                "    收集场景：APP启动、版本检测、更新校验<br/>" +
                "    使用用途：保障操作环境安全、完成APP版本更新适配、修复版本兼容问题" +
                "  </p>" +
                "  <div class='tip'>" +
                "    <p>" +
                "      1. 您可以在【我的-设置-隐私设置】中查看、管理个人信息；如需注销账号，可在账号设置页操作。<br/>" +
                "      2. 除本清单列明场景外，我们不会未经您许可收集个人信息。<br/>" +
                "      3. 若您不同意必要信息收集，将无法使用本APP相关核心功能；可选信息您可拒绝提供，不影响基础浏览。" +
                "    </p>" +
                "  </div>" +
                "</body>" +
                "</html>";
        // With a null base URL no relative resources are resolved, which suits a page that has
        // none. The "utf-8" argument matches the charset meta so the Chinese text decodes
        // correctly. loadDataWithBaseURL accepts '#' unescaped, whereas loadData would treat it as
        // the start of a fragment.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    protected void initTitle() {
        // mActivity comes from MyBaseActivity. The builder's setters are chained and the instance
        // is not kept, since nothing updates the title later.
        TitleBuilderView builderView = new TitleBuilderView(mActivity);
        builderView.setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("个人信息收集清单")
                .setLeftTextOrImageListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishes without checking which view was clicked, since the back icon is the only view
        // registered with this listener here.
        this.finish();
    }
}

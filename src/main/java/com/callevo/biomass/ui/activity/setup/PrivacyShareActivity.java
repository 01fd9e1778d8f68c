/*
 * Shows a fixed HTML page in a WebView, on a screen whose layout, title bar and back button are
 * set up through the hook methods overridden from MyBaseActivity. initView builds the whole page
 * as one string and hands it straight to the WebView, so building the page fetches nothing; only
 * the anchor elements it contains point anywhere else. initTitle registers this activity as the
 * click listener of a TitleBuilderView, and onClick closes the screen. The other hooks are left
 * empty, so the page never depends on how the screen was started.
 */
package com.callevo.biomass.ui.activity.setup;

import android.view.View;
import android.webkit.WebView;

import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.view.TitleBuilderView;

/**
 * Acts as its own View.OnClickListener, so the title bar can pass clicks back without a separate
 * listener object. Because onClick ignores which view fired, any view given this listener closes
 * the screen.
 */
public class PrivacyShareActivity extends MyBaseActivity implements View.OnClickListener{

    /**
     * Assigned in initView and only used there. It stays null until initView has run, so any new
     * code that reaches it earlier must allow for that.
     */
    private WebView webView;

    /**
     * Left empty: nothing is read here, so the page looks the same however the activity is
     * launched.
     */
    @Override
    protected void initBundle() {

    }

    /**
     * Supplies the layout resource the base class works with.
     */
    @Override
    protected int initLayout() {
        // This layout must contain a view with id webView that is a WebView. Otherwise the
        // findViewById in initView gives null or the wrong type, and the settings call there
        // fails.
        return R.layout.activity_privacy_share;
    }

    /**
     * Left empty because the page needs no loaded data. All of its content is built in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Finds the WebView, turns scripting off, builds the page markup and loads it, in that order.
     * The settings change comes before the load so the page is rendered under it.
     */
    @Override
    protected void initView() {
        // Finds the view by the id declared in the layout that initLayout returns, so that layout
        // has to be in place before this call.
        webView = findViewById(R.id.webView);
        // The markup built below has no script element, so the page renders completely with
        // JavaScript off.
        webView.getSettings().setJavaScriptEnabled(false);
        String html = "<!DOCTYPE html><html lang='zh-CN'><head><meta charset='UTF-8'>"
                + "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
                + "<style>"
                + "body{font-size:14px;color:#333;padding:16px;margin:0;line-height:1.6;}"
                + "h2{font-size:16px;margin:12px 0 4px;font-weight:bold;}"
                + "p{margin:4px 0;}"
                + ".link{color:#0066cc;word-break:break-all;}"
                + ".tip{margin-top:20px;color:#666;border-top:1px solid #eee;padding-top:12px;}"
                + "</style></head><body>"

                + "<h2>" + "\u7B2C\u4E09\u65B9\u4FE1\u606F\u5171\u4EAB\u6E05\u5355" + "</h2>"

                + "<h2>" + "\u4E00\u3001\u817E\u8BAFSDK\uFF08\u5FAE\u4FE1SDK\u3001QQSDK\u3001\u5FAE\u4FE1\u652F\u4ED8SDK\uFF09" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1A\u817E\u8BAF\u79D1\u6280\uFF08\u6DF1\u5733\uFF09\u6709\u9650\u516C\u53F8\u3001\u8D22\u4ED8\u901A\u652F\u4ED8\u79D1\u6280\u6709\u9650\u516C\u53F8" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1A\u7528\u6237\u4F7F\u7528APP\u5185\u4FE1\u606F\u5206\u4EAB\u3001\u5FAE\u4FE1/QQ\u5206\u4EAB\u3001\u5FAE\u4FE1\u652F\u4ED8\u529F\u80FD\u65F6" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1A\u8BBE\u5907\u6807\u8BC6\u7B26\u3001\u4F4D\u7F6E\u4FE1\u606F\u3001Wi-Fi\u5730\u5740\u3001\u8FD0\u8425\u5546\u4FE1\u606F\u3001\u5E94\u7528\u5217\u8868\u3001\u672C\u673A\u53F7\u7801\u3001\u8D26\u53F7\u4F1A\u5458\u540D\u3001\u8BA2\u5355\u53F7\u3001\u4EA4\u6613\u91D1\u989D\u3001\u652F\u4ED8\u8BBE\u5907\u4FE1\u606F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u5B9E\u73B0\u5185\u5BB9\u5206\u4EAB\u529F\u80FD\u3001\u5B8C\u6210\u5FAE\u4FE1\u652F\u4ED8\u4EA4\u6613\u3001\u6821\u9A8C\u652F\u4ED8\u5B89\u5168\u3001\u540C\u6B65\u652F\u4ED8\u8FDB\u5EA6\u3001\u63D0\u4F9B\u552E\u540E\u5BF9\u8D26\u670D\u52A1" + "</p>"
                + "<p>" + "\u2022 \u9690\u79C1\u89C4\u8303\uFF1A\u4EC5\u529F\u80FD\u89E6\u53D1\u65F6\u5171\u4EAB\uFF0C\u7B2C\u4E09\u65B9\u4E0D\u5F97\u632A\u4F5C\u4ED6\u7528\uFF0C\u9075\u5FAA\u300A\u817E\u8BAFSDK\u9690\u79C1\u4FDD\u62A4\u6307\u5F15\u300B" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A" + "</p>"
                + "<p>" + "\u5FAE\u4FE1SDK\uFF1A<a class='link' href='https://weixin.qq.com/cgi-bin/readtemplate?lang=zh_CN&t=weixin_agreement&s=privacy'>https://weixin.qq.com/cgi-bin/readtemplate?lang=zh_CN&t=weixin_agreement&s=privacy</a>\uFF1B" + "</p>"
                + "<p>" + "\u8D22\u4ED8\u901A/\u5FAE\u4FE1\u652F\u4ED8SDK\uFF1A<a class='link' href='https://www.tenpay.com/v3/helpcenter/low/privacy.shtml'>https://www.tenpay.com/v3/helpcenter/low/privacy.shtml</a>" + "</p>"

                + "<h2>" + "\u4E8C\u3001\u652F\u4ED8\u5B9DSDK" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1A\u652F\u4ED8\u5B9D\uFF08\u676D\u5DDE\uFF09\u4FE1\u606F\u6280\u672F\u6709\u9650\u516C\u53F8" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1A\u7528\u6237\u4F7F\u7528APP\u5185\u652F\u4ED8\u5B9D\u652F\u4ED8\u529F\u80FD\u65F6" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1AAndroid ID\u3001OAID\u3001AAID\u3001SSID\u3001BSSID\u3001\u7CFB\u7EDF\u8BBE\u7F6E\u3001\u8BBE\u5907\u578B\u53F7\u3001\u54C1\u724C\u3001\u64CD\u4F5C\u7CFB\u7EDF\u3001IP\u5730\u5740\u3001\u7F51\u7EDC\u7C7B\u578B\u3001\u8FD0\u8425\u5546\u4FE1\u606F\u3001Wi-Fi\u72B6\u6001\u3001\u8BA2\u5355\u4FE1\u606F\u3001\u4EA4\u6613\u91D1\u989D\u3001\u8D26\u53F7\u4FE1\u606F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u5B8C\u6210\u652F\u4ED8\u5B9D\u652F\u4ED8\u4EA4\u6613\u3001\u6821\u9A8C\u4EA4\u6613\u5B89\u5168\u3001\u540C\u6B65\u652F\u4ED8\u72B6\u6001\u3001\u652F\u6491\u8BA2\u5355\u552E\u540E\u67E5\u8BE2\u4E0E\u7EA0\u7EB7\u5904\u7406" + "</p>"
                + "<p>" + "\u2022 \u9690\u79C1\u89C4\u8303\uFF1A\u4E25\u683C\u9075\u5FAA\u300A\u652F\u4ED8\u5B9D\u5BA2\u6237\u7AEF SDK\u9690\u79C1\u8BF4\u660E\u300B\uFF0C\u4EC5\u7528\u4E8E\u652F\u4ED8\u6838\u5FC3\u670D\u52A1\uFF0C\u7981\u6B62\u4E8C\u6B21\u6EE5\u7528" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://docs.open.alipay.com/54'>https://docs.open.alipay.com/54</a>" + "</p>"

                + "<h2>" + "\u4E09\u3001\u963F\u91CC\u4E91\u63A8\u9001SDK" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1A\u963F\u91CC\u4E91\u8BA1\u7B97\u6709\u9650\u516C\u53F8" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1AAPP\u6D88\u606F\u63A8\u9001\u3001\u8BBE\u5907\u5B89\u5168\u9A8C\u8BC1\u3001\u4EA7\u54C1\u6570\u636E\u7EDF\u8BA1\u5206\u6790" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1A\u7F51\u7EDC\u72B6\u6001\u4FE1\u606F\u3001\u5B8C\u5168\u7F51\u7EDC\u8BBF\u95EE\u6743\u9650\u6570\u636E\u3001IMEI\u3001WIFI\u4FE1\u606F\u3001\u8BBE\u5907\u5E94\u7528\u5B89\u88C5\u5217\u8868\u3001MAC\u5730\u5740\u3001Android_id\u3001IDFA" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u5B9E\u73B0\u8BBE\u5907\u552F\u4E00\u767B\u5F55\u5B89\u5168\u9A8C\u8BC1\u3001APP\u7CFB\u7EDF\u6D88\u606F\u63A8\u9001\u3001\u4EA7\u54C1\u4F7F\u7528\u6570\u636E\u7EDF\u8BA1\u4E0E\u4F18\u5316" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud202112071754_83380.html'>https://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud202112071754_83380.html</a>" + "</p>"

                + "<h2>" + "\u56DB\u3001\u5382\u5546\u63A8\u9001SDK\uFF08\u5C0F\u7C73/\u534E\u4E3A/OPPO/VIVO\uFF09" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1A\u5317\u4EAC\u5C0F\u7C73\u79FB\u52A8\u8F6F\u4EF6\u6709\u9650\u516C\u53F8\u3001\u534E\u4E3A\u6280\u672F\u6709\u9650\u516C\u53F8\u3001OPPO\u5E7F\u4E1C\u79FB\u52A8\u901A\u4FE1\u6709\u9650\u516C\u53F8\u3001\u7EF4\u6C83\u79FB\u52A8\u901A\u4FE1\u6709\u9650\u516C\u53F8" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1AAPP\u540E\u53F0\u6D88\u606F\u63A8\u9001\u3001\u8BBE\u5907\u9002\u914D\u670D\u52A1" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1A\u8054\u7F51\u4FE1\u606F\u3001\u8BBE\u5907\u57FA\u7840\u4FE1\u606F\u3001\u4F4D\u7F6E\u4FE1\u606F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u9002\u914D\u5404\u54C1\u724C\u624B\u673A\u8BBE\u5907\uFF0C\u5B9E\u73B0\u7A33\u5B9A\u6D88\u606F\u63A8\u9001\u670D\u52A1\uFF0C\u4FDD\u969C\u7528\u6237\u53CA\u65F6\u63A5\u6536\u7CFB\u7EDF\u901A\u77E5" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A" + "</p>"
                + "<p>" + "\u5C0F\u7C73\u63A8\u9001\uFF1A<a class='link' href='https://dev.mi.com/console/doc/detail?pId=1761'>https://dev.mi.com/console/doc/detail?pId=1761</a>\uFF1B" + "</p>"
                + "<p>" + "\u534E\u4E3A\u63A8\u9001\uFF1A<a class='link' href='https://developer.huawei.com/consumer/cn/doc/development/HMSCore-Guides/privacy-statement-0000001050042106'>https://developer.huawei.com/consumer/cn/doc/development/HMSCore-Guides/privacy-statement-0000001050042106</a>\uFF1B" + "</p>"
                + "<p>" + "OPPO\u63A8\u9001\uFF1A<a class='link' href='https://developer.oppo.com/#/document/center/resource?type=policy'>https://developer.oppo.com/#/document/center/resource?type=policy</a>\uFF1B" + "</p>"
                + "<p>" + "VIVO\u63A8\u9001\uFF1A<a class='link' href='https://dev.vivo.com.cn/documentCenter/doc/366'>https://dev.vivo.com.cn/documentCenter/doc/366</a>" + "</p>"

                + "<h2>" + "\u4E94\u3001Firebase SDK\uFF08\u8C37\u6B4C\uFF09" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1AGoogle" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1AAPP\u8FD0\u884C\u7A33\u5B9A\u6027\u76D1\u6D4B\u3001BUG\u4FEE\u590D\u3001\u6570\u636E\u7EDF\u8BA1\u3001\u53CD\u4F5C\u5F0A\u5B89\u5168\u6821\u9A8C" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1AIMEI/OAID/Mac/Android ID/IDFA\u3001WIFI\u4FE1\u606F\u3001\u5730\u7406\u4F4D\u7F6E\u3001\u5E94\u7528\u5B89\u88C5\u5217\u8868\u3001\u8FD0\u884C\u8FDB\u7A0B\u4FE1\u606F\u3001\u8BBE\u5907\u5E8F\u5217\u53F7" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u51CF\u5C11APP\u4F7F\u7528\u6545\u969C\u3001\u4F18\u5316\u4EA7\u54C1\u4F53\u9A8C\u3001\u63D0\u4F9B\u8BBE\u5907\u53CD\u4F5C\u5F0A\u6821\u9A8C\u3001\u76D1\u63A7\u5E94\u7528\u8FD0\u884C\u6027\u80FD" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://policies.google.com/privacy'>https://policies.google.com/privacy</a>" + "</p>"

                + "<h2>" + "\u516D\u3001OKhttp SDK\uFF08Square\uFF09" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1ASquare\u516C\u53F8" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1AAPP\u6240\u6709\u7F51\u7EDC\u8BF7\u6C42\u3001\u6570\u636E\u4F20\u8F93\u3001\u63A5\u53E3\u89E3\u6790\u573A\u666F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1A\u8FD0\u884C\u8FDB\u7A0B\u4FE1\u606F\u3001\u7528\u6237\u8BBE\u5907IP\u5730\u5740" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u652F\u6491APP\u6B63\u5E38\u7F51\u7EDC\u901A\u4FE1\u3001\u5B8C\u6210\u6570\u636E\u8BF7\u6C42\u4E0E\u5185\u5BB9\u52A0\u8F7D\uFF0C\u4FDD\u969C\u57FA\u7840\u670D\u52A1\u8FD0\u884C" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://squareup.com/legal/privacy'>https://squareup.com/legal/privacy</a>" + "</p>"

                + "<h2>" + "\u4E03\u3001\u6DD8\u5B9D\u63A8\u9001SDK" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1A\u6D59\u6C5F\u6DD8\u5B9D\u7F51\u7EDC\u6709\u9650\u516C\u53F8\u3001\u6DD8\u5B9D\uFF08\u4E2D\u56FD\uFF09\u8F6F\u4EF6\u6709\u9650\u516C\u53F8" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1A\u8BBE\u5907\u552F\u4E00\u6807\u8BC6\u6821\u9A8C\u3001\u6D88\u606F\u63A8\u9001\u670D\u52A1" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1Aandroid ID\u3001IDFA\u3001OPENUDID\u3001GUID\u7B49\u8BBE\u5907\u8BC6\u522B\u4FE1\u606F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u552F\u4E00\u6807\u8BC6\u7528\u6237\u8BBE\u5907\uFF0C\u7CBE\u51C6\u63A8\u9001APP\u670D\u52A1\u6D88\u606F\u4E0E\u7CFB\u7EDF\u901A\u77E5" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://terms.alicdn.com/legal-agreement/terms/privacy_policy_full/20240202100310511/20240202100310511.html'>https://terms.alicdn.com/legal-agreement/terms/privacy_policy_full/20240202100310511/20240202100310511.html</a>" + "</p>"

                + "<h2>" + "\u516B\u3001\u963F\u91CC\u805A\u5B89\u5168\u5B89\u5168\u7EC4\u4EF6SDK" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1A\u963F\u91CC\u4E91\u8BA1\u7B97\u6709\u9650\u516C\u53F8" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1AAPP\u5B89\u5168\u9632\u62A4\u3001\u98CE\u9669\u68C0\u6D4B\u3001\u8BBE\u5907\u73AF\u5883\u6821\u9A8C" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1AMAC\u5730\u5740\u3001\u8BBE\u5907\u8FD0\u884C\u4E2D\u8FDB\u7A0B\u4FE1\u606F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u5B9E\u73B0\u5B89\u5168\u7B7E\u540D\u3001\u6570\u636E\u52A0\u5BC6\u3001\u5B89\u5168\u5B58\u50A8\u3001\u6A21\u62DF\u5668\u68C0\u6D4B\u3001\u98CE\u9669\u4EFB\u52A1\u76D1\u63A7\uFF0C\u4FDD\u969CAPP\u8FD0\u884C\u5B89\u5168" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud202112071754_83380.html'>https://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud202112071754_83380.html</a>" + "</p>"

                + "<h2>" + "\u4E5D\u3001Chromium SDK" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1AChromium\u5F00\u6E90\u56E2\u961F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1AAPP\u5185\u7F6E\u7F51\u9875\u6D4F\u89C8\u3001\u540E\u53F0\u7F51\u7EDC\u8BF7\u6C42\u3001\u6570\u636E\u590D\u5236\u4F20\u8F93" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1A\u552F\u4E00\u8BBE\u5907\u6807\u8BC6\u7B26\u3001WIFI\u70ED\u70B9MAC\u5730\u5740\u3001WIFI\u4FE1\u606F\u3001SSID\u4FE1\u606F\u3001\u5E94\u7528\u5B89\u88C5\u5217\u8868\u3001\u5F55\u97F3\u6743\u9650\u6570\u636E" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u652F\u6491\u5185\u7F6E\u6D4F\u89C8\u5668\u6B63\u5E38\u4F7F\u7528\uFF0C\u5B8C\u6210\u524D\u540E\u53F0\u7F51\u7EDC\u8BF7\u6C42\uFF0C\u4FDD\u969C\u7F51\u9875\u670D\u52A1\u7A33\u5B9A\u8FD0\u884C" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://www.chromium.org/privacy/'>https://www.chromium.org/privacy/</a>" + "</p>"

                + "<h2>" + "\u5341\u3001\u963F\u91CC\u767E\u5DDDSDK" + "</h2>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u4E3B\u4F53\uFF1A\u963F\u91CC\u5DF4\u5DF4\u96C6\u56E2" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u573A\u666F\uFF1AAPP\u81EA\u542F\u52A8\u5524\u9192\u3001\u6D88\u606F\u63A8\u9001\u5E38\u9A7B\u670D\u52A1" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u4FE1\u606F\u7C7B\u578B\uFF1AIMEI\u3001IMSI\u3001MAC\u5730\u5740\u3001BSSID\u3001SSID\u3001Android ID\u8BBE\u5907\u4FE1\u606F" + "</p>"
                + "<p>" + "\u2022 \u5171\u4EAB\u7528\u9014\uFF1A\u7EF4\u6301APP\u6D88\u606F\u63A8\u9001\u901A\u9053\u7A33\u5B9A\uFF0C\u4FDD\u969C\u540E\u53F0\u6D88\u606F\u6B63\u5E38\u89E6\u8FBE\u7528\u6237" + "</p>"
                + "<p>" + "\u2022 \u7B2C\u4E09\u65B9\u9690\u79C1\u653F\u7B56\u5B98\u65B9\u5730\u5740\uFF1A<a class='link' href='https://terms.aliyun.com/legal-agreement/terms/suit_bu1_alibaba_group/suit_bu1_alibaba_group202201291422_97721.html'>https://terms.aliyun.com/legal-agreement/terms/suit_bu1_alibaba_group/suit_bu1_alibaba_group202201291422_97721.html</a>" + "</p>"

                + "<div class='tip'>"
                + "<p>" + "<b>" + "\u65E0\u4FE1\u606F\u6536\u96C6/\u5171\u4EAB\u7B2C\u4E09\u65B9SDK\u8BF4\u660E" + "</b></p>"
                + "<p>" + "\u4EE5\u4E0B\u63A5\u5165SDK\u4EC5\u63D0\u4F9B\u6280\u672F\u529F\u80FD\u652F\u6491\uFF0C\u4E0D\u6536\u96C6\u3001\u4E0D\u5171\u4EAB\u3001\u4E0D\u4F20\u8F93\u7528\u6237\u4EFB\u4F55\u4E2A\u4EBA\u4FE1\u606F\uFF1ABouncyCastle\u52A0\u89E3\u5BC6SDK\u3001Zxing\u4E8C\u7EF4\u7801\u626B\u63CF" + "SDK\u3001Apache SDK\u3001ARouter\u963F\u91CCSDK\u3001Picasso SDK\u3001Glide SDK\u3001AdMob\u5E7F\u544ASDK\uFF08\u6682\u672A\u5F00\u901A\u4F7F\u7528\uFF09\u3002" + "</p>"
                + "</div>"

                + "</body></html>";

        // loadData would need the '#' characters in the CSS colours and in one href to be
        // percent-encoded. loadDataWithBaseURL takes the markup as it is, with "text/html" as its
        // type and "utf-8" as its encoding. With a null base URL the page gets about:blank as its
        // origin. Every href in the page is absolute, so no link depends on a base to resolve. The
        // null history URL likewise becomes about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Builds the title bar through a chain of builder calls on a TitleBuilderView given the base
     * class's mActivity. The returned builder is not stored, so later changes to the title cannot
     * be made through it.
     */
    @Override
    protected void initTitle() {
        // The middle title literal is the same escaped text as the first h2 in the page, so
        // changing one without the other makes the bar and the page heading differ. The listener
        // passed in is this activity, which sends taps to onClick.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("\u7B2C\u4E09\u65B9\u4FE1\u606F\u5171\u4EAB\u6E05\u5355")
                .setLeftTextOrImageListener(this);
    }

    /**
     * Left empty. The only click handling is the registration made in initTitle, so a new button
     * needs its own registration here or elsewhere.
     */
    @Override
    protected void initListener() {

    }

    /**
     * Ignores v, so every click sent to this listener has the same effect. Handling a second
     * clickable view would need a check on v before finishing.
     */
    @Override
    public void onClick(View v) {
        // Ends this activity, and the system shows the previous screen in the task's back stack.
        // This is the same result the system back button gives by default.
        finish();
    }
}

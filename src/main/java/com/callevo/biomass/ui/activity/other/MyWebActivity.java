package com.callevo.biomass.ui.activity.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;

/**
 * Shows the page of the "url" extra in a WebView, titled with the "name" extra (user agreement,
 * privacy policy, membership agreement).
 */
public class MyWebActivity extends MyBaseActivity {

    @BindView(R.id.id_web_view)
    WebView mWebView;

    private String name;
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        // Links followed inside the page stay in this WebView instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText(name)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        LogUtils.i("网页" + url);
        if (StringUtils.isNotEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen on the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

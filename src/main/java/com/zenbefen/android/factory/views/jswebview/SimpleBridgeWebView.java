/*
 * WebView for detail body content with JavaScript turned on. Installing a plain WebViewClient
 * keeps clicked links loading inside this view rather than passing them to another app.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情正文的 WebView：开启 JavaScript，页面内的链接在本控件里打开
 */
public class SimpleBridgeWebView extends WebView {

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}

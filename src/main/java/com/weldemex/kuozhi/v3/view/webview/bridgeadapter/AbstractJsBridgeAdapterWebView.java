package com.weldemex.kuozhi.v3.view.webview.bridgeadapter;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView whose pages reach app classes through js prompts, via its BridgeWebChromeClient.
 */
public class AbstractJsBridgeAdapterWebView extends WebView {

    public AbstractJsBridgeAdapterWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new BridgeWebChromeClient(this));
    }

    public Activity getActitiy() {
        return (Activity) getContext();
    }
}

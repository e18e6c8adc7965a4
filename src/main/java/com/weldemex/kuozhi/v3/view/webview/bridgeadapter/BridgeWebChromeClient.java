/*
 * Intercepts JavaScript prompt calls and routes them to the JsBridgeAdapter singleton, and copies
 * each page title onto the host activity. For a prompt, the default value names the class and
 * method, the message is passed along, and the result is returned to the page.
 */
package com.weldemex.kuozhi.v3.view.webview.bridgeadapter;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Routes js prompt calls to {@link JsBridgeAdapter} and shows page titles on the host activity.
 */
public class BridgeWebChromeClient extends WebChromeClient {

    protected AbstractJsBridgeAdapterWebView mWebview;

    protected Activity mActivity;

    public BridgeWebChromeClient(AbstractJsBridgeAdapterWebView webview) {
        super();
        mWebview = webview;
        init();
    }

    private void init() {
        // The activity is read once at construction, and every later title update goes to it.
        mActivity = mWebview.getActitiy();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mActivity.setTitle(title);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // 不弹出对话框,这里拦截js的调用,返回统一结果给js端
        try {
            // Expects a JSON array such as ["Foo","bar"]. Malformed JSON or fewer than two
            // elements throws JSONException, and the prompt is cancelled.
            JSONArray jsonArray = new JSONArray(defaultValue);
            String clazzName = jsonArray.getString(0);
            String methodName = jsonArray.getString(1);
            Object ret = JsBridgeAdapter.getInstance().executeAnsy(clazzName, methodName, message);
            // A null return is sent as an empty string.
            result.confirm(ret == null ? "" : ret.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result.cancel();
        }
        // Returning true marks the prompt as handled, so WebView shows no dialog.
        return true;
    }


}

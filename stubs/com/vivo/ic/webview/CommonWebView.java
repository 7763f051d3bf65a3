/* Stand-in for the web SDK's CommonWebView, built on android.webkit.WebView: it loads the URLs it
 * is given, holds the clients, settings and JavaScript interfaces that callers set, and reports page
 * events to its WebCallBack through HtmlWebViewClient and HtmlWebChromeClient. */
package com.vivo.ic.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CommonWebView extends WebView implements IBridge {

    private WebCallBack webCallBack;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setWebCallBack(WebCallBack callBack) {
        this.webCallBack = callBack;
    }

    public WebCallBack getWebCallBack() {
        return webCallBack;
    }

    public void setChromeClient(HtmlWebChromeClient client) {
        setWebChromeClient(client);
    }

    /** Results of pages' file choosers; this engine opens none, so there is nothing to hand back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void goBack() {
        if (canGoBack()) {
            super.goBack();
            if (webCallBack != null) {
                webCallBack.onGoBack();
            }
        } else if (webCallBack != null) {
            webCallBack.onBackToLastEmptyPage();
        }
    }
}

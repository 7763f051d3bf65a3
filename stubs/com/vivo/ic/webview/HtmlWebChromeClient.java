/* Stand-in for the web SDK's chrome client: forwards progress and titles to the page's
 * WebCallBack and holds the full-screen custom view container. */
package com.vivo.ic.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class HtmlWebChromeClient extends WebChromeClient {

    protected final Context context;
    private FrameLayout customView;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }

    protected FrameLayout getCustomView() {
        return customView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebCallBack callBack = callBackOf(view);
        if (callBack != null) {
            callBack.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebCallBack callBack = callBackOf(view);
        if (callBack != null) {
            callBack.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (context == null) {
            return;
        }
        customView = new FrameLayout(context);
        customView.addView(view);
    }

    @Override
    public void onHideCustomView() {
        if (customView != null) {
            customView.removeAllViews();
            customView = null;
        }
    }

    static WebCallBack callBackOf(WebView view) {
        return view instanceof CommonWebView ? ((CommonWebView) view).getWebCallBack() : null;
    }
}

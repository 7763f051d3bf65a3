/*
 * Holds the JavaScript interfaces exposed to the result WebView and the per-load parameters they
 * read. The constructor builds the handler list around a SearchPageHost that reads the bundle and
 * hot-spot bean stored by updateBundle. attachWebView registers every handler and release
 * unregisters them, so attachWebView must come first.
 */
package com.vivo.news.search.resultpage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.vivo.news.detailpage.comment.javascript.PublicParamsJsInterface;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.search.resultpage.jsbridge.SearchResultPageJsInterface;
import com.vivo.news.search.resultpage.jsbridge.WebViewJsRegistrar;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPageManager {
    private Context context;
    private SearchResultPageJsImpl jsImpl;
    private List<WebViewJsRegistrar> handlers;
    private WebView webView;

    private Bundle bundle;
    private HotSpotListDataBean hotSpotBean;
    private SearchResultPageJsImpl.SearchPageHost pageHost;

    public SearchResultPageManager(Context context) {
        this.context = context;
        // The host reads the current fields on each call, so updateBundle takes effect without
        // rebuilding jsImpl.
        pageHost = new SearchResultPageJsImpl.SearchPageHost() {
            @Override
            public Bundle getArguments() {
                return bundle;
            }

            @Override
            public HotSpotListDataBean getHotSpotListData() {
                return hotSpotBean;
            }
        };
        jsImpl = new SearchResultPageJsImpl(this.context, pageHost);
        handlers = new ArrayList<>();
        handlers.add(new SearchResultPageJsInterface(jsImpl));
        handlers.add(new PublicParamsJsInterface(this.context));
    }

    public void attachWebView(@NonNull WebView webView) {
        this.webView = webView;
        for (WebViewJsRegistrar handler : handlers) {
            handler.registerJsInterface(this.webView);
        }
    }

    public void release() {
        for (WebViewJsRegistrar handler : handlers) {
            // Uses the WebView stored by attachWebView; afterwards the list is emptied and jsImpl
            // released.
            handler.unregisterJsInterface(webView);
        }
        handlers.clear();
        jsImpl.release();
    }

    public void updateBundle(@NonNull Bundle bundle) {
        this.bundle = bundle;
        // The bean is null when the bundle has none, as for keyword searches.
        this.hotSpotBean = bundle.getParcelable("hotSpotBean");
    }
}

/*
 * Decides which JavaScript bridges a detail page's WebView receives.
 * ColdStartConfigManager.valueCache maps interface names to domain lists, and each domain that
 * matchesDomain accepts for the loading URL leads to a binding through JsInterfaceBinder. Only the
 * name "vivoBrowserClient" has an implementation, a new QuestionnaireJsInterface; other matched
 * names are only logged.
 */
package com.vivo.news.detailpage.jsbridge;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.detailpage.comment.javascript.QuestionnaireJsInterface;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 处理Javascript的注入
 */

public class JsInjectionController {

    private JsInterfaceBinder binder;

    public JsInjectionController(JsInterfaceBinder binder) {
        this.binder = binder;
    }

    /**
     * 根据白名单注入JS桥接事件
     *
     * @param loadingUrl 源地址
     * @param webView    注入的webview
     */
    public void injectJsInterfaces(String loadingUrl, CommonWebView webView) {
        if (webView == null) {
            return;
        }
        Set<Map.Entry<String, List<String>>> mapEntrySet = ColdStartConfigManager.valueCache.entrySet();
        for (Map.Entry<String, List<String>> mapEntry : mapEntrySet) {
            String interfaceName = mapEntry.getKey();
            List<String> domainList = mapEntry.getValue();
            // A new interface is created and bound for each matching domain, so two matching
            // domains bind twice under the same name.
            for (String domain : domainList) {
                boolean support = matchesDomain(domain, loadingUrl);
                if (support) {
                    if (TextUtils.equals(interfaceName, "vivoBrowserClient")) {
                        QuestionnaireJsInterface questionnaireJsInterface = new QuestionnaireJsInterface();
                        binder.addInterface(questionnaireJsInterface);
                        LogUtils.d("HotNewsJsInjectionController", "ThirdQuestionnaireJsInterface ---");
                    } else {
                        LogUtils.d("HotNewsJsInjectionController", "Javascript interface named \"" + interfaceName + "\" is not in control list, domain: " + domain);
                    }
                }
            }
        }
    }

    /**
     * Matches in three steps: an exact host, a subdomain suffix, then the domain as a full regex.
     * For example, domain "b.com" matches host "a.b.com" by suffix but not "ab.com", because the
     * regex becomes "b\.com". A URL without a host, such as a relative path, never matches.
     */
    public static boolean matchesDomain(String domain, String loadingUrl) {
        if (TextUtils.isEmpty(loadingUrl) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host;
        URI uri;
        try {
            uri = new URI(loadingUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        if (uri != null) {
            host = uri.getHost();
        } else {
            host = "";
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (host.equals(domain)) {
            return true;
        }

        if (host.endsWith("." + domain)) {
            return true;
        }
        try {
            // Escapes each dot not already escaped and not followed by *, +, ? or {. For example,
            // ".*.b.com" becomes ".*\.b\.com", which matches "x.b.com".
            Pattern pattern = Pattern.compile(domain.replaceAll("(?<!\\\\)\\.(?![*+?{])", "\\\\."));
            return pattern.matcher(host).matches();
        } catch (Exception e) {
        }
        // An invalid pattern throws inside the try and also ends here as no match.
        return false;
    }

}

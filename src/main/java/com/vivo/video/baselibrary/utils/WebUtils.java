/*
 * Holds a static list of domain entries and checks URL hosts against it. setTrustedDomains can
 * only append entries, and it refuses any entry ending in one of the three seed names.
 * checkTrustedUrl adds a null check in front of isTrustedUrl. getUserAgent caches the default
 * WebView user agent, and a counter logs WebView creations and removals.
 */
package com.vivo.video.baselibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebUtils {

    /**
     * Seed entries start with ".", so they match subdomains such as "m.video.example" but not the
     * bare name.
     */
    private static List<String> trustedDomains = new ArrayList<String>(
            Arrays.asList(".video.example", ".video-cn.example", ".news-cn.example"));
    private static String allowedDomainsRaw;

    /**
     * 判断域名是否是信任域名
     */
    public static boolean isTrustedUrl(String url) {
        if (StringUtils.isEmpty(url))
            return false;
        if (!(url.startsWith("http://") || url.startsWith("https://")))
            return false;
        String host = "";
        // 先将所有的"\"和"@"转换成"/"
        String tempUrl = url.replaceAll("[\\\\@]", "/");
        try {
            host = Uri.parse(tempUrl).getHost();
        } catch (Exception e) {
            Logger.error("WebUtils", "invalid url: " + tempUrl);
        }
        if (StringUtils.isEmpty(host)) {
            return false;
        } else {
            for (String domain : trustedDomains) {
                // An entry with a leading dot is a suffix test. An entry without one matches the
                // host exactly or as a subdomain, so "foo.test" matches "foo.test" and
                // "a.foo.test" but not "xfoo.test".
                if (domain.startsWith(".") ? host.endsWith(domain)
                        : (host.equals(domain) || host.endsWith("." + domain))) {
                    return true;
                }
            }

            return false;
        }
    }

    public synchronized static void setTrustedDomains(String allowedDomains) {
        if (StringUtils.isEmpty(allowedDomains)) {
            return;
        }
        // Each call appends to the list and never removes, so repeated entries accumulate.
        // Example: "a.test, b.video.example" adds "a.test" and drops "b.video.example".
        List<String> domainsList = Arrays.asList(allowedDomains.split(","));
        if (domainsList.size() == 0) {
            return;
        }
        allowedDomainsRaw = allowedDomains;
        for (String domain :  domainsList) {
           if(StringUtils.isEmpty(domain)){
               continue;
           }
            domain=domain.trim();
           if (domain.endsWith(".video.example") || domain.endsWith(".video-cn.example") || domain.endsWith(".news-cn.example")
                 || domain.endsWith("video.example") || domain.endsWith("video-cn.example") || domain.endsWith("news-cn.example")) {
              // don't allow these domains (and all their subdomains) to be set
           } else {
               trustedDomains.add(domain);
           }

        }
    }

    /**
     * 加载url时先检测是否为白名单域名, 未加载之前请先调用此方法.
     */
    public static boolean checkTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        if (!WebUtils.isTrustedUrl(url)) {
            return false;
        }

        return true;
    }

    private static String userAgent;
    public static String getUserAgent() {
        // The user agent is cached after the first non-empty result. If the lookup throws, null is
        // returned and the next call tries again.
        if (!StringUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        Context context = GlobalContext.getContext();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                WebView webView = new WebView(context);
                userAgent = webView.getSettings().getUserAgentString();
            } else {
                userAgent = WebSettings.getDefaultUserAgent(context);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return userAgent;
    }

    private static int webViewCount = 0;

    /**
     * Only adjusts and logs the count; nothing else reads it.
     */
    public static void onWebViewCountChanged(boolean isCreate){
        if(isCreate){
            webViewCount ++;
        }else {
            webViewCount --;
        }
        Logger.debug("CurrentWebView","  Counts:" + webViewCount , "  isCreate:"+isCreate);
    }

}

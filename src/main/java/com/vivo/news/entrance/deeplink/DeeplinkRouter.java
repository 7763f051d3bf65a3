/*
 * Turns a deeplink URL into an explicit intent for the news detail page. The URL is parsed with
 * java.net.URI; its path must contain a "vivonewsapp" segment, and its raw query is split on "&"
 * and "=" and URL-decoded into name/value pairs. Special names set the intent's target, categories
 * and data, every other pair becomes a string extra, and the caller's Bundle is merged in before
 * the activity starts. Any result other than a started detail page is reported as false.
 */
package com.vivo.news.entrance.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.news.AppUsageTracker;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.home.detail.model.HotNewsDetailItem;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeeplinkRouter {
    /**
     * Builds an intent from the query parameters of a "vivonewsapp" deeplink and opens the detail page.
     */
    public static boolean route(String url, Bundle bundle, Context context) {
        URI uri;
        try {
            // Malformed text makes URI.create throw IllegalArgumentException and null text throws
            // NullPointerException; both end the route with false.
            uri = URI.create(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        List<NameValuePair> list = parseQuery(uri, "UTF-8");
        // For example, a path of "/news/vivonewsapp" splits into "", "news" and "vivonewsapp"; a
        // path of "/" splits into no segments and "" into one, so both are rejected.
        String[] segments = path.split("/");
        if (segments.length <= 1) {
            return false;
        }
        boolean openDetail = false;
        // Every branch after a match returns, so only the first "vivonewsapp" segment decides the
        // result.
        for (String segment : segments) {
            if (TextUtils.isEmpty(segment) || !segment.equals("vivonewsapp")) {
                continue;
            }
            Intent intent = new Intent();
            for (NameValuePair nameValuePair : list) {
                // Only the detail page action sets a target class; any other intentaction value is
                // ignored, leaving the intent without a component, which ends in false.
                if ("intentaction".equals(nameValuePair.getName())) {
                    if (TextUtils.equals(nameValuePair.getValue(), "action.vivonews.detailpage")) {
                        intent.setClass(context, DetailPageActivity.class);
                        intent.putExtra("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 10));
                        AppUsageTracker.invokeType = 2;
                        openDetail = true;
                    }
                } else if ("intentcategory".equals(nameValuePair.getName())) {
                    intent.addCategory(nameValuePair.getValue());
                } else if ("intentdata".equals(nameValuePair.getName())) {
                    // An intentdata value that cannot be parsed aborts the whole route.
                    try {
                        intent.setData(Uri.parse(nameValuePair.getValue()));
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    // Every other name becomes an extra; a pair given without "=" stores a null
                    // string.
                    intent.putExtra(nameValuePair.getName(), nameValuePair.getValue());
                }
            }
            AppUsageTracker.deeplinkPackage = intent.getStringExtra("deeplink_from");
            try {
                // Merged after the query extras, so a Bundle entry with the same key replaces the
                // query value.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                if (intent.getComponent() == null) {
                    return false;
                }
                if (openDetail) {
                    HotNewsDetailReadStamp hotNewsDetailReadStamp = new HotNewsDetailReadStamp();
                    hotNewsDetailReadStamp.extractParams(hotNewsDetailReadStamp.buildBundleParams(null, 0, false, null, false));
                    HotNewsDetailReadReportManager.getInstance().addStamp(hotNewsDetailReadStamp);
                    // The caller's Bundle is also passed whole under hot_news_extras, and may be
                    // null here.
                    intent.putExtra("hot_news_extras", bundle);
                    context.startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Uses the raw query so an encoded "&" or "=" inside a name or value does not split it;
     * decoding happens per part afterwards. An absent or empty query returns an immutable empty
     * list.
     */
    private static List<NameValuePair> parseQuery(URI uri, String charset) {
        List<NameValuePair> emptyList = Collections.emptyList();
        String rawQuery = uri.getRawQuery();
        if (rawQuery != null && rawQuery.length() > 0) {
            emptyList = new ArrayList<>();
            parseQueryParams(emptyList, new Scanner(rawQuery), charset);
        }
        return emptyList;
    }

    private static void parseQueryParams(List<NameValuePair> list, Scanner scanner, String charset) {
        scanner.useDelimiter("&");
        while (scanner.hasNext()) {
            // A token such as "a=b=c" gives three parts and is dropped; "a" or "a=" gives one part
            // and is kept with a null value.
            String[] split = scanner.next().split("=");
            if (split.length != 0 && split.length <= 2) {
                String decodeParam = decodeParam(split[0], charset);
                String value = null;
                if (split.length == 2) {
                    value = decodeParam(split[1], charset);
                }
                list.add(new BasicNameValuePair(decodeParam, value));
            }
        }
    }

    /**
     * Decodes "+" to a space and %XX escapes in the given charset, defaulting to ISO-8859-1 when
     * none is given; an unsupported charset name yields "".
     */
    private static String decodeParam(String value, String charset) {
        String encoding;
        if (charset == null) {
            encoding = "ISO-8859-1";
        } else {
            encoding = charset;
        }
        try {
            return URLDecoder.decode(value, encoding);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}

/*
 * Exposes page-script callbacks for a topic page: click and load notifications are posted to the
 * main thread and forwarded to a TopicNewsCallback supplied by the host, queries answer
 * synchronously with strings, and a status bar color request restyles the hosting Activity. The
 * context supplies resources and the Activity for status bar changes; the callback supplies status
 * bar height, news mode and article opening. Methods that use the callback do nothing or return
 * "false" when it is null, except the height query, which falls back to its defaults.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicNewsJsInterface {
    private Context context;
    private TopicNewsCallback callback;

    public TopicNewsJsInterface(Context context, TopicNewsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Forwarded on the main thread so the callback can work with views; JavaScript interface calls
     * arrive on a background thread.
     */
    @JavascriptInterface
    public void notifyLoadComplete() {
        ThreadUtils.postToMain(ThreadUtils.newTask("TopicNewsJsInterface", new Runnable() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onLoadComplete();
                }
            }
        }));
    }

    @JavascriptInterface
    public String getStatusBarTitleBarHeight() {
        JSONObject json = new JSONObject();
        // Defaults returned when a lookup below throws; if only the title bar lookup fails, the
        // callback's status bar height is kept.
        int statusBarHeight = 24;
        int titleBarHeight = 52;
        try {
            statusBarHeight = callback.getStatusBarHeight();
            // 使用titlebar的值,未传入值
            float density = context.getResources().getDisplayMetrics().density;
            // Converts the pixel dimension back to dp and rounds to nearest: 156 px at density 3.0
            // gives 52.0 + 0.5, truncated to 52.
            titleBarHeight = (int) (context.getResources().getDimension(R.dimen.newTitlebarHeight) / density + 0.5f);
        } catch (Exception e) {
        }

        try {
            // The page receives text such as {"status_bar_height":24,"title_bar_height":52}.
            json.put("status_bar_height", statusBarHeight);
            json.put("title_bar_height", titleBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @JavascriptInterface
    public void switchStatusBarColor(final String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }

        // In night mode the page's request is ignored and the current status bar style stays.
        if (StatusBarUtil.isNightMode()) {
            return;
        }

        ThreadManager.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only "white" and "black" are acted on, and only when the context is an Activity;
                // any other value does nothing.
                if ("white".equals(color)) {
                    if (context instanceof Activity) {
                        StatusBarUtils.setStatusBarDefault((Activity) context);
                    }
                } else if ("black".equals(color)) {
                    if (context instanceof Activity) {
                        StatusBarUtils.setStatusBarLight((Activity) context);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void onBackClick() {
        ThreadUtils.postToMain(ThreadUtils.newTask("TopicNewsJsInterface", new Runnable() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onBackClick2();
                }
            }
        }));
    }

    @JavascriptInterface
    public void onShowMoreClick() {
        ThreadUtils.postToMain(ThreadUtils.newTask("TopicNewsJsInterface", new Runnable() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onShowMoreClick2();
                }
            }
        }));
    }

    @JavascriptInterface
    public String isNewsMode() {
        if(callback == null) {
            return "false";
        }
        // Returned as a string whose text the callback decides.
        return callback.isNewsMode2();
    }

    @JavascriptInterface
    public String getSkinMode() {
        // A fixed "true" for every caller.
        return "true";
    }

    @JavascriptInterface
    public void gotoArticleOrVideoDetailPage(final String json) {
        // Checked before posting, so an empty payload or missing callback never queues work.
        if (TextUtils.isEmpty(json) || callback == null) {
            return;
        }
        ThreadUtils.postToMain(ThreadUtils.newTask("TopicNewsJsInterface", new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    JSONObject j = new JSONObject(json);
                    url = JsonUtils.getString("url", j);
                } catch (Exception e) {
                    LogUtils2.error("TopicNewsJsInterface", "jump new json error", e);
                    return;
                }

                Bundle bundle = new Bundle();
                // Opened with newsType 0 and no video item, so only the url from the payload
                // identifies the target.
                bundle.putInt("newsType", 0);

                callback.openArticle(url, bundle, null);
            }
        }));
    }

    public void clear() {

    }

    /**
     * Implemented by the host; methods invoked from posted runnables run on the main thread, while
     * isNewsMode2 and getStatusBarHeight are called directly on the script's calling thread.
     */
    public interface TopicNewsCallback {
        void onLoadComplete();
        void onBackClick2();
        void onShowMoreClick2();
        String isNewsMode2();
        int getStatusBarHeight();
        void openArticle(String url, Bundle extraData, FeedsVideoItem feedsVideoItem);
    }
}

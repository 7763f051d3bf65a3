/*
 * Exposes a set of JavaScript-callable methods to a WebView under the name held in interfaceName,
 * and passes most calls straight to one SearchResultPageJsImpl host. registerJsInterface adds this
 * object to a WebView and unregisterJsInterface removes it under the same name, so the pair only
 * matches when both use that one name. Methods marked @JavascriptInterface are invoked on the
 * WebView's own JavaScript thread, not the UI thread, so each host method reached from here runs
 * off the main thread. Several page-side names lead to the same host method, and getter results
 * reach the page as JS strings, numbers or booleans.
 */
package com.vivo.news.search.resultpage.jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.vivo.news.search.resultpage.SearchResultPageJsImpl;

/**
 * 实现搜索结果页面需要的JavaScript接口类。 通过addJavascriptInterface以interfaceName将
 * 该类与WebView绑定。
 */
public class SearchResultPageJsInterface implements WebViewJsRegistrar {

    /** 持有宿主{@link SearchResultPageJsImpl}对象 */
    private final SearchResultPageJsImpl host;

    /**
     * 注册到{@link android.webkit.WebView}中的interface名
     */
    private final String interfaceName = "vivoSearchResultPage";

    /**
     * 构造函数
     *
     * @param host JS接口实现宿主
     */
    public SearchResultPageJsInterface(@NonNull final SearchResultPageJsImpl host) {
        // Every bridge method below delegates to this host, so the host must outlive any WebView
        // this object is registered on.
        this.host = host;
    }

    @Override
    public void registerJsInterface(@NonNull final WebView webView) {
        // The object becomes visible to page scripts only from the next page load in this WebView,
        // not on the page already shown.
        webView.addJavascriptInterface(this, interfaceName);
    }

    @Override
    public void unregisterJsInterface(@NonNull WebView webView) {
        // Removal is by name, so it works only because the same interfaceName constant was used in
        // registerJsInterface.
        webView.removeJavascriptInterface(interfaceName);
    }

    // =================================================================================================================
    //                                           JS接口相关
    // =================================================================================================================

    /**
     * 由JS调用，解析跳转到客户端内资源
     *
     * @param params 跳转协议参数信息
     */
    @JavascriptInterface
    public void jumpInsideClient(String params) {
        // The parameter string is passed on unchanged with no null or format check; any parsing is
        // left to the host.
        host.handleInsideJump(params);
    }

    /**
     * 打开短文章。
     *
     * @param params JS传递参数
     */
    @JavascriptInterface
    public void jumpShortArticle(String params) {
        // The page-side name and the host method differ: a call from the page to jumpShortArticle
        // reaches host.reportComment.
        host.reportComment(params);
    }

    @JavascriptInterface
    public void jumpAuthorPage(final String params) {
        // A call from the page to jumpAuthorPage reaches host.reportUpFollowStatus with the string
        // unchanged.
        host.reportUpFollowStatus(params);
    }

    /**
     * 原生处理，关注or取消关注
     *
     * @param params JS传递参数
     */
    @JavascriptInterface
    public void authorSubscribe(String params) {
        // authorSubscribe and submitSubscribe both end in host.toggleUpFollow, so either name
        // toggles the follow state.
        host.toggleUpFollow(params);
    }

    /**
     * 原生短文章点赞功能。
     *
     * @param params JS传递参数
     */
    @JavascriptInterface
    public void shortArticleApproval(String params) {
        // shortArticleApproval and approval both reach host.setApproveStatus with the same
        // argument.
        host.setApproveStatus(params);
    }

    @JavascriptInterface
    public void shortArticleShare(final String params, final String params2) {
        // Both strings go to the host in the order the page passes them.
        host.loadShareInfo(params, params2);
    }

    /**
     * JS Load结束后，回调
     */
    @JavascriptInterface
    public void noticeJSLoadingFinished() {
        // The page calls this when its scripts finish loading; the refresh request is made from
        // the JavaScript thread.
        host.requestRefresh();
    }

    /**
     * 点击图片，展示图片模式
     *
     * @param dataSource JS传递参数
     */
    @JavascriptInterface
    public void onClickPic(String dataSource) {
        host.showPictureMode(dataSource);
    }

    // =================================================================================================================
    //                                    视频搜索结果页需要的JS接口
    // =================================================================================================================

    /**
     * 向JS提供搜索结果页参数
     */
    @JavascriptInterface
    public String searchResultPageParams() {
        // The returned String goes back to the page as a JS string; null arrives there as null.
        return host.getBrowserParams();
    }

    @JavascriptInterface
    public String getBrowserRelatedInfo() {
        return host.getBrowserVersion();
    }

    @JavascriptInterface
    public int getSearchResultPageTopOffset() {
        // The int is handed to the page as a JS number.
        return host.getScrollBarTopOffset();
    }

    @JavascriptInterface
    public void gotoVideoDetailFragment(final String params) {
        // Same host path as jumpInsideClient, so both page names open in-client targets the same
        // way.
        host.handleInsideJump(params);
    }

    @JavascriptInterface
    public void submitSubscribe(String params) {
        host.toggleUpFollow(params);
    }

    /**
     * 点赞取消点赞
     *
     * @param params JS传递参数
     */
    @JavascriptInterface
    public void approval(String params) {
        host.setApproveStatus(params);
    }

    /**
     * 原生端提供给JS，用与埋点上报
     */
    @JavascriptInterface
    public void recordPageRendered(String params) {
        host.sendMessage(params);
    }

    /**
     * 热点分享信息原生处理
     */
    @JavascriptInterface
    public void share(final String title, final String itemInfo) {
        host.loadHotSpotShareInfo(title, itemInfo);
    }

    /**
     * 获取浏览器版本号
     */
    @JavascriptInterface
    public int getVersionCode() {
        return host.getAppVersionCode();
    }

    /**
     * 获取当前网络连接是否为VCARD
     */
    @JavascriptInterface
    public boolean isVCard() {
        // The boolean returned is whatever host.isNetworkConnected reports.
        return host.isNetworkConnected();
    }

    /**
     * 获取quickapp信息
     */
    @JavascriptInterface
    public String quickAppPVersion() {
        return host.getQuickAppInfo();
    }

    /**
     * 提供上报的加密IMEI
     */
    @JavascriptInterface
    public String getEncryptedImei() {
        return host.getDeviceId();
    }

    @JavascriptInterface
    public String getUserId() {
        return host.getChannelId();
    }

    @JavascriptInterface
    public String getUserIdAndOaidAndImei() {
        return host.getChannelName();
    }

    /**
     * 返回状态栏高度和titlebar高度
     */
    @JavascriptInterface
    public String getStatusBarTitleBarHeight() {
        return host.getTitleBarLayout();
    }

    /**
     * 通知JS皮肤模式
     */
    @JavascriptInterface
    public String getSkinMode() {
        // Always returns the text "true", so the page gets a string, not a boolean.
        return "true";
    }

    @JavascriptInterface
    public void notifyLoadComplete() {
        // ---- (JS接口)页面加载完成通知
    }

    @JavascriptInterface
    public void onBackClick() {
        // ---- (JS接口)热点页面点击返回键
    }

    @JavascriptInterface
    public void onShowMoreClick() {
        // ---- (JS接口)热点页面点击更多按钮
    }

    @JavascriptInterface
    public void switchStatusBarColor(String params) {
        // ---- (JS接口)切换状态栏颜色
    }

    @JavascriptInterface
    public void syncImmersiveTitleData(String params) {
        // ---- (JS接口)同步当前页面Immersive模式下Title栏，字体颜色和背景颜色信息
    }

    @JavascriptInterface
    public void syncInfo(String params) {
        // ---- (JS接口)JS提供给原生，做同步信息用
    }
}

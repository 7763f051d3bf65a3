/*
 * Extends the vendor WebView with browser-level switches, most of which forward to its settings,
 * its settings extension or its web view API. It keeps a night-mode flag that the factory sets and
 * relays each draw and scroll change to one optional DrawListener. computeScrollCompat drives
 * scrolling from a linear Scroller. For an immersive panel it asks the WebViewHook held by
 * WebViewManager before falling back to the default. The deprecated IWebView setters do nothing,
 * and getWebSetting returns null.
 */
package com.vivo.browser.common.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.vivo.chromium.adblock.AdBlockPlus;
import com.vivo.content.common.webapi.IOnDrawListener;
import com.vivo.content.common.webapi.IWebChromeClientCallback;
import com.vivo.content.common.webapi.IWebSetting;
import com.vivo.content.common.webapi.IWebView;
import com.vivo.content.common.webapi.IWebViewClientCallback;
import com.vivo.content.common.webapi.IWebViewEx;
import com.vivo.content.common.webapi.IWebViewVideoCallback;
import com.vivo.v5.extension.immersive.ImmersivePanel;
import com.vivo.v5.webkit.WebView;

public class BrowserWebView extends WebView implements IWebView {

    /**
     * Defaults to true, but WebViewFactory overwrites it with the caller's choice right after
     * construction.
     */
    private boolean nightMode = true;

    /**
     * Only one listener is held: setting a new one replaces the old, and null stops the callbacks.
     */
    private DrawListener drawListener;
    private boolean closeScrollHorizontal = false;
    private Scroller scroller;

    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public void setInterceptJsUrl(String intercept) {
        getExtension().getWebViewEx().setInterceptJsUrl(intercept);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void setNeedNightMode(boolean needNightMode) {
        this.nightMode = needNightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    @Override
    protected void onDrawCompat(Canvas canvas) {
        // super draws the page first, so the listener paints over it.
        super.onDrawCompat(canvas);
        if (drawListener != null) {
            drawListener.onDraw(canvas);
        }
    }

    @Override
    protected void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        super.onScrollChangedCompat(l, t, oldl, oldt);
        if (drawListener != null) {
            drawListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setNeedBrand(boolean needBrand) {
        // Skipped on a destroyed view or when the API object is missing, so a call after destroy
        // does nothing.
        if (isDestroyed() || getWebViewApi() == null) {
            return;
        }
        getWebViewApi().setBrandsPanelEnable(needBrand);
    }

    public void setOpenLinkInNewWebView(boolean isnew) {
        getSettings().getExtension().setOpenLinkInNewWebView(isnew);
    }

    public int getWebViewScrollY() {
        if (getWebViewApi() == null) {
            return 0;
        }
        return getWebViewApi().getScrollY();
    }

    public void setHighlightHotWordsEnable(boolean value) {
        getSettings().getExtension().setHighlightHotWordsEnable(value);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        getSettings().setMediaPlaybackRequiresUserGesture(require);
    }

    public int getWebViewIndexId() {
        // Returns the back-forward list's current index, or -1 when no list is available.
        return copyBackForwardList() != null ? copyBackForwardList().getCurrentIndex() : -1;
    }

    public int getWebViewApiScrollY() {
        if (getWebViewApi() != null) {
            return getWebViewApi().getScrollY();
        }
        return 0;
    }

    public void setTouchSearchEnabled(boolean setVal) {
        getSettings().getExtension().setTouchSearchEnabled(setVal);
    }

    public void setAdBlockFilteringEnabled(boolean adBlock) {
        // The switch goes to the AdBlockPlus singleton rather than to this view's settings.
        AdBlockPlus.getInstance().setFilteringEnabled(adBlock);
    }

    @Override
    protected ImmersivePanel generateImmersivePanel(Context context, AttributeSet attributeSet, int style) {
        // A missing hook and a null panel from the hook both fall back to the default panel.
        WebViewHook extension = WebViewManager.getInstance().getWebViewHook();
        if (extension == null) {
            return super.generateImmersivePanel(context, attributeSet, style);
        }
        ImmersivePanel panel = extension.createImmersivePanel(context, attributeSet, style, this);
        if (panel == null) {
            panel = super.generateImmersivePanel(context, attributeSet, style);
        }
        return panel;
    }

    /**
     * The view itself is returned, since the WebView it extends is a ViewGroup.
     */
    public ViewGroup getView() {
        return this;
    }

    @Deprecated
    public IWebSetting getWebSetting() {
        return null;
    }

    @Deprecated
    public void setWebViewVideoCallback(IWebViewVideoCallback callback) {
        //do nothing
    }

    @Deprecated
    public void setWebViewClientCallback(IWebViewClientCallback callback) {
        //do nothing
    }

    @Deprecated
    public void setWebChromeClientCallback(IWebChromeClientCallback callback) {
        //do nothing
    }

    @Deprecated
    public void setOnDrawListener(IOnDrawListener onDrawListener) {
        //do nothing
    }

    @Deprecated
    public void setWebViewEx(IWebViewEx mWebViewEx) {
        //do nothing
    }

    public interface DrawListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onDraw(Canvas canvas);
    }

    public void setOnDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public void setCloseScrollHorizontal(boolean closeScrollHorizontal) {
        this.closeScrollHorizontal = closeScrollHorizontal;
    }

    public void setVideoAdsEnable(boolean videoAdsEnable) {
        getExtension().getWebViewEx().getWebSettingsExtension().setVideoAdsEnable(videoAdsEnable);
    }

    @Override
    public void computeScrollCompat() {
        super.computeScrollCompat();
        // While the scroller runs, each frame jumps to its current position and asks for another
        // frame, until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void setSupportZoom(boolean support) {
        getSettings().setSupportZoom(support);
    }

    /** A page that follows the app's night mode also takes its page theme. */
    public boolean isPageThemeEnabled() {
        return nightMode;
    }
}

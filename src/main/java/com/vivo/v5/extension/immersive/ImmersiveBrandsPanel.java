/*
 * Shows a slogan panel behind a WebView that the user drags, and reports once per drag when the
 * slogan becomes fully visible. The constructor loads the slogan list, adds a centered, padded
 * text view and installs a drag listener. On drag start the listener picks colors and the next
 * slogan in turn. On each move it checks the WebView's top edge against the text. On release it
 * snaps the WebView back. Colors and slogans come from getWebCoreResources, which caches a dynamic
 * proxy per panel, while the reflected adapter class is static and shared by all panels.
 */
package com.vivo.v5.extension.immersive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.v5.common.controls.V5Controls;
import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.reflect.ReflectClass;
import com.vivo.v5.extension.SharedRefHolder;
import com.vivo.v5.interfaces.extension.ICoreResources;
import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.V5ProviderHolder;
import com.vivo.v5.webkit.WebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class ImmersiveBrandsPanel extends ImmersivePanel {
    TextView mSloganTextView;

    /**
     * Replaced by loadBrandSlogans. When filled from an array, the list comes from Arrays.asList
     * and is fixed-size, so it is only read, never added to.
     */
    List<String>  mBrandSlogans = new ArrayList<String>();

    /**
     * Index of the slogan shown on the next drag. The modulo in onWebViewDragged keeps it within 0
     * to size minus one.
     */
    int           mSloganIndex = 0;

    int           mMaxOffsetDistance;
    ICoreResources mV5Resources;
    public ImmersiveBrandsPanel(@NonNull Context context) {
        this(context, null);
    }

    public ImmersiveBrandsPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveBrandsPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBrandSlogans();
        mSloganTextView = new TextView(context);
        mSloganTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mSloganTextView.setGravity(Gravity.CENTER);
        // Converts 26 dp to pixels, so at density 2.0 the text gets 52 px of padding above and
        // below.
        int padding = (int) (26 * context.getResources().getDisplayMetrics().density);
        mSloganTextView.setPadding(0, padding, 0, padding);
        addView(mSloganTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Holds 50 dp in pixels, which is 150 at density 3.0.
        mMaxOffsetDistance = (int) (50 * getContext().getResources().getDisplayMetrics().density);

        //init drag and drop listeners
        setWebViewDragListener(new WebViewDragListener() {
            // Listener-wide flag that limits the report to one per drag. The V5 branch of
            // onWebViewDragged clears it, and onWebViewPositionChanged sets it.
            boolean brandsReported;
            @Override
            public void onWebViewReleased(WebViewDragOperator operator) {
                if (operator == null || null == operator.getWebView() || operator.getWebView().isDestroyed()) {
                    return;
                }
                // When the user lets go, the dragged WebView is put back at position 0,0.
                operator.setDraggedViewAt(0, 0, true);
            }

            @Override
            public void onWebViewDragged(WebViewDragOperator operator) {
                if (operator == null || null == operator.getWebView() || operator.getWebView().isDestroyed()) {
                    return;
                }
                // Core resources are fetched only from V5 cores at version 21100 or later, so
                // other cores get fixed colors and no slogan text.
                if (!V5Loader.useV5() || V5Controls.getCoreVersion() < 21100) {
                    mSloganTextView.setTextColor(Color.parseColor("#AAAAAA"));
                    ImmersiveBrandsPanel.this.setBackgroundColor(Color.parseColor("#F7F7F7"));
                } else {
                    WebView webView  = operator.getWebView();
                    // The _night color names are chosen when the page theme type is 1.
                    boolean nightMode = webView.getSettings().getExtension().getPageThemeType() == 1;
                    int textColor = getWebCoreResources().getColorByName(nightMode ? "brandslogan_text_color_night" : "brandslogan_text_color");
                    int backColor = getWebCoreResources().getColorByName(nightMode ? "brandslogan_back_color_night" : "brandslogan_back_color");
                    mSloganTextView.setTextColor(textColor);
                    ImmersiveBrandsPanel.this.setBackgroundColor(backColor);
                    if (webView.getExtension() != null) {
                        // Shifts the slogan down by the WebView's content top offset.
                        mSloganTextView.setTranslationY(webView.getExtension().getWebViewEx().getContentTopOffset());
                    }
                    // An empty list fails this test, which also avoids a modulo by zero. With 3
                    // slogans and index 2, the third slogan is shown and the index wraps to 3 % 3
                    // = 0.
                    if (mBrandSlogans.size() > mSloganIndex) {
                        String sloganText = mBrandSlogans.get(mSloganIndex);
                        mSloganTextView.setText(sloganText);
                        mSloganIndex ++;
                        mSloganIndex = mSloganIndex % mBrandSlogans.size();
                    }
                    brandsReported = false;
                }
            }

            @Override
            public void onWebViewPositionChanged(WebViewDragOperator operator, int left, int top, int dx, int dy) {
                if (operator == null || null == operator.getWebView() || operator.getWebView().isDestroyed()) {
                    return;
                }
                // True once the WebView's top reaches the text's bottom minus its bottom padding.
                // With a bottom of 100 and padding of 52, this happens at top 48 or more.
                if (mSloganTextView != null && top >= (mSloganTextView.getBottom() - mSloganTextView.getPaddingBottom())) {
                    if (V5Loader.useV5() && !brandsReported) {
                        WebView webView = operator.getWebView();
                        if(webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                            String url = webView.getUrl();
                            // The report method is resolved by reflection only once and stored in
                            // a shared static holder, so every panel reuses it. isPresent guards
                            // against a lookup that found nothing.
                            if (SharedRefHolder.sharedRef == null) {
                                SharedRefHolder.sharedRef = V5ProviderHolder.getInstance()
                                        .getReflectClass("adapters.ReportManagerAdapter")
                                        .getMethod("reportBrandsShown", String.class);
                            }
                            if (SharedRefHolder.sharedRef.isPresent()) {
                                SharedRefHolder.sharedRef.invoke(new Object[]{url});
                            }
                        }
                        // Set even when the URL is empty, so nothing is reported for the rest of
                        // this drag.
                        brandsReported = true;
                    }
                }
            }
        });
    }

    private void loadBrandSlogans() {
        // Returning early keeps the empty list from the field initializer. The browser app and
        // other apps read different named arrays.
        if (!V5Loader.useV5() || V5Controls.getCoreVersion() < 21100) {return;}
        ICoreResources resources = getWebCoreResources();
        String[] slogans = V5Controls.isBrowserApp() ? resources.getStringArrayByName("brands_slogans_browser") :
                resources.getStringArrayByName("brands_slogans_common");
        if (slogans != null) {
            mBrandSlogans = Arrays.asList(slogans);
        } else {
            mBrandSlogans = new ArrayList<String>();
        }
        mSloganIndex = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    /**
     * Builds the resources proxy lazily and caches it per panel. When the core is not V5 or is
     * older than 21100, the proxy wraps a null core object, and that proxy is still cached.
     */
    protected ICoreResources getWebCoreResources() {
        if (mV5Resources != null) {return mV5Resources;}
        Object resources = null;
        if (V5Loader.useV5() && V5Controls.getCoreVersion() >= 21100) {
            if(mCoreResourceAdapter == null) {
                mCoreResourceAdapter = V5ProviderHolder.getInstance()
                        .getReflectClass("extension.WebCoreResourceAdapter");
            }
            if (mCoreResourceAdapter.getMethod("getCoreResources") != null) {
                resources = mCoreResourceAdapter.getMethod("getCoreResources").invokeStaticNoArgs();
            }
        }
        CoreInvocationHandler handler = new CoreInvocationHandler();
        handler.coreObject = resources;
        mV5Resources = (ICoreResources) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{ICoreResources.class}, handler);
        return mV5Resources;
    }
    /**
     * Static, so the adapter lookup is done once and shared by all panels.
     */
    static ReflectClass mCoreResourceAdapter;
}

/*
 * Supplies the scrollbar bar and thumb drawables for a WebView proxy. When the proxy has neither a
 * free-scroll bar nor a thumb, built-in defaults are used. These are a rounded bar plus either the
 * core's light and night thumb drawables, picked by page theme, or a drawn grip thumb. Otherwise
 * the proxy's own drawables are returned. The core drawables are looked up once in the constructor
 * through a reflective resources proxy cached per instance. getType asks the proxy on every call
 * instead of caching.
 */
package com.vivo.v5.extension.scrollbars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Keep;
import android.view.ViewConfiguration;

import com.vivo.v5.common.controls.V5Controls;
import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.reflect.ReflectClass;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.interfaces.extension.ICoreResources;
import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.V5ProviderHolder;

import java.lang.reflect.Proxy;

@Keep
public class ScrollSlider extends ScrollDelegate.Slider {
    IWebViewProxy      mProxy;
    GradientDrawable   mDefaultBar;
    GradientDrawable   mDefaultThumb;
    ICoreResources     mV5Resources;
    Drawable mV5LightThumb;
    Drawable mV5NightThumb;

    public ScrollSlider(IWebViewProxy proxyWebView, Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);

        mDefaultBar = new GradientDrawable();
        mDefaultBar.setColor(Color.parseColor("#90696969"));
        // Integer division, so a scaled scrollbar size of 11 gives a corner radius of 5.
        mDefaultBar.setCornerRadius(configuration.getScaledScrollBarSize() / 2);

        float dpi = context.getResources().getDisplayMetrics().density;
        mDefaultThumb = new GripThumbDrawable(context);
        mDefaultThumb.setColor(Color.parseColor("#90696969")); // 背景色
        mDefaultThumb.setCornerRadius(configuration.getScaledScrollBarSize() / 2);
        // The thumb is 22 by 55 dp, which is 44 by 110 px at density 2.0.
        mDefaultThumb.setBounds(0, 0, (int) (22 * dpi), (int) (55*dpi));

        mProxy = proxyWebView;
        mV5LightThumb = getWebCoreResources().getDrawableByName("fast_scrollbar_thumb");
        mV5NightThumb = getWebCoreResources().getDrawableByName("fast_scrollbar_thumb_night");
        // The core thumbs get the default thumb's size only when both exist, which matches
        // getWhateverThumb using them only in that case.
        if(mV5NightThumb != null && mV5LightThumb !=null) {
            mV5NightThumb.setBounds(mDefaultThumb.getBounds());
            mV5LightThumb.setBounds(mDefaultThumb.getBounds());
        }
    }

    @Override
    public Drawable getBarDrawable() {
        // The defaults apply only when the proxy sets neither drawable. If it sets only a thumb,
        // its null bar is returned instead of mDefaultBar.
        if (mProxy.getFreeScrollBar() == null && mProxy.getFreeScrollThumb() == null) {
            return mDefaultBar;
        }

        return mProxy.getFreeScrollBar();
    }

    @Override
    public boolean isBarAutoSizing() {
        // The default bar always auto-sizes. Once the proxy supplies either drawable, the proxy
        // decides.
        if (mProxy.getFreeScrollBar() == null && mProxy.getFreeScrollThumb() == null) {
            return true;
        } else {
            return mProxy.isFreeScrollBarAutoSizing();
        }
    }

    @Override
    public Drawable getThumbDrawable() {
        if (mProxy.getFreeScrollBar() == null && mProxy.getFreeScrollThumb() == null) {
            return getWhateverThumb();
        } else {
            return mProxy.getFreeScrollThumb();
        }
    }

    // page theme type 1 is night mode
    private Drawable getWhateverThumb() {
        if (mV5LightThumb == null || mV5NightThumb == null) {
            return mDefaultThumb;
        }
        // The theme is read on each call, so a theme change shows up in the next thumb request.
        return mProxy.getSettings().getExtension().getPageThemeType() == 1 ? mV5NightThumb : mV5LightThumb;
    }

    /**
     * Overrides the base class, which derives and caches the type from the drawables. Here the
     * type comes from the proxy on every call.
     */
    @Override
    public int getType() {
        return mProxy.getScrollSliderType();
    }

    private ICoreResources getWebCoreResources() {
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
    static ReflectClass mCoreResourceAdapter;

    /**
     * A rounded, filled rectangle with an upward chevron near the top, a downward chevron near the
     * bottom and two horizontal grip lines between them, all drawn with the stroke paint.
     */
    private static final class GripThumbDrawable extends GradientDrawable {
        float dpi;
        Path upperArrowPath = new Path();
        Path lowerArrowPath = new Path();
        Paint paint;

        /**
         * Pixel offsets converted from 6, 8, 8 and 5 dp in the constructor.
         */
        int horizontalInset, arrowTipOffset, arrowBaseOffset, gripLineSpacing;

        public GripThumbDrawable(Context context) {
            this.dpi = context.getResources().getDisplayMetrics().density;
            this.paint = new Paint();
            // #B2D0D0D0, 箭头及横线的颜色
            this.paint.setColor(Color.parseColor("#b2d0d0d0"));
            this.paint.setStrokeWidth(1 * dpi);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setAntiAlias(true);

            this.horizontalInset = (int) (6 * dpi);
            this.arrowTipOffset = (int) (8 * dpi);
            this.arrowBaseOffset = (int) (8 * dpi);
            this.gripLineSpacing = (int) (5 * dpi);
        }

        @Override
        public final void setColor(int argb) {
            super.setColor(argb);
        }

        @Override
        public final void setAlpha(int alpha) {
            // The stroke paint gets the same alpha, so the chevrons and lines fade together with
            // the fill.
            super.setAlpha(alpha);
            this.paint.setAlpha(alpha);
        }

        @Override
        public final void draw(Canvas canvas) {
            super.draw(canvas);

            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            // With empty bounds the fill is still drawn, but the strokes are skipped.
            if (width == 0 || height == 0) {
                return;
            }

            // Upper arrow
            this.upperArrowPath.reset();
            // With a width of 44 and insets of 12 and 16, the chevron runs from (12,32) up to
            // (22,16) and down to (32,32), relative to the top-left corner.
            this.upperArrowPath.moveTo(bounds.left + this.horizontalInset,
                    bounds.top + this.arrowBaseOffset + this.arrowTipOffset);
            this.upperArrowPath.lineTo(bounds.left + (width / 2), bounds.top + this.arrowTipOffset);
            this.upperArrowPath.lineTo(bounds.left + width - this.horizontalInset,
                    bounds.top + this.arrowBaseOffset + this.arrowTipOffset);
            canvas.drawPath(this.upperArrowPath, this.paint);

            // Lower arrow
            this.lowerArrowPath.reset();
            // Mirror of the upper chevron. For a height of 110, the base sits at 78 and the tip
            // points down at 94.
            this.lowerArrowPath.moveTo(bounds.left + this.horizontalInset,
                    bounds.bottom - this.arrowBaseOffset - this.arrowTipOffset);
            this.lowerArrowPath.lineTo(bounds.left + (width / 2), bounds.bottom - this.arrowTipOffset);
            this.lowerArrowPath.lineTo(bounds.left + width - this.horizontalInset,
                    bounds.bottom - this.arrowBaseOffset - this.arrowTipOffset);
            canvas.drawPath(this.lowerArrowPath, this.paint);

            // Grip
            // 2条Grip
            canvas.drawLine(bounds.left + horizontalInset, bounds.top + (height / 2) - (this.gripLineSpacing / 2),
                    bounds.left + width - this.horizontalInset,
                    bounds.top + (height / 2) - (this.gripLineSpacing / 2), this.paint);
            // Together with the line above, this places two lines at height/2 minus and plus
            // spacing/2. With a height of 110 and spacing of 10, they sit at 50 and 60.
            canvas.drawLine(bounds.left + horizontalInset,
                    bounds.top +(height / 2) + (this.gripLineSpacing / 2),
                    bounds.left + width - this.horizontalInset,
                    bounds.top + (height / 2) + (this.gripLineSpacing / 2), this.paint);
        }
    }
}

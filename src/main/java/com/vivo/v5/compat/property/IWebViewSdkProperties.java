/*
 * Declares property accessors in get/set or is/set pairs for a brands panel, free scrolling with
 * its bar and thumb drawables, and a scroll slider type. WebViewSdkPropertiesImpl in this package
 * implements them, and unlike the extension interfaces this one has no @ClassAnnotation.
 */
package com.vivo.v5.compat.property;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;

@Keep
public interface IWebViewSdkProperties {
	/**
	 * The brands panel and free-scroll flag accessors carry a -1 config value, while the bar,
	 * thumb and slider accessors carry positive ones.
	 */
	@MethodConfig(timeout = -1L)
	void setBrandsPanelEnable(boolean param);

	@MethodConfig(timeout = -1L)
	boolean isBrandsPanelEnabled();

	@MethodConfig(timeout = -1L)
	int getBrandsPanelHeight();

	@MethodConfig(timeout = -1L)
	void setBrandsPanelHeight(int param);

	@MethodConfig(timeout = -1L)
	void setBrandsPanelAutoVisible(boolean param);

	@MethodConfig(timeout = -1L)
	boolean isBrandsPanelAutoVisible();

	@MethodConfig(timeout = -1L)
	void setFreeScrollEnable(boolean param);

	@MethodConfig(timeout = -1L)
	boolean isFreeScrollEnabled();

	/**
	 * The implementation applies the Rect as the drawable's bounds.
	 */
	@MethodConfig(timeout = 21200L)
	void setFreeScrollBar(Drawable param1, Rect param2);

	@MethodConfig(timeout = 21200L)
	Drawable getFreeScrollBar();

	@MethodConfig(timeout = 21200L)
	void setFreeScrollBarAutoSizing(boolean param);

	@MethodConfig(timeout = 21200L)
	boolean isFreeScrollBarAutoSizing();

	@MethodConfig(timeout = 21200L)
	void setFreeScrollThumb(Drawable param1, Rect param2);

	@MethodConfig(timeout = 21200L)
	Drawable getFreeScrollThumb();

	@MethodConfig(timeout = 22303L)
	void setScrollSliderType(int type);

	@MethodConfig(timeout = 22303L)
	int getScrollSliderType();
}

/*
 * Holds SDK view properties in plain fields and returns what was last set, except in two cases.
 * The free-scroll flag also depends on the loaded core, and the slider type is limited to a known
 * set. The bar and thumb setters also resize the drawables they are given.
 */
package com.vivo.v5.compat.property;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.vivo.v5.common.controls.V5Controls;
import com.vivo.v5.webkit.V5Loader;

public final class WebViewSdkPropertiesImpl implements IWebViewSdkProperties {
	private boolean brandsPanelEnabled = true;
	/**
	 * Stays -1 until setBrandsPanelHeight is called; the setter stores any value without a range
	 * check.
	 */
	private int brandsPanelHeight = -1;
	private boolean brandsPanelAutoVisible = true;
	private boolean freeScrollEnabled = true;
	private Drawable freeScrollBar;
	private boolean freeScrollBarAutoSizing = true;
	private Drawable freeScrollThumb;
	/**
	 * Starts at 3, one of the four values setScrollSliderType accepts.
	 */
	private int scrollSliderType = 3;

	public WebViewSdkPropertiesImpl() {
	}

	@Override
	public final void setBrandsPanelEnable(boolean enabled) {
		this.brandsPanelEnabled = enabled;
	}

	@Override
	public final boolean isBrandsPanelEnabled() {
		return this.brandsPanelEnabled;
	}

	@Override
	public final int getBrandsPanelHeight() {
		return this.brandsPanelHeight;
	}

	@Override
	public final void setBrandsPanelHeight(int brandsPanelHeight) {
		this.brandsPanelHeight = brandsPanelHeight;
	}

	@Override
	public final void setBrandsPanelAutoVisible(boolean brandsPanelAutoVisible) {
		this.brandsPanelAutoVisible = brandsPanelAutoVisible;
	}

	@Override
	public final boolean isBrandsPanelAutoVisible() {
		return this.brandsPanelAutoVisible;
	}

	@Override
	public final void setFreeScrollEnable(boolean freeScrollEnabled) {
		this.freeScrollEnabled = freeScrollEnabled;
	}

	@Override
	public final boolean isFreeScrollEnabled() {
		// When V5Loader.useV5() is true, the stored flag also requires a core version of at least
		// 21200, so a true flag with core 21100 gives false; otherwise the flag is returned as is.
		if (V5Loader.useV5()) {
			return freeScrollEnabled && V5Controls.getCoreVersion() >= 21200L;
		}
		else {
			return freeScrollEnabled;
		}
	}

	@Override
	public final void setFreeScrollBar(Drawable drawable, Rect boundsRect) {
		this.freeScrollBar = drawable;
		// The drawable is stored even when null, and bounds are set on the caller's own object
		// only if both arguments are present, so a null Rect leaves its existing bounds.
		if (freeScrollBar != null && boundsRect != null) {
			freeScrollBar.setBounds(boundsRect);
		}
	}

	@Override
	public final Drawable getFreeScrollBar() {
		return this.freeScrollBar;
	}

	@Override
	public final void setFreeScrollBarAutoSizing(boolean autoSizing) {
		this.freeScrollBarAutoSizing = autoSizing;
	}

	@Override
	public final boolean isFreeScrollBarAutoSizing() {
		return this.freeScrollBarAutoSizing;
	}

	@Override
	public final void setFreeScrollThumb(Drawable drawable, Rect boundsRect) {
		this.freeScrollThumb = drawable;
		// Same rule as the bar: the thumb is stored as given and resized only when both arguments
		// are non-null.
		if (freeScrollThumb != null && boundsRect != null) {
			freeScrollThumb.setBounds(boundsRect);
		}
	}

	@Override
	public final Drawable getFreeScrollThumb() {
		return this.freeScrollThumb;
	}

	@Override
	public final void setScrollSliderType(int type) {
		// Values 0 through 3 are kept as given; anything else, such as 7 or -1, is stored as 0.
		switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
				scrollSliderType = type;
				break;
			default:
				scrollSliderType = 0;
		}
	}

	@Override
	public final int getScrollSliderType() {
		return this.scrollSliderType;
	}
}

/*
 * Abstract holder of per-tab state whose defaults come from the field initializers, for example
 * tabId and position at -1 and zIndex at 1. Only title, extra and orientation have public setters,
 * and only title and extra can be read back. getIcon and isSelectable return fixed null and false
 * as base answers that subclasses may override.
 */
package com.vivo.content.common.uibridge;

import android.net.wifi.WifiInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class TabItem {
    private String title;
    private Object extra;
    private boolean hidden = false;
    private boolean loading = false;
    private boolean refreshable = false;
    private int sortOrder = 0;
    private int tabId = -1;
    protected int position = -1;
    private int scrollY = 0;
    private boolean dirty = false;
    private float progress = 0;
    private boolean enabled = true;
    protected boolean focused = false;
    private String sourceUrl = null;
    private String sourceName = null;
    private WifiInfo wifiInfo = null;
    private boolean visible = true;
    private boolean pinned = false;
    private boolean locked = false;
    private boolean closable = false;
    private boolean animating = false;
    @ITabOpenFrom.From
    private int openFrom = 0;
    protected boolean enabledFlag = true;
    protected boolean expanded = false;
    protected boolean selected = false;
    protected boolean readOnly = false;
    private boolean cacheable = true;
    private int width = 0;
    private int zIndex = 1;
    private int orientation = 0;
    private boolean activated = true;
    protected boolean checked = false;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PreViewOrientation {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setExtra(Object obj) {
        extra = obj;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * PreViewOrientation has source retention only, so any int is accepted at runtime and stored
     * without a range check.
     */
    public void setOrientation(@PreViewOrientation int value) {
        this.orientation = value;
    }

    /**
     * The base version has no icon, so callers must handle null unless a subclass overrides this
     * method.
     */
    public Object getIcon() {
        return null;
    }

    public boolean isSelectable() {
        return false;
    }

}

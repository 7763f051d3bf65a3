package com.vivo.browser.common;

/**
 *
 * 设置监听类
 */
public interface BrowserSettingsListener {
    /**
     * web设置改变
     */
    void onWebSettingsChanged();
    /**
     *  搜索引擎设置改变
     */
    void onSearchEngineChanged();
}

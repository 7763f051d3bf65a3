/*
 * Holder bundling a payload with its app id and tag, all public and set once by the constructor.
 */
package com.vivo.analytics.dispatch;

/**
 * 上报数据存储类
 *
 */
public final class TaskHolder {
    public Object data;
    public String appId;
    public String tag;

    public TaskHolder(Object data, String appId, String tag) {
        this.data = data;
        this.appId = appId;
        this.tag = tag;
    }
}

/*
 * Base for data objects that track a DataStatus; the status starts at Null until it is set to New
 * or NotChange.
 */
package com.vivo.browser.feeds.article;

public abstract class DataVersionBaseData {
    public enum DataStatus{
        Null,//首次默认值
        New,//有更新
        NotChange,//没有更新
    }
    private DataStatus status = DataStatus.Null;

    public DataStatus getStatus() {
        return status;
    }

    public void setStatus(DataStatus status) {
        this.status = status;
    }
}

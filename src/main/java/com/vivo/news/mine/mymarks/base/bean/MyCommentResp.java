/*
 * Holds the MyCommentBean list of a comment response; @Keep guards the class against shrinking and
 * renaming.
 */
package com.vivo.news.mine.mymarks.base.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MyCommentResp {

    /**
     * Null until setItems is called.
     */
    private List<MyCommentBean> items;

    public List<MyCommentBean> getItems() {
        return items;
    }

    public void setItems(List<MyCommentBean> items) {
        this.items = items;
    }
}

/*
 * Plain holder for a hot-news NPS card: its titles, survey id and last click position, kept by
 * @Keep.
 */
package com.vivo.browser.feeds.article.model;

import android.support.annotation.Keep;

@Keep
public class HotNewsNpsBean {
    public String mainTitle;
    //热点左侧标题
    public String leftSubTitle;
    //热点右侧标题
    public String rightSubTitle;
    //nps调查问卷id
    public String npsId;
    //记录文章结合前一次点击记录在列表中的位置
    public int npsLastClickPosition;
}

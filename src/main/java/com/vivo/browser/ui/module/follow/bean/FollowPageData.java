/*
 * One page of follow-feed results: up list, three news lists, the page index to continue from and
 * whether more pages exist.
 */
package com.vivo.browser.ui.module.follow.bean;

import java.util.List;

public class FollowPageData {
    public List<UpInfo> upInfos;
    public List<UpNewsBean> newsList;
    public List<UpNewsBean> recommendNewsList;
    public List<UpNewsBean> topNewsList;
    // 用于分页，标记从哪页开始
    public int pageIndex;
    public boolean hasMore;
}

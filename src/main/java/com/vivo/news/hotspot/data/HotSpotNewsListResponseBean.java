/*
 * Holds one page of hot-channel list results: paging counters, a banner URL and the
 * HotSpotListDataBean entries. The paging fields are boxed, so absent values stay null, and
 * hotListUniqueId is not set by the constructor.
 */
package com.vivo.news.hotspot.data;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class HotSpotNewsListResponseBean {
    public Integer pageNo;

    public Integer totalCount;

    public Integer pageSize;

    public String hotListUniqueId;

    public Integer totalPages;

    public String bannerUrl;

    public List<HotSpotListDataBean> hotChannelList;

    public HotSpotNewsListResponseBean(Integer pageNo, Integer totalCount, Integer pageSize, Integer totalPages,
                                       String bannerUrl, List<HotSpotListDataBean> hotChannelList) {
        this.pageNo = pageNo;
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.totalPages = totalPages;
        this.bannerUrl = bannerUrl;
        this.hotChannelList = hotChannelList;
    }
}

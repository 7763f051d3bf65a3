/*
 * Plain holder for a hot list's detail-page entry: title, image URL, watch count and link.
 */
package com.vivo.news.hotspot.data;

import android.support.annotation.Keep;

@Keep
public class HotSpotListDetailPageEntryDataBean {
    public String hotDetailPageTitle;// 详情的标题
    public String hotListImage;// 热点榜单图片url
    public int watchCount;
    public String detailUrl;// 详情链接
}

package com.vivo.news.hotspot.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 以列表形式返回热点新闻
 */
@Keep
public class HotSpotNewsInfoPageResponse {
    // 每页的数量
    public int pageSize;
    // 当前页
    public int pageNo;
    // 总结果数
    public int totalCount;
    // 是否还有下一页
    public boolean hasNextPage;
    // 热点 列表
    public List<HotSpotNewsDetailBean> hotNewsDetailList;
    // 推荐类型
    public int recommendType;
    // 调度类型
    public int dispatchType;
}

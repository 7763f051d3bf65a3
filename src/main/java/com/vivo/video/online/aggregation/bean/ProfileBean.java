/*
 * Holds the descriptive data of an aggregation for its profile row: title, subtitle, summary,
 * video count, cover and creator objects typed by AggregationDetailOutput, a fan count, a rank and
 * a selection flag. It is a plain mutable holder with no constructor arguments. Every reference
 * field starts null, the numbers start at 0 and selected starts false until a setter runs.
 */
package com.vivo.video.online.aggregation.bean;

import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;

public class ProfileBean {

    // 合集名字
    private String title;

    private String subtitle;
    // 合集简介
    private String summary;
    // 合集视频个数
    private int count;
    // 封面图文件
    private AggregationDetailOutput.AggregationCoverBean cover;
    // 合集创建者
    private AggregationDetailOutput.UserBean user;

    /**
     * Stored as an int, so a fan total above Integer.MAX_VALUE cannot be held here.
     */
    private int fansCount;

    private int rank;

    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AggregationDetailOutput.AggregationCoverBean getCover() {
        return cover;
    }

    public void setCover(AggregationDetailOutput.AggregationCoverBean cover) {
        this.cover = cover;
    }

    public AggregationDetailOutput.UserBean getUser() {
        return user;
    }

    public void setUser(AggregationDetailOutput.UserBean user) {
        this.user = user;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * One search row that flattens a drama, its episodes, highlighted terms, foreshow and trailer into
 * public fields on a BaseVideo. That lets the row go into BaseVideo-typed lists such as the one
 * ReportUtils.reportBigDataAsync takes. Most fields have a getter and a setter that store or
 * return the value as is, with no checks or copies. itemType and trailer have neither, and id has
 * only a setter. Unlike LongVideoDrama, there is no channelId field.
 */
package com.vivo.video.online.search.model;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import android.support.annotation.Keep;

import java.util.List;

/** One row of the long-video results. itemType picks the row: 9 and up a drama by channel, 11 the trailer header, 12 a trailer. */
@Keep
public class LongVideoSearchResult extends BaseVideo {
    /**
     * Read and set only through the field; its value picks the row layout described in the class
     * comment.
     */
    public int itemType;
    /**
     * Written by setId but with no getter, so readers use the field itself.
     */
    public String id;
    public String dramaId;
    public String name;
    public String director;
    public String actor;
    /**
     * A float, so fractional scores survive.
     */
    public float score;
    public String release;
    public String category;
    public String language;
    public String region;
    public String poster;
    public String still;
    public int updateNum;
    public int vip;
    public int previewNum;
    public int totalNum;
    public String partner;
    /**
     * setEpisodes stores the caller's list itself, so later edits to that list show in this row.
     * SeriesUtils.group can build such a list from episodes plus preview cells.
     */
    public List<LongVideoSearchSeries> episodes;
    public List<HighLightTerms> highLightTerms;
    /**
     * The same Foreshow type the drama bean holds in a field named foreshow; here the field and
     * its accessors use the foreShow spelling.
     */
    public LongVideoSearchResultDramaBean.Foreshow foreShow;
    /**
     * Has no accessor; reached only through the field.
     */
    public Trailer trailer;

    /**
     * Any value is stored unchecked, null included, and no matching getter exists.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getStill() {
        return still;
    }

    public void setStill(String still) {
        this.still = still;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPreviewNum() {
        return previewNum;
    }

    public void setPreviewNum(int previewNum) {
        this.previewNum = previewNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public List<LongVideoSearchSeries> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<LongVideoSearchSeries> episodes) {
        this.episodes = episodes;
    }

    public List<HighLightTerms> getHighLightTerms() {
        return highLightTerms;
    }

    public void setHighLightTerms(List<HighLightTerms> highLightTerms) {
        this.highLightTerms = highLightTerms;
    }

    public LongVideoSearchResultDramaBean.Foreshow getForeShow() {
        return foreShow;
    }

    public void setForeShow(LongVideoSearchResultDramaBean.Foreshow foreShow) {
        this.foreShow = foreShow;
    }
}

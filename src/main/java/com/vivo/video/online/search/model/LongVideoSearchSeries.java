/*
 * Episode cell with public fields. It has getters throughout but setters only for num and preview,
 * the two that SeriesUtils.group sets when it appends upcoming cells.
 */
package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

/** One episode of a found series; preview 1 marks an upcoming one, a negative num the "more" cell. */
@Keep
public class LongVideoSearchSeries {
    public String episodeId;
    public String dramaId;
    public String name;
    public String partner;
    public int num;
    public int vip;
    public int preview;
    /**
     * Has no accessor and is reached through the field.
     */
    public int itemType;

    public String getEpisodeId() {
        return episodeId;
    }

    public String getDramaId() {
        return dramaId;
    }

    public String getName() {
        return name;
    }

    public String getPartner() {
        return partner;
    }

    public int getNum() {
        return num;
    }

    /**
     * Any int is accepted, so negative values pass through unchecked.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getVip() {
        return vip;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }
}

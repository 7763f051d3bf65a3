/*
 * One drama as public fields, each with a getter and none with a setter, though the public fields
 * can still be assigned directly. Unset strings read null and unset numbers 0.
 */
package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

/** A film or series found by a long-video search. */
@Keep
public class LongVideoDrama {
    public String id;
    public String dramaId;
    /**
     * LongVideoSearchResult carries the same drama fields except this one, so copying a drama into
     * a result row drops the channel id.
     */
    public String channelId;
    public String name;
    public String director;
    public String actor;
    /**
     * A float, so fractional ratings survive.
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
    /**
     * previewNum and totalNum are plain counts; nothing here ties them to any episode or foreshow
     * list.
     */
    public int previewNum;
    public int totalNum;
    public String partner;

    public String getId() {
        return id;
    }

    public String getDramaId() {
        return dramaId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public String getDirector() {
        return director;
    }

    public String getActor() {
        return actor;
    }

    public float getScore() {
        return score;
    }

    public String getRelease() {
        return release;
    }

    public String getCategory() {
        return category;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getPoster() {
        return poster;
    }

    public String getStill() {
        return still;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public int getVip() {
        return vip;
    }

    public int getPreviewNum() {
        return previewNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getPartner() {
        return partner;
    }
}

/*
 * Carries one trailer related to a long-video search result, filled from the server's data and
 * read through plain getters.
 */
package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

import java.util.List;

/** A trailer or clip related to the search. */
@Keep
public class Trailer {
    public String trailerId;
    public String name;
    public String dramaId;
    public String partner;
    public String still;
    public long times;
    public int duration;
    /**
     * Null unless the parsed data has terms; getHighLightTerms hands back this same list, so
     * changes to it change the trailer.
     */
    public List<HighLightTerms> highLightTerms;

    public String getTrailerId() {
        return trailerId;
    }

    public String getName() {
        return name;
    }

    public String getDramaId() {
        return dramaId;
    }

    public String getPartner() {
        return partner;
    }

    public String getStill() {
        return still;
    }

    public long getTimes() {
        return times;
    }

    public int getDuration() {
        return duration;
    }

    public List<HighLightTerms> getHighLightTerms() {
        return highLightTerms;
    }
}

package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

import com.vivo.video.online.model.LongVideoPreview;

import java.util.ArrayList;
import java.util.List;

/** A found drama with its episodes, previews and the words to colour. */
@Keep
public class LongVideoSearchResultDramaBean {
    public LongVideoDrama drama;
    public List<LongVideoSearchSeries> episodes;
    public List<HighLightTerms> highLightTerms;
    public Foreshow foreshow;

    public List<LongVideoSearchSeries> getEpisodes() {
        return episodes;
    }

    public List<HighLightTerms> getHighLightTerms() {
        return highLightTerms;
    }

    public Foreshow getForeshow() {
        return foreshow;
    }
    /** The upcoming episodes of a series. */
    @Keep
    public static class Foreshow {
        public ArrayList<LongVideoPreview> preview;

        public ArrayList<LongVideoPreview> getPreview() {
            return preview;
        }
    }

}

package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

/** A word of the search to colour in a result. */
@Keep
public class HighLightTerms {
    public String term;

    public String getTerm() {
        return term;
    }
}

package com.vivo.video.online.search.input;

import android.support.annotation.Keep;

/** Asks for a page of long-video results. */
@Keep
public class LongVideoSearchResultInput {
    public String inputWord;
    public int pg;
    public int pageSize;
    public String partner;
}

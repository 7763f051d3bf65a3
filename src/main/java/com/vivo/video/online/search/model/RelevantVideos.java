package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

import java.util.List;

/** Trailers and clips related to the search. */
@Keep
public class RelevantVideos {
    public List<Trailer> trailer;
}

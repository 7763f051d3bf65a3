package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import java.util.ArrayList;

/** Completions of a long-video search; matches are wrapped in &lt;em&gt; tags. */
@Keep
public class LongVideoSearchAssociateOutput {
    public ArrayList<String> items;
}

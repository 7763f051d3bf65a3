package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import java.util.List;

/** Completions of what the user has typed in the video search. */
@Keep
public class OnlineSearchAssociateOutput {
    public List<AssociateWord> items;

    @Keep
    public static class AssociateWord {
        public String word;
    }
}

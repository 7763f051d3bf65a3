/*
 * Wraps the channel list; the caller chooses the element type T.
 */
package com.vivo.video.online.shortvideo.network.output;

import android.support.annotation.Keep;

import java.util.List;

/** The short-video channels. */
@Keep
public class CategoryListOutput<T> {
    private List<T> category;

    public List<T> getCategory() {
        return category;
    }
}

/*
 * A generic holder for a channels list of element type T; @Keep stops code shrinking from removing
 * or renaming it.
 */
package com.vivo.video.online.smallvideo.network.output;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ExploreCategoryListOutput<T> {

    /**
     * 栏目List
     */
    List<T> channels;

    public List<T> getChannels() {
        return channels;
    }

    public void setChannels(List<T> channels) {
        this.channels = channels;
    }
}

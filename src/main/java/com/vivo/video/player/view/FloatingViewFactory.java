/*
 * Declares a generic creator that builds a VideoListItem from a source object of type T.
 */
package com.vivo.video.player.view;

import com.vivo.video.player.floating.videolist.VideoListItem;

public class FloatingViewFactory {

    public interface Creator<T> {

        VideoListItem create(T source);
    }
}

/*
 * Receives each batch of videos that CommonExposeAdapter flushes as exposed.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import java.util.List;

public interface ExposeCallback<T extends BaseVideo> {
    void onExpose(List<T> reportedVideos);
}

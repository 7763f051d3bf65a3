package com.vivo.video.online.shortvideo.feeds.listener;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.storage.OnlineVideo;

/**
 * A listener which will be notified when recommend cover of a {@link OnlineVideo} is clicked.
 *
 */
public interface RecommendCoverClickListener {
	
    /**
     * A {@link OnlineVideo} cover is clicked.
     *
     * @param OnlineVideo   The item being clicked.
     * @param viewHolder   The view holder being clicked.
     * @param position   The position of the item in the Adapter.
     */
    void onCoverClick(OnlineVideo OnlineVideo, CommonViewHolder viewHolder,
        int position);
}

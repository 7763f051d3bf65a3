/*
 * Shows a list of OnlineVideo items in a recycler view through one item delegate registered under
 * view type 1, and updates the list's follow state when the follow callback fires.
 */
package com.vivo.video.online.item;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;

public class SmallVideoAdapter extends CommonExposeAdapter<OnlineVideo> implements OnlineAdapterCallback {
    public SmallVideoAdapter(Context context, int recyclerViewWidth, VideoTemplate template) {
        super(context, "WonderfulSmallVideoAdapter");
        addItemViewDelegate(1, new SmallVideoItemProvider(context, template));
    }

    @Override
    public void onFollowStateChanged(String videoId, int isLiked) {
        // Updates the matching entries in the adapter's own data list, then notifyDataSetChanged
        // rebinds every row, since no changed positions are passed along.
        OnlineVideoHelper.setFollowedInList(videoId, isLiked, getDataList());
        notifyDataSetChanged();
    }
}

/*
 * Binds one video row of the album list: it loads the cover at 16:9, sets the title and
 * accessibility text, and turns a cover tap into a play request on the PlayerControl. The
 * fragment's auto-play and scroll-back code click this same cover view to start playback.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageLoaderProxy;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

public class PersonalizedVideoItemBinder implements ItemViewDelegate<OnlineVideo> {

    private Context context;

    private PlayerControl listener;

    public PersonalizedVideoItemBinder(Context context, PlayerControl listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personalized_item_layout;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Only items whose type and video type are both 1 use this row layout.
        return item.getType() == 1
                && item.getVideoType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, final int position) {
        ImageLoaderProxy loader;
        final ImageView coverView = holder.getView(R.id.common_expose_cover);
        TextView titleView = holder.getView(R.id.play_area_title);
        final String coverUrl = video.getCoverUrl();
        loader = ImageLoader.getInstance();
        loader.load(context, coverUrl, coverView, ImageOptions.aspectRatio(16f / 9));
        titleView.setText(video.getTitle());
        coverView.setContentDescription(video.title);

        // Taps are throttled; a tap does nothing without a listener or when this position is
        // already playing, and otherwise asks the listener to create the player.
        coverView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener == null) {
                    return;
                }

                if (listener.isPositionPlaying(position)) {
                    return;
                }

                // position is the index captured at bind time, which the fragment maps to a
                // wrapper position.
                listener.createPlayAware(position, video);
            }
        });
    }
}

/*
 * Declares how a banner pager builds an item view, fills it with the banner at a position, and
 * handles taps.
 */
package com.vivo.video.online.shortvideo.feeds.banner;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.online.model.Banner;

import java.util.List;

public interface BannerViewFactory<T extends Banner> {

    View createView(ViewGroup container);

    void bindView(List<T> banners, int position, View itemView);

    void onItemClick(List<T> banners, int pos);
}

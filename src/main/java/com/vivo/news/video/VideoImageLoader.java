/*
 * Supplies video covers and per-video reporters to the player. loadCover chooses by video type.
 * Type 7 loads the tag URL with the hot-spot cover options. Other types reuse a bitmap cached on
 * the item, or else load the tag URL with a type-based placeholder and store the loaded bitmap
 * back on the item, so later calls for that item skip the load. getVideoItem gives each video its
 * own new VideoReporter.
 */
package com.vivo.news.video;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoEventListener;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.player.PlayerDataSource;
import com.vivo.content.common.player.localitem.LocalVideoModel;
import com.vivo.news.R;
import com.vivo.news.hotspot.ui.HotSpotImages;
import com.vivo.video.baselibrary.imageloader.ImageLoader;

public class VideoImageLoader implements PlayerDataSource {
    @Override
    public <T extends VideoData> void loadCover(final T item, ImageView covere) {
        // A null view or item is ignored.
        if (covere != null && item != null) {
            if (item.getVideoType() == 7) {
                ImageLoader.getInstance().display(GlobalContext.get(), item.getTag(), covere, HotSpotImages.COVER_OPTIONS);
            } else {
                if (item.getCover() != null) {
                    covere.setImageBitmap(item.getCover());
                } else {
                    // The same placeholder shows while loading, for an empty URL and on failure,
                    // and results are cached in memory and on disk.
                    DisplayImageOptions mOptions2 = new DisplayImageOptions.Builder()
                            .showImageOnLoading(defaultCover(item))
                            .showImageForEmptyUri(defaultCover(item))
                            .showImageOnFail(defaultCover(item))
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();

                    ImageLoaderProxy.getInstance().displayImage(item.getTag(), covere, mOptions2, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // 缓存加载好的封面
                            if(loadedImage != null) {
                                item.setCover(loadedImage);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public VideoEventListener getVideoItem(LocalVideoModel video) {
        return new VideoReporter(video);
    }

    protected Drawable defaultCover(VideoData item) {
        // Types 8 and 9 get the news no-image colour; every other type, and a null item, gets
        // black.
        if (item != null && (item.getVideoType() == 8 || item.getVideoType() == 9)){
            return GlobalContext.get().getResources().getDrawable(R.color.news_no_img_cover);
        }
        return GlobalContext.get().getResources().getDrawable(android.R.color.black);
    }

    @Override
    public int getVideoCount() {
        return -1;
    }
}

/*
 * Binds small-video search results to rows through view-type delegates and limits exposure
 * reporting to some of them. The row's viewType picks the delegate: 6 is a small video, 3 is text,
 * 4 is empty and 7 is a recommended uploader. The tab callback goes only to the small-video item,
 * and the report bean goes to both the video and uploader rows.
 */
package com.vivo.video.uploader.search;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.uploader.search.adapter.SearchEmptyItem;
import com.vivo.video.uploader.search.adapter.SearchRecommendUploaderItem;
import com.vivo.video.uploader.search.adapter.SearchTextItem;
import com.vivo.video.uploader.search.adapter.SearchSmallVideoItem;

public class OnlineSearchSmallVideoAdapter extends CommonExposeAdapter<OnlineSearchResult> {

    private ImageLoadListener imageLoader;

    public OnlineSearchSmallVideoAdapter(Context context, OnlineSearchReportBean onlineSearchReportBean, ImageLoadListener imageLoader, SmallVideoTabCallback smallVideoTabCallback) {
        super(context, "OnlineSearchSmallVideoResultAdapter");
        this.imageLoader = imageLoader;

        // The small-video item gets the report bean and tab callback along with the shared image
        // loader.
        addItemViewDelegate(6, new SearchSmallVideoItem(context, onlineSearchReportBean, imageLoader, smallVideoTabCallback));
        addItemViewDelegate(3, new SearchTextItem(context));
        addItemViewDelegate(4, new SearchEmptyItem());

        // This passes 2, where the short-video adapter passes 1 to the same uploader item.
        addItemViewDelegate(7, new SearchRecommendUploaderItem(context, onlineSearchReportBean, 2, imageLoader));
    }

    /**
     * Only rows of the exposure types count, on top of the base adapter's show-time rule.
     */
    @Override
    public boolean isExposable(BaseVideo video) {
        // A row is exposable only when the base adapter accepts it, it is an OnlineSearchResult,
        // and needExpose accepts its viewType.
        return super.isExposable(video) && video instanceof OnlineSearchResult
                && needExpose(((OnlineSearchResult) video).viewType);
    }

    protected boolean needExpose(int viewType) {
        // Only small-video rows (6) and recommended-uploader rows (7) are reported; text and empty
        // rows are skipped.
        return viewType == 6 || viewType == 7;
    }
}

/*
 * Binds short-video search results to rows through view-type delegates, and limits exposure
 * reporting to some of those rows. Each OnlineSearchResult's viewType chooses the delegate: 2 is a
 * short video, 3 is text, 4 is empty and 7 is a recommended uploader. An exposure passes only when
 * the base adapter accepts the row and needExpose accepts its viewType.
 */
package com.vivo.video.uploader.search;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.uploader.search.adapter.SearchEmptyItem;
import com.vivo.video.uploader.search.adapter.SearchRecommendUploaderItem;
import com.vivo.video.uploader.search.adapter.SearchTextItem;
import com.vivo.video.uploader.search.adapter.SearchShortVideoItem;

public class OnlineSearchShortVideoAdapter extends CommonExposeAdapter<OnlineSearchResult> {

    private ImageLoadListener imageLoader;

    public OnlineSearchShortVideoAdapter(Context context, int from, OnlineSearchReportBean onlineSearchReportBean, ImageLoadListener imageLoader) {
        super(context, "OnlineSearchShortVideoResultAdapter");
        this.imageLoader = imageLoader;
        // The from code is passed through to the short-video item. The same ImageLoadListener is
        // shared by the video and uploader rows.
        addItemViewDelegate(2, new SearchShortVideoItem(context, from, imageLoader));
        addItemViewDelegate(3, new SearchTextItem(context));
        addItemViewDelegate(4, new SearchEmptyItem());
        // The 1 passed here separates this list from the small-video adapter, which passes 2 to
        // the same item.
        addItemViewDelegate(7, new SearchRecommendUploaderItem(context, onlineSearchReportBean, 1, imageLoader));
    }

    /**
     * Only rows of the exposure types count, on top of the base adapter's show-time rule.
     */
    @Override
    public boolean isExposable(BaseVideo video) {
        return super.isExposable(video) && video instanceof OnlineSearchResult
                && needExpose(((OnlineSearchResult) video).viewType);
    }

    /**
     * Only short-video rows (2) and recommended-uploader rows (7) are reported. Text and empty
     * rows never are.
     */
    protected boolean needExpose(int viewType) {
        return viewType == 2 || viewType == 7;
    }
}

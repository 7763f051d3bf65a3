/*
 * Builds the uploader search list adapter by registering one item delegate per result view type,
 * passing the report bean, video type and image load listener to the uploader delegates.
 */
package com.vivo.video.uploader.search;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.uploader.search.adapter.SearchEmptyItem;
import com.vivo.video.uploader.search.adapter.SearchRecommendUploaderItem;
import com.vivo.video.uploader.search.adapter.SearchTextItem;
import com.vivo.video.uploader.search.adapter.SearchUploaderItem;

/**
 * The view type keys match the viewType values of the results: 1 uploader, 7 recommended
 * uploader, 4 empty result, 3 title text.
 */
public class UploaderSearchAdapter extends CommonExposeAdapter<OnlineSearchResult> {

    private ImageLoadListener imageLoadListener;

    public UploaderSearchAdapter(Context context, OnlineSearchReportBean reportBean, int videoType, ImageLoadListener loadListener) {
        super(context, "OnlineSearchUploaderAdapter");
        imageLoadListener = loadListener;
        addItemViewDelegate(1, new SearchUploaderItem(context, reportBean, videoType, loadListener));
        addItemViewDelegate(7,
                new SearchRecommendUploaderItem(context, reportBean, videoType, loadListener));
        addItemViewDelegate(4, new SearchEmptyItem());
        addItemViewDelegate(3, new SearchTextItem(context));
    }

    /**
     * Uploader and recommended uploader rows span the full width; empty and text rows don't.
     */
    @Override
    public boolean isFullSpan(int position) {
        return isFullSpanType(getItemViewType(position));
    }

    protected boolean isFullSpanType(int viewType) {
        return viewType == 1
                || viewType == 7;
    }
}

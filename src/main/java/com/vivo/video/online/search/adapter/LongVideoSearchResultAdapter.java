/*
 * Renders long-video search results as a list of mixed item types. The constructor registers one
 * delegate per numeric type, covering movies, serials, general long-video results, related items,
 * section titles and an empty view. The page index, image-load callback and log source go only to
 * the delegates whose constructors take them.
 */
package com.vivo.video.online.search.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.search.delegate.EmptyViewDelegate;
import com.vivo.video.online.search.delegate.LongVideoResultDelegate;
import com.vivo.video.online.search.delegate.MovieItemDelegate;
import com.vivo.video.online.search.delegate.RelevantItemDelegate;
import com.vivo.video.online.search.delegate.SerialItemDelegate;
import com.vivo.video.online.search.delegate.TitleItemDelegate;
import com.vivo.video.online.search.model.LongVideoSearchResult;

public class LongVideoSearchResultAdapter extends CommonExposeAdapter<LongVideoSearchResult> {

    public LongVideoSearchResultAdapter(Context context, int currPage, ImageLoadListener callback, String logFrom) {
        // The second argument is the class name written as a literal, so renaming the class does
        // not change it.
        super(context, "LongVideoSearchResultAdapter");
        // These type numbers must match the types the result items report.
        addItemViewDelegate(8, new MovieItemDelegate(context, currPage, callback));
        addItemViewDelegate(9, new SerialItemDelegate(context, currPage, callback, logFrom));
        addItemViewDelegate(10, new LongVideoResultDelegate(context, currPage, callback, logFrom));
        addItemViewDelegate(12, new RelevantItemDelegate(context, currPage, callback));
        addItemViewDelegate(11, new TitleItemDelegate(context));
        addItemViewDelegate(13, new EmptyViewDelegate());
    }
}

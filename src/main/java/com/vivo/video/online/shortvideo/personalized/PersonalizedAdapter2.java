/*
 * Wraps the inner list adapter with one album header row and one footer row, passing the album id,
 * source and listeners into each holder.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;

public class PersonalizedAdapter2 extends HeaderAndFooterWrapper {
    public PersonalizedAdapter2(Context context, BaseRecyclerAdapter mInnerAdapter,
                                String albumId, String fromSource,
                                PersonalizedListener listener,
                                PersonalizedHeaderHolder.LikeListener likeListener) {
        super(context, mInnerAdapter);
        setHeaderView(new PersonalizedHeaderHolder(context, albumId, fromSource, likeListener));
        setFooterView(new PersonalizedFooterHolder(context, albumId, fromSource, listener));
    }

    /**
     * Fixed at 1 so callers that add getHeaderCount to a data index, such as the fragment's
     * scroll-back handling, land on the matching row.
     */
    @Override
    public int getHeaderCount() {
        return 1;
    }
}

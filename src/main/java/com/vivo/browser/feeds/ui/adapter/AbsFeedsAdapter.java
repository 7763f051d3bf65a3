package com.vivo.browser.feeds.ui.adapter;

import java.util.List;

/**
 * The callbacks of a feed list adapter.
 */
public abstract class AbsFeedsAdapter {
    public interface AdapterCallback {
        /** The rows of the list changed; list is the new content. */
        void onDataChanged(List<IFeedItemViewType> list);

        void onItemBound(IFeedItemViewType item);

        void onItemViewCreated(int position, android.view.View view);
    }
}

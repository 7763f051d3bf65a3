/*
 * The TextView passed in is both the holder's itemView and numberView, so binding writes to the
 * cell directly.
 */
package com.vivo.browser.feeds.ui.viewholder.nps;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/** One score cell of NpsNumberAdapter. */
public class NpsNumberViewHolder extends RecyclerView.ViewHolder {
    public TextView numberView;

    public NpsNumberViewHolder(TextView numberView) {
        super(numberView);
        this.numberView = numberView;
    }
}

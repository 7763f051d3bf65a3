/*
 * Groups one tile's cover, title and container so the delegates can size and fill slots by index.
 * The two- and three-tile rows pass null for title and container.
 */
package com.vivo.video.online.shortvideo.entrancecategory.delegate;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EntranceItemHolder {
    public ImageView cover;
    public TextView title;
    public LinearLayout container;
    public EntranceItemHolder(ImageView cover, TextView title, LinearLayout container) {
        this.cover = cover;
        this.title = title;
        this.container = container;
    }

    public ImageView getCover() {
        return cover;
    }

    public LinearLayout getContainer() {
        return container;
    }
}

/*
 * Video row holder that adds the duration text view and sets its secondary typeface once, at
 * creation, instead of on every bind.
 */
package com.vivo.news.mine.mymarks;

import android.view.View;
import android.widget.TextView;

import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;

/**
 * 我的收藏-视频条目
 */
public class VideoViewHolder extends MarksItemViewHolder {

    public TextView videoDuration;

    public VideoViewHolder(View view) {
        super(view);
        // Looked up after super, so the shared fields are already set.
        videoDuration = (TextView) ViewUtils.findViewById(view, R.id.video_duration);
        TypefaceUtils.applySecondaryTypeface(videoDuration);
    }
}

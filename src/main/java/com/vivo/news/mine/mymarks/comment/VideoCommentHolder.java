/*
 * Comment row holder that, beyond CommentViewHolder's views, looks up the video_duration TextView
 * once at construction and applies the secondary typeface to it.
 */
package com.vivo.news.mine.mymarks.comment;

import android.view.View;
import android.widget.TextView;

import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;

public class VideoCommentHolder extends CommentViewHolder {

    public TextView durationView;

    public VideoCommentHolder(View itemView) {
        super(itemView);

        durationView = (TextView) ViewUtils.findViewById(itemView, R.id.video_duration);
        TypefaceUtils.applySecondaryTypeface(durationView);
    }
}

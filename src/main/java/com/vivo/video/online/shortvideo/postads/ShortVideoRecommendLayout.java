/*
 * A RelativeLayout that, outside the music host, forces itself to a fixed 32:27 box sized from the
 * short-video play-area height dimen. In the music host, or when that dimen resolves to 0, it
 * measures normally.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.shortvideo.R;

public class ShortVideoRecommendLayout extends RelativeLayout {

    public ShortVideoRecommendLayout(Context context) {
        super(context);
    }

    public ShortVideoRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (HostApp.isMusic()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // When the dimen is 0, the fixed size is skipped, so the layout falls back to normal
        // measuring.
        int height = ResourceUtils.getDimensionPixelOffset(R.dimen.short_video_item_play_area_height);
        if (height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Integer math truncates: a height of 270 gives 320, and 100 gives 118. Both sizes are
            // EXACTLY, so the parent's measure specs are ignored.
            int width = height * 32 / 27;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}

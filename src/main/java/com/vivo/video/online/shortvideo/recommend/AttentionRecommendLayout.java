/*
 * A relative layout that ignores the size its parent offers and measures itself to exactly the
 * play-area box from a dimension resource, so children can be placed over a player of the same
 * size.
 */
package com.vivo.video.online.shortvideo.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.shortvideo.R;

/**
 *　关注页推荐layout，主要辅助定位和播放器一样大
 */
public class AttentionRecommendLayout extends RelativeLayout {

    public AttentionRecommendLayout(Context context) {
        super(context);
    }

    public AttentionRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int playAreaHeight = ResourceUtils.getDimensionPixelSize(R.dimen.attention_video_item_play_area_height);
        // A zero dimension means no box is defined, so the parent's specs are used unchanged.
        if (playAreaHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The width keeps a 32:27 ratio to the height: a 270 px height gives 270 * 32 / 27 = 320
        // px, and integer division drops any remainder.
        int playerWidth = playAreaHeight * 32 / 27;

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(playerWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(playAreaHeight, MeasureSpec.EXACTLY);
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }


}

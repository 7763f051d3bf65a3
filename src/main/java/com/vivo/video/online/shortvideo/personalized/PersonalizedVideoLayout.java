/*
 * Frame layout that sets its own size to the full screen width and a 16:9 height derived from it,
 * overriding the parent's measure specs, so the video area keeps that ratio in any container.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.utils.ResourceUtils;

/**
 * 个性化专题视频容器
 */
public class PersonalizedVideoLayout extends FrameLayout {

    public PersonalizedVideoLayout(@NonNull Context context) {
        super(context);
    }

    public PersonalizedVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = ResourceUtils.getScreenWidthPixels();

        // If the screen width reads 0, it falls back to normal measuring with the parent's specs.
        if (0 == screenWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Integer division: a 1080 px width gives 1080 * 9 / 16 = 607 px of height, with the
            // .5 dropped.
            int videoHeight = screenWidth * 9 / 16;
            super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(videoHeight, MeasureSpec.EXACTLY));
        }
    }
}

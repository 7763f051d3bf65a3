/*
 * Small overlay inflated from its own layout that holds an auto-play hint text. The list ad
 * control view shows or hides the hint through setAutoPlayHintVisible.
 */
package com.vivo.video.online.shortvideo.player.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.video.online.R;

public class ShortVideoListCustomView extends FrameLayout {

    private TextView autoPlayHint;

    public ShortVideoListCustomView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoListCustomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.short_video_list_ads_custom_layout, this);

        autoPlayHint = findViewById(R.id.tv_ads_wifi_auto_play);
    }

    public void setAutoPlayHintVisible(boolean isShow) {
        // false uses GONE, so the hidden hint takes no layout space.
        autoPlayHint.setVisibility(isShow ? VISIBLE : GONE);
    }
}

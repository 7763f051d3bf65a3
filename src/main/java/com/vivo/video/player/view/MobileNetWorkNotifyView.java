package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.vivo.video.player.R;

/**
 * Content of the mobile-data hint: the data-cost text, the continue button and the
 * "don't remind me" choice.
 */
public class MobileNetWorkNotifyView extends FrameLayout {

    public MobileNetWorkNotifyView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.player_video_mobile_network_hint, this);
    }
}

package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.vivo.video.player.R;

/**
 * The mobile-data hint without the "don't remind me" choice.
 */
public class MobileNetWorkNotifyViewWithoutChoice extends MobileNetWorkNotifyView {

    public MobileNetWorkNotifyViewWithoutChoice(@NonNull Context context) {
        super(context);
        findViewById(R.id.remind_area).setVisibility(View.GONE);
    }
}

package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Volume progress shown by the SmallDetailVerticalBubble player controls; it draws as its parent does.
 */
public class SmallDetailVerticalBubblePlayerProgressView extends SmallDetailPlayerProgressView {

    public SmallDetailVerticalBubblePlayerProgressView(@NonNull Context context) {
        super(context);
    }
}

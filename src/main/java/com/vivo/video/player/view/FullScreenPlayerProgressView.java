package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Volume progress shown by the FullScreen player controls; it draws as its parent does.
 */
public class FullScreenPlayerProgressView extends PlayerProgressView {

    public FullScreenPlayerProgressView(@NonNull Context context) {
        super(context);
    }
}

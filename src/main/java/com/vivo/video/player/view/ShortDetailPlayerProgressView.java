package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Volume progress shown by the ShortDetail player controls; it draws as its parent does.
 */
public class ShortDetailPlayerProgressView extends SmallDetailPlayerProgressView {

    public ShortDetailPlayerProgressView(@NonNull Context context) {
        super(context);
    }
}

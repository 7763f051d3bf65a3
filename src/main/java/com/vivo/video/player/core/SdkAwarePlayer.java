/*
 * Marks a UnitedPlayer with the VideoPlayer that currently owns it, so wrappers sharing one player
 * can tell whether they still control it.
 */
package com.vivo.video.player.core;

import android.content.Context;

import com.vivo.playersdk.player.UnitedPlayer;

public class SdkAwarePlayer extends UnitedPlayer {
    VideoPlayer sdk;

    public SdkAwarePlayer(Context context) {
        super(context);
    }

    public VideoPlayer getSdk() {
        return sdk;
    }

    public void setSdk(VideoPlayer sdk) {
        this.sdk = sdk;
    }
}

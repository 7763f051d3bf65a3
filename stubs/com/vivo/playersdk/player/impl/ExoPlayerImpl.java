/* Stand-in for the player SDK's ExoPlayer engine: no media engine runs on this host, so the
 * source it is given is only kept; the base class drives the state callbacks. */
package com.vivo.playersdk.player.impl;

import android.content.Context;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.base.BasePlayerImpl;

public class ExoPlayerImpl extends BasePlayerImpl {

    private String url;

    public ExoPlayerImpl(Context context) {
        super(context, Constants.PlayerType.EXO_PLAYER);
    }

    @Override
    protected void prepareSource(PlayerParams params) {
    }

    @Override
    protected void setUrlSource(String url) {
        this.url = url;
    }
}

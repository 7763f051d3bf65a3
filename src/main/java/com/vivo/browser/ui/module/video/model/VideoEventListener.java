/*
 * Receives report codes with their data bundles, user actions and player state changes; the last
 * two come with the UnitedPlayer involved.
 */
package com.vivo.browser.ui.module.video.model;

import android.os.Bundle;

import com.vivo.browser.ui.module.video.common.VideoUserAction;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

public interface VideoEventListener {

    void onReport(int code, Bundle bundle);

    void onUserAction(@VideoUserAction.VideoUserAct int action, UnitedPlayer player);

    void onPlayerStateChanged(Constants.PlayerState playerState, UnitedPlayer player, Bundle bundle);

}
